/*
 * Publishes the current user's presence under path/key in Firebase Realtime Database and relays
 * the list of online users to a listener. markOnline watches ".info/connected". On each connect it
 * registers a server-side removal for a disconnect and then rewrites the user's entry, so the
 * entry disappears when the client drops. markOffline detaches that watcher and deletes the entry
 * itself; markOnline calls it first, so only one watcher is active. valueListener maps a
 * snapshot's children to OnlineUser objects for OnUsersChangedListener, and stopListening detaches
 * it from query, which is assigned outside these methods.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.OnlineUser;

import java.util.ArrayList;
import java.util.List;

public final class OnlineUserDatabase {

    public final FirebaseDatabase database = FirebaseDatabase.getInstance();

    public OnUsersChangedListener listener;

    public String path = "onlineUsers";
    public Query query;

    /**
     * A special location whose value is a Boolean for this client's connection state.
     */
    final DatabaseReference connectedRef = database.getReference(".info/connected");

    /**
     * The connection listener of the last markOnline call and the entry it keeps.
     */
    ValueEventListener connectedListener;
    DatabaseReference onlineRef;

    public final void markOnline(Context context, final String email, final String name) {

        final String key = email.replace(".", ",");
        final DatabaseReference userRef = database.getReference(path + "/" + key);

        // The listener can outlive the caller, so it holds the application context, which lasts as
        // long as the process.
        final Context appContext = context.getApplicationContext();

        // The listener of an earlier call is removed first, so only one is attached.
        markOffline();
        // Stored before the listener is attached, so markOffline knows which entry to delete.
        onlineRef = userRef;
        connectedRef.addValueEventListener(connectedListener = new ValueEventListener() {
            @Override
            public final void onDataChange(DataSnapshot snapshot) {
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {
                    // Registered before the write and again on every reconnect. A lost connection
                    // has already run the earlier removal, so a new one is needed each time.
                    userRef.onDisconnect().removeValue();
                    userRef.setValue(
                            new OnlineUser(name,
                            email,
                            DeviceInfo.getAppVersion(appContext),
                            DeviceInfo.getDeviceModel(),
                            PreferencesHelper.getLastUserLatitude(appContext),
                            PreferencesHelper.getLastUserLongitude(appContext),
                            String.valueOf(
                                    ServerClock.getInstance().getServerCalendar().getTimeInMillis()
                            ))
                    );
                }
            }

            @Override
            public final void onCancelled(DatabaseError error) {
                System.err.println("Listener was cancelled at .info/connected");
            }
        });
    }

    public ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {
            try {
                List<OnlineUser> onlineUsers = new ArrayList<>();

                // One bad child throws into the catch, and the listener gets no list for that
                // update.
                for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                    onlineUsers.add(userSnapshot.getValue(OnlineUser.class));
                }

                if(listener != null) {
                    listener.onUsersChanged(onlineUsers);
                }
            }
            catch (Exception e) {
                Logger.log("onlineUserDatabaseUtil", "Error retrieving value");
            }
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            // Failed to read value
            Log.w("onlineUserDatabaseUtil", "Failed to read value.", databaseError.toException());
        }
    };

    /**
     * Detaches the connection listener and removes the user's entry, as a dropped connection does.
     */
    public final void markOffline() {
        // Does nothing when no listener is attached, so calling it twice or before markOnline is
        // harmless. markOnline sets onlineRef before connectedListener, so onlineRef is set here.
        if (connectedListener != null) {
            connectedRef.removeEventListener(connectedListener);
            connectedListener = null;
            onlineRef.removeValue();
        }
    }

    /**
     * Does nothing while query is null.
     */
    public final void stopListening() {
        if (query != null) {
            query.removeEventListener(valueListener);
        }
    }

    public interface OnUsersChangedListener {
        void onUsersChanged(List<OnlineUser> users);
    }

}
