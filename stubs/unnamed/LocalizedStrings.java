// Stand-in for AppLovin's localized strings: plain English texts for its video exit dialogs.
package unnamed;

public class LocalizedStrings {

    public String get(StringKey key) {
        switch (key) {
            case SKIP_DIALOG_TITLE: return "Skip video?";
            case SKIP_DIALOG_MESSAGE: return "Skipping this video ends it without a reward.";
            case SKIP_DIALOG_CONTINUE_BUTTON: return "Keep watching";
            case SKIP_DIALOG_SKIP_BUTTON: return "Skip";
            case CLOSE_DIALOG_TITLE: return "Close video?";
            case CLOSE_DIALOG_MESSAGE: return "Closing this video ends it.";
            case CLOSE_DIALOG_RESUME_BUTTON: return "Resume";
            default: return "Close";
        }
    }
}
