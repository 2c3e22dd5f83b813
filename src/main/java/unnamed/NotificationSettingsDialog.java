/*
 * Lets the user turn two notification preferences on or off. Each switch starts from its stored
 * value, defaulting to on when nothing is stored, and writes the new value back on every toggle,
 * so the stored setting changes at once without a save step.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

public final class NotificationSettingsDialog extends DialogFragment {
  private Button closeButton;
  private SwitchCompat passSwitch;
  private SwitchCompat visiblePassSwitch;

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View view = layoutInflater.inflate(R.layout.fragment_notifications_admin, viewGroup, false);
    // Window features must be requested before the dialog's content is set, so this runs while the
    // view is still being created.
    this.getDialog().getWindow().requestFeature(1);
    return view;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.closeButton = (Button) view.findViewById(R.id.closeNotificationsButton);
    this.closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getDialog().dismiss();
      }
    });
    this.visiblePassSwitch = (SwitchCompat) view.findViewById(R.id.switchVisiblePass);
    // Stored under "notify_visible_pass"; the listener is attached after setChecked, so restoring
    // the value does not write it back.
    this.visiblePassSwitch.setChecked(PreferencesHelper.getBoolean2(getContext(), "notify_visible_pass", true));
    this.visiblePassSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        PreferencesHelper.saveBoolean(getContext(), "notify_visible_pass", b);
      }
    });
    this.passSwitch = (SwitchCompat) view.findViewById(R.id.switchPass);
    // Independent of the first switch, stored under "notify_pass" with the same default.
    this.passSwitch.setChecked(PreferencesHelper.getBoolean2(getContext(), "notify_pass", true));
    this.passSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        PreferencesHelper.saveBoolean(getContext(), "notify_pass", b);
      }
    });
  }
}
