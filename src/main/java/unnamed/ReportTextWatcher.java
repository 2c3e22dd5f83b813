/*
 * Enables the report dialog's positive button only while the trimmed reason is longer than ten
 * characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class ReportTextWatcher implements TextWatcher {

    final ReportUserDialog dialog;
    final Button button;

    ReportTextWatcher(ReportUserDialog dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String msg = s.toString().trim();
        // For example, "  bad words!  " trims to 10 characters and leaves the button disabled; one
        // more character enables it.
        if (msg.length() > 10)
            button.setEnabled(true);
        else
            button.setEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
