/*
 * Runs one step of a chained search of device-id-accounts-info for accounts whose emailList entry
 * at the current position equals "name - email". Each match yields a device id that is added to
 * the blacklist and reported by a toast and a log line. Then, whether or not anything matched, a
 * listener for the next position is queued, so positions 0 to 10 are each read once. A cancelled
 * read reports its position and ends the chain.
 */
package unnamed;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

final class DeviceSearchListener implements ValueEventListener {
  final MessageDialog dialog;
  private final int position;
  private final String name;
  private final String email;

  DeviceSearchListener(MessageDialog messageDialog, int position, String name, String email) {
    this.dialog = messageDialog;
    this.position = position;
    this.name = name;
    this.email = email;
  }

  @Override
  public final void onDataChange(DataSnapshot dataSnapshot) {
    for (DataSnapshot dataSnapshot2 : dataSnapshot.getChildren()) {
      String deviceModel = (String) dataSnapshot2.child("deviceModel").getValue();
      String[] temp = deviceModel.split(" - ");
      // Expects deviceModel to contain " - ". The segment after the first one, stripped of spaces
      // and hyphens, is cut from the key, and then the remaining hyphens and spaces go: model
      // "Brand - M 7-2" gives "M72", and key "ab-cd-M72" becomes "abcd".
      String deviceId = dataSnapshot2.getKey().replace(temp[1].replace(" ", "").replace("-", ""), "").replace("-", "").replace(" ", "");
      // The bare device id becomes a blacklist rule, which the chat's send check matches.
      new ChatBlackListDatabase().addToBlackList(deviceId);
      Toast.makeText(this.dialog.getContext(), "Found. Key:   " + deviceModel + " - position: " + this.position, Toast.LENGTH_LONG).show();
      Logger.log("HardBlock", "Found. Key:   " + deviceModel + " - position: " + this.position);
    }
    // Continue with the next email slot, up to position 10
    if (1 + this.position <= 10) {
      Query listenerForSingleValueEvent = this.dialog.database.child("device-id-accounts-info").orderByChild("emailList/".concat(String.valueOf(1 + this.position))).equalTo(this.name + " - " + this.email);
      Toast.makeText(this.dialog.getContext(), "Searching:  " + this.name + " - " + this.email + "  - position: " + (1 + this.position), Toast.LENGTH_LONG).show();
      Logger.log("HardBlock", "Searching:  " + this.name + " - " + this.email + "  - position: " + (1 + this.position));
      listenerForSingleValueEvent.addListenerForSingleValueEvent(new DeviceSearchListener(this.dialog, 1 + this.position, this.name, this.email));
    }
  }

  @Override
  public final void onCancelled(DatabaseError databaseError) {
    Toast.makeText(this.dialog.getContext(), "Search stopped at position: " + this.position + " - " + databaseError.getMessage(), Toast.LENGTH_LONG).show();
    Logger.log("HardBlock", "Search stopped at position: " + this.position + " - " + databaseError.getMessage());
  }
}
