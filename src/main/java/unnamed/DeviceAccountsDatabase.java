/*
 * Listens to one device's node under "device-id-accounts-info" and hands its value to the
 * listener. startListening resolves a device id from DeviceInfoFragment. When that id is empty, it
 * generates a fresh push key, saves it as "device_key" and uses it instead. The loaded flag stops
 * a second registration until stopListening resets it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.DeviceAccountsListValue;

import java.util.ArrayList;
import java.util.List;

public final class DeviceAccountsDatabase {

    public interface DeviceAccountsCallback {
        void onLoaded(DeviceAccountsListValue value);
    }

    public FirebaseDatabase database;
    public DatabaseReference reference;
    public DeviceAccountsCallback listener;
    /**
     * Guards startListening so that repeated calls do not attach valueListener twice.
     */
    private boolean loaded;

    private ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public final void onDataChange(DataSnapshot dataSnapshot) {
            try {
                accounts.clear();
                // The whole node is read as one value. A node with no data gives null, and a read
                // error also passes null, so the listener must handle null.
                DeviceAccountsListValue listValue =  dataSnapshot.getValue(DeviceAccountsListValue.class);
                if (listener != null) {
                    listener.onLoaded(listValue);
                }
            } catch (Exception e) {
                Logger.log("DeviceAccounts", "Error retrieving value: " + e);
                if (listener != null) {
                    listener.onLoaded(null);
                }
            }
        }

        @Override
        public final void onCancelled(DatabaseError databaseError) {
            // Failed to read value
            Log.w("DeviceAccounts", "Failed to read value.", databaseError.toException());
        }
    };

    public String path;
    List<DeviceAccountsListValue> accounts;

    public DeviceAccountsDatabase() {
        path = "device-id-accounts-info";
        accounts = new ArrayList<>();
    }

    public final void startListening(Context context) {
        if (loaded) {
            return;
        }
        database = FirebaseDatabase.getInstance();
        String deviceId = DeviceInfoFragment.getDeviceModelId(context);
        if (deviceId.isEmpty()) {
            reference = database.getReference(path);
            // The key comes from push() and nothing is written at this point; it only serves as
            // the new id under which the device's node is read.
            String key = reference.push().getKey();
            PreferencesHelper.saveString(context, "device_key", key);
            deviceId = key;
        }
        reference = database.getReference(path + "/" + deviceId);
        reference.addValueEventListener(valueListener);
        loaded = true;
    }

    public final void stopListening() {
        if (reference != null) {
            reference.removeEventListener(valueListener);
            // Reset only when a reference exists, so calling this before startListening leaves the
            // flag unchanged.
            loaded = false;
        }
    }
}
