/*
 * Submits an abuse report from the report dialog's positive button. An empty reason or a missing
 * network gives a toast and keeps the dialog open. Otherwise it writes the report and starts
 * ReportWarningListener on the author's reports. It then saves the rotated timestamps for the
 * reporter and for each email in reportedEntries, confirms with a toast and dismisses.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss.entity.ReportAbuseUserTimestampsValue;
import com.talnotor.iss.entity.ReportAbuseValue;

final class ReportClickListener implements View.OnClickListener {

    final ReportUserDialog dialog;
    final EditText text;
    final View view;
    final AlertDialog alertDialog;

    ReportClickListener(ReportUserDialog dialog, EditText text, View view, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.text = text;
        this.view = view;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        // A reason made only of whitespace counts as empty.
        if (text.getText().toString().trim().isEmpty()) {
            Toast.makeText(dialog.getContext(), dialog.getString(R.string.please_write_a_reason), Toast.LENGTH_LONG).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(dialog.getContext())) {
            Toast.makeText(dialog.getContext(), dialog.getString(R.string.no_internet_report), Toast.LENGTH_LONG).show();
            return;
        }

        ReportAbuseValue reportAbuseValue = new ReportAbuseValue(
                dialog.userEmail,
                dialog.userName,
                text.getText().toString(),
                dialog.message);

        ReportAbuseRepository repository = dialog.reportChecker;
        repository.database = FirebaseDatabase.getInstance();
        // The path is base/abuser/reporter with dots turned into commas, because Firebase keys
        // cannot contain dots, so a second report by the same reporter overwrites the first.
        repository.database.getReference(repository.basePath + "/" + reportAbuseValue.getAbuserEmail().replace(".", ",") + "/"
                + reportAbuseValue.getReporterEmail().replace(".", ",")).setValue(reportAbuseValue);
        dialog.reportChecker.startListening(dialog.message.getEmail());
        dialog.reportChecker.listener = new ReportWarningListener(dialog);

        // This single rotated value is stored for every key below.
        ReportAbuseUserTimestampsValue timestampsValue = new ReportAbuseUserTimestampsValue(TimestampUtils.rotateTimestamps(dialog.timestamps));
        dialog.reportTimestamps.saveTimestamps(dialog.userEmail, timestampsValue);

        if (dialog.reportedEntries != null) {
            try {
                for (String ent : dialog.reportedEntries) {
                    String f = ent.replace(".", ",").split(" - ")[1].trim();
                    dialog.reportTimestamps.saveTimestamps(f, timestampsValue);
                }
            } catch (Exception ex) {
                ErrorReporter2.logException(ex);
            }
        }

        Toast.makeText(dialog.getContext(), dialog.getString(R.string.user_was_reported), Toast.LENGTH_LONG).show();
        alertDialog.dismiss();
    }
}
