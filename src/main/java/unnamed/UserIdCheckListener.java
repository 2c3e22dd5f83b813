/*
 * Handles the author's user-id lookup. If the message already carries an id below 2000, nothing
 * more happens. A stored id of 2000 or more is shown for a non-admin author, and listening then
 * stops. A missing or lower stored id asks the database to create one. For example, a stored 1500
 * leads to createUserId, while a stored 2500 with reported set changes nothing and keeps
 * listening.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss.entity.UserIdValue;

final class UserIdCheckListener implements UserIdDatabase.UserIdListener {

    final ReportUserDialog dialog;

    UserIdCheckListener(ReportUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onUserIdReceived(UserIdValue value) {

        if (dialog.userIdText != null && !dialog.userIdText.isEmpty() && Long.valueOf(dialog.userIdText) < 2000L) {
            return;
        }

        if (value != null && Long.valueOf(value.getId()) >= 2000L) {

            if (!dialog.reported) {

                dialog.userIdLabel.setText(dialog.wrapBidi(dialog.getString(R.string.user_id_label)) + dialog.wrapBidi(":") + dialog.wrapBidi(" "));
                dialog.userIdValue.setText(value.getId());
                dialog.userIdRow.setVisibility(View.VISIBLE);
                dialog.userIdChecker.stopListening();
            }

        } else {
            dialog.userIdChecker.createUserId(dialog.message.getEmail(), dialog.message.getName());
        }
    }
}
