/*
 * Carries translated text with its source language and an optional error message.
 */
package com.talnotor.iss.entity;

public class TranslatedText {

    private String translatedText;
    private String soruceLanguage;
    /**
     * Not set by the constructor, so it stays null until setError is called.
     */
    private String error;

    /**
     * The source language comes second; both arguments are stored as given, null included.
     */
    public TranslatedText(String translatedText, String soruceLanguage) {
        this.translatedText = translatedText;
        this.soruceLanguage = soruceLanguage;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public String getSoruceLanguage() {
        return soruceLanguage;
    }

    public void setSoruceLanguage(String soruceLanguage) {
        this.soruceLanguage = soruceLanguage;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
