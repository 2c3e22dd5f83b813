/*
 * Keeps the dialog's block and unblock buttons in step with the block list and announces changes
 * by toast. When an entry has the author's email and isAddedyMe returns true, unblock is shown and
 * blockedByOther is set. A later update without such an entry shows the unblocked toast once and
 * clears the flag. A load error turns the block_feature_enabled preference off, and the dialog's
 * block and unblock buttons check it before acting.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talnotor.iss.entity.MyBlockValue;

import java.util.List;

final class BlockStatusListener implements MyBlockRepository.MyBlockListener {

    final ReportUserDialog dialog;

    BlockStatusListener(ReportUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValuesChanged(List<MyBlockValue> values) {
        // Resetting first means that an entry removed since the last update brings the block
        // button back.
        dialog.unblockButton.setVisibility(View.GONE);
        dialog.blockButton.setVisibility(View.VISIBLE);

        for (MyBlockValue b : values) {
            if (b.getEmail().equals(dialog.message.getEmail()) && b.isAddedyMe()) {

                dialog.unblockButton.setVisibility(View.VISIBLE);
                dialog.blockButton.setVisibility(View.GONE);
                dialog.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.blockedByOther = true;
                        Toast.makeText(
                                dialog.getContext(),
                                dialog.getString(R.string.blocked_by_other),
                                Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
        }

        // Only a change from flagged to not flagged is announced. For example, a match followed by
        // an empty list gives one blocked toast and one unblocked toast.
        if (!dialog.blockedByOther) {
            return;
        }

        Toast.makeText(dialog.getContext(), dialog.getString(R.string.unblocked_by_other), Toast.LENGTH_SHORT).show();
        dialog.blockedByOther = false;
    }

    @Override
    public void onError() {
        try {
            if (dialog.getContext() != null) {
                PreferencesHelper.saveBoolean(dialog.getContext(), "block_feature_enabled", false);
            }
        } catch (Exception ex) {
            ErrorReporter2.logException(ex);
        }
    }
}
