/*
 * Stores the loaded report timestamps string on the dialog, where the report button checks it.
 */
package unnamed;

import com.talnotor.iss.entity.ReportAbuseUserTimestampsValue;

final class ReportTimestampListener implements ReportAbuseTimestampsRepository.TimestampsCallback {

    final ReportUserDialog dialog;

    ReportTimestampListener(ReportUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimestampsLoaded(ReportAbuseUserTimestampsValue timestamps) {

        if (timestamps != null && timestamps.getValue() != null && !timestamps.getValue().isEmpty()) {

            dialog.timestamps = timestamps.getValue();

        } else {
            // A missing or empty value falls back to "0 1 2", so after any load the dialog holds a
            // non-empty string.
            dialog.timestamps = "0 1 2";
        }
    }
}
