/*
 * Writes one record per device to "user/<device id>" in a Firebase Realtime Database each time the
 * app is opened. recordAppOpen skips devices with an empty id, fills a UserValue, stamps it with
 * server time both as epoch milliseconds and as a UTC text form, and overwrites that device's
 * node.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.UserValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class UserActivityRecorder {

    public FirebaseDatabase database;
    public DatabaseReference userReference;

    public String userPath;
    List<UserValue> users = new ArrayList<>();

    public UserActivityRecorder() {
        userPath = "user";
    }

    public final void recordAppOpen(Context context) {

        String userId = DeviceInfoFragment.getDeviceModelId(context);
        // An empty device id writes nothing, so no record can sit under the bare "user" path.
        if (userId.isEmpty()) return;

        this.database = FirebaseDatabase.getInstance();
        this.userReference = database.getReference(userPath);

        UserValue user = new UserValue(context);
        // Server time is used rather than the device clock, stored as the epoch milliseconds in
        // decimal text.
        user.setLastTimeOpenedAppPage(String.valueOf(ServerClock.getInstance().getServerDate().getTime()));

        final DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss ZZ");
        final Calendar calendar = ServerClock.getInstance().getServerCalendar();
        calendar.setTime(ServerClock.getInstance().getServerDate());
        // Calendar and formatter are both set to UTC, so the text form always ends in "+0000"
        // whatever the device zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        user.setLastTimeOpenedAppPageFriendly(simpleDateFormat.format(calendar.getTime()));

        // setValue replaces the whole node, so fields left unset in this UserValue are not kept
        // from an earlier write.
        this.userReference.child(userId).setValue(user);
    }

    private ValueEventListener valueListener = new ValueEventListener() {

        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {

            try {

                users.clear();

                final List<UserValue> messages = new ArrayList<>();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    final UserValue message = messageSnapshot.getValue(UserValue.class);
                    messages.add(message);
                }

            } catch (Exception e) {
                Logger.log("User","Error retrieving value");
            }
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            Log.w("User", "Failed to read value.", databaseError.toException());
        }
    };

}
