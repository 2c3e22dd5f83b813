/*
 * Lists the app's languages with their ISO 639 codes and picks the device language when it is one
 * of them, falling back to English.
 */
package unnamed;

import java.util.Locale;

public enum SupportedLanguage {

    EN("en"),
    PT("pt"),
    RU("ru"),
    ES("es");

    private String value;


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Compares Locale.getDefault().getLanguage(): "pt" matches PT and is returned, while "de"
     * matches nothing and gives "en". setValue changes a code for the whole process, and this
     * lookup uses the changed value.
     */
    public static String getCurentSupportedLanguage() {
        String language = Locale.getDefault().getLanguage();
        SupportedLanguage[] langs = SupportedLanguage.values();
        for (SupportedLanguage lang : langs) {
            if (lang.getValue().equals(language)) {
                return language;
            }
        }
        return EN.getValue();
    }

    SupportedLanguage(String value) {
        this.value = value;
    }

}
