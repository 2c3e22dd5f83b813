/*
 * Starts the hard-block search when the prompt is confirmed. It takes the name and email of the
 * dialog's message and hands position 0 to DeviceSearchListener, which walks the later positions.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.firebase.database.Query;

final class HardBlockConfirmListener implements DialogInterface.OnClickListener {
  final MessageDialog dialog;

  HardBlockConfirmListener(MessageDialog messageDialog) {
    this.dialog = messageDialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int n) {
    String name = this.dialog.message.getName();
    String email = this.dialog.message.getEmail();
    int i = 0;
    // The match value must be built exactly as "name - email", the same form DeviceSearchListener
    // uses for each later position.
    Query listenerForSingleValueEvent = this.dialog.database.child("device-id-accounts-info").orderByChild("emailList/".concat(String.valueOf(i))).equalTo(name + " - " + email);
    Toast.makeText(this.dialog.getContext(), "Searching:  " + name + " - " + email + "  - position: " + i, Toast.LENGTH_LONG).show();
    Logger.log("HardBlock", "Searching:  " + name + " - " + email + "  - position: " + i);
    listenerForSingleValueEvent.addListenerForSingleValueEvent(new DeviceSearchListener(this.dialog, i, name, email));
  }
}
