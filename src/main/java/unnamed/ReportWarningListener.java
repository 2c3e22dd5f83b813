/*
 * Acts on the list of reports filed against the message's author, and runs once per listen because
 * it stops listening at the end. With three or more reports, each reported message is rewritten
 * under messages/<id> with its text replaced by three spaces. With two or more, a chat warning
 * naming the author is sent in the background. For example, two reports send only the warning,
 * while three do both.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss.entity.FriendlyMessage;
import com.talnotor.iss.entity.ReportAbuseValue;

import java.util.List;

final class ReportWarningListener implements ReportAbuseRepository.ReportsCallback {

    final ReportUserDialog dialog;

    ReportWarningListener(ReportUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReportsLoaded(List<ReportAbuseValue> reports) {

        DatabaseReference database = FirebaseDatabase.getInstance().getReference();

        if (reports.size() > 2) {

            for (ReportAbuseValue v : reports) {

                FriendlyMessage m = v.getMessage();
                m.setText("   ");
                database.child("messages")
                        .child(m.getId())
                        .setValue(m);
            }

        }

        try {

            if (reports.size() > 1) {
                String warningString = "Chat warning: " + dialog.message.getName();
                AsyncTask.execute(new ChatWarningTask(dialog, warningString));
            }

        } catch (Exception ex) {
            ErrorReporter2.logException(ex);
        }

        dialog.reportChecker.stopListening();
    }
}
