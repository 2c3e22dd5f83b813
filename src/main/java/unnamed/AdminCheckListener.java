/*
 * Runs when the admin list arrives and finishes setting up the report dialog for the message's
 * author. It first checks whether the author's email is in the list; a match marks the author as
 * an admin by setting the dialog's reported flag and showing the admin badge. That flag then gates
 * the rest. The user-id lookup is started through UserIdCheckListener. The report button with its
 * timestamp listener, and the block button with BlockStatusListener, are set up only for a
 * non-admin author other than the viewer.
 */
package unnamed;

import android.support.v4.text.TextUtilsCompat;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss.entity.AdminListValue;

import java.util.List;

final class AdminCheckListener implements AdminListDatabase.AdminListListener {

    final ReportUserDialog dialog;

    AdminCheckListener(ReportUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdminsLoaded(List<AdminListValue> data) {

        // A non-matching entry clears the badge and a match shows it and breaks, so the final
        // state shows whether any entry matched. With an empty list the badge is left as it was.
        for (AdminListValue d : data) {

            if (dialog.message.getEmail().equals(d.getValue())) {

                dialog.reported = true;
                dialog.adminLabel.setText(dialog.getString(R.string.category_admin));
                dialog.adminIcon.setVisibility(View.VISIBLE);
                dialog.adminLabel.setVisibility(View.VISIBLE);
                dialog.adminIcon.setVisibility(View.VISIBLE);
                dialog.userIdRow.setVisibility(View.INVISIBLE);
                break;
            } else {
                dialog.adminLabel.setText("");
                dialog.adminLabel.setVisibility(View.GONE);
                dialog.adminIcon.setVisibility(View.INVISIBLE);
            }
        }

        // The user-id lookup runs whenever the show_user_id preference is on, which is its
        // default, even for an admin author.
        if (PreferencesHelper.getBoolean2(dialog.getContext(), "show_user_id", true)) {
            dialog.userIdChecker.listenForUserId(dialog.message.getEmail());
            dialog.userIdChecker.listener = new UserIdCheckListener(dialog);
        }

        // reporting is not offered for right-to-left locales
        if (!(dialog.userEmail != null && !dialog.userEmail.isEmpty() && !dialog.userEmail.equals(dialog.message.getEmail()) && !dialog.reported && PreferencesHelper.getBoolean2(dialog.getContext(), "should_enable_user_report", true)
                && TextUtilsCompat.getLayoutDirectionFromLocale(dialog.getContext().getResources().getConfiguration().locale) != 1)) {
            // Reached unless all of these hold: the viewer has a non-empty email different from
            // the author's, the author is not an admin, and the should_enable_user_report
            // preference, true by default, is on.
            dialog.reportButton.setVisibility(View.GONE);
        } else {
            dialog.reportButton.setVisibility(View.VISIBLE);
            dialog.reportTimestamps = new ReportAbuseTimestampsRepository();
            dialog.reportTimestamps.callback = new ReportTimestampListener(dialog);
            ReportAbuseTimestampsRepository repository = dialog.reportTimestamps;
            String email = dialog.userEmail;
            if (!repository.pending && email != null) {
                repository.database = FirebaseDatabase.getInstance();
                repository.reference = repository.database.getReference(repository.basePath + "/" + email.replace(".", ","));
                repository.reference.addValueEventListener(repository.valueListener);
                repository.pending = true;
            }
        }

        // The block button uses the same viewer and admin conditions as reporting, without the
        // preference and locale checks.
        if (dialog.userEmail != null && !dialog.userEmail.isEmpty() && !dialog.userEmail.equals(dialog.message.getEmail()) && !dialog.reported) {
            dialog.blockButton.setVisibility(View.VISIBLE);
            dialog.blockManager.listener = new BlockStatusListener(dialog);
            dialog.blockManager.startListening(dialog.userEmail);
        } else {
            dialog.blockButton.setVisibility(View.GONE);
        }
    }
}
