// Stand-in for AppLovin's localized-string keys used by its video exit dialogs.
package unnamed;

public enum StringKey {
    SKIP_DIALOG_TITLE,
    SKIP_DIALOG_MESSAGE,
    SKIP_DIALOG_CONTINUE_BUTTON,
    SKIP_DIALOG_SKIP_BUTTON,
    CLOSE_DIALOG_TITLE,
    CLOSE_DIALOG_MESSAGE,
    CLOSE_DIALOG_RESUME_BUTTON,
    CLOSE_DIALOG_CLOSE_BUTTON
}
