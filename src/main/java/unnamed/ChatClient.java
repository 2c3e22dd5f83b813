/*
 * Reads and writes chat messages in a Firebase Realtime Database under "unread-messages2/<room>".
 * subscribe attaches one shared value listener to the room's last 20 children, and each change
 * rebuilds the whole list and passes it to listener. unsubscribe detaches that listener, and
 * sendMessage writes a message under its own id.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.entity.FriendlyMessage;

import java.util.ArrayList;
import java.util.List;

public final class ChatClient {

	public interface MessagesListener {
		void onMessages(List<FriendlyMessage> messages);
	}

	private Query query;
	public FirebaseDatabase database;
	public DatabaseReference reference;
	public MessagesListener listener;
	public String roomPath;

	static String logTag;

	public ChatClient() {
		// Static, so every new instance overwrites it with the same simple class name.
		logTag = this.getClass().getSimpleName();
		roomPath = "unread-messages2";
	}

	public final void subscribe(String room) {
		this.database = FirebaseDatabase.getInstance();
		this.reference = database.getReference(this.roomPath + "/" + room);
		// Each update carries at most the 20 children with the highest keys, in key order.
		this.query = database.getReference(this.roomPath + "/" + room).limitToLast(20);
		this.query.addValueEventListener(this.valueListener);
	}
	public final void unsubscribe() {
		if (this.query != null) {
			this.query.removeEventListener(this.valueListener);
		}
	}
	public final void sendMessage(String room, FriendlyMessage message) {
		this.database = FirebaseDatabase.getInstance();
		// Writing under the message id means a second message with the same id replaces the first.
		this.reference = database.getReference(this.roomPath + "/" + room + "/" + message.getId());
		this.reference.setValue(message);
	}

	private ValueEventListener valueListener = new ValueEventListener() {

		@Override
		public final void onDataChange(DataSnapshot dataSnapshot) {

			// A child that fails to map aborts the whole update: only a log line is written and
			// the listener is not called.
			try {
				List<FriendlyMessage> messages = new ArrayList<>();
				for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
					FriendlyMessage message = messageSnapshot.getValue(FriendlyMessage.class);
					messages.add(message);
				}

				if (listener != null) {
					listener.onMessages(messages);
				}
			}
			catch (Exception e) {
				Logger.log(logTag, "Error retrieving value");
			}
		}

		@Override
		public final void onCancelled(DatabaseError databaseError) {
			Log.w(logTag, "Failed to read value.", databaseError.toException());
		}
	};

}
