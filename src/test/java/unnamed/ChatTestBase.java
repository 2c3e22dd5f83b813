/*
 * Tests built on this base drive MainActivity's chat the way a user does. setUpChat runs before
 * each test and writes the preferences, the device id and the "sequences" node that the screens
 * read. A test then posts messages through post, opens the chat with openChat and, where it needs
 * to, signs in with signIn. openChat must come first, because signIn, list and row all work on the
 * chat field that it sets. The read helpers fetch values by idling the main looper until the
 * database listener fires.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss.activies.MainActivity;
import com.talnotor.iss.entity.FriendlyMessage;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the main screen, opens the chat through its toolbar item and signs in through the sign-in
 * stand-in, with the database replacement holding what a test writes before.
 */
public abstract class ChatTestBase {

    static final String ME = "ann@x.com";
    static final String BOB = "bob@x.com";

    Application app;
    SharedPreferences prefs;
    DatabaseReference db;
    /**
     * Built once by the first openChat and kept, so later openChat calls only tap the toolbar
     * again on the same activity.
     */
    MainActivity main;
    /**
     * Fetched again by tag after sign-in instead of being kept, so the helpers always use
     * whichever fragment holds the "chatFragment" tag at that moment.
     */
    ChatFragment chat;

    @Before
    public void setUpChat() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A fixed ANDROID_ID makes every run see the same device id string.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Committed before openChat builds MainActivity, so the activity finds the flag already
        // stored when it starts.
        prefs.edit().putBoolean("config_loaded", true).commit();
        db = FirebaseDatabase.getInstance().getReference();
        Map<String, Object> seq = new HashMap<>();
        seq.put("value", "2000");
        // Written before any screen opens, so a screen reading "sequences" finds this one-entry
        // map.
        db.child("sequences").setValue(seq);
    }

    /**
     * Runs 20 rounds of idling the main looper and then sleeping 40 ms in real time, about 800 ms
     * in all. Work finished on other threads can post back during a sleep and run in the next
     * idle. The final idle runs whatever the last sleep let in. An interrupt returns at once and
     * skips it.
     */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A message written as the chat writes one, with its push key as id. */
    String post(String name, String email, String text, String... replyTo) {
        DatabaseReference ref = db.child("messages").push();
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        m.put("email", email);
        m.put("text", text);
        Map<String, Object> time = new HashMap<>();
        // The database swaps ServerValue.TIMESTAMP for its own time when it writes, so "time"
        // holds a nested map rather than a number.
        time.put("time", ServerValue.TIMESTAMP);
        m.put("time", time);
        // With no replyTo arguments, an empty list is still written under "replyToList".
        List<String> replies = new ArrayList<>();
        for (String r : replyTo) {
            replies.add(r);
        }
        m.put("replyToList", replies);
        ref.setValue(m);
        // push() makes the key, and a later post can pass it as replyTo to reply to this message.
        return ref.getKey();
    }

    ChatFragment openChat() {
        if (main == null) {
            // setup() takes the activity through create, start and resume, so its toolbar menu
            // exists before tapMenu reads it.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
        }
        tapMenu(R.id.action_chat);
        // Comes back null if the tap added no fragment under this tag.
        chat = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("chatFragment");
        return chat;
    }

    /** Taps an item of the main screen's toolbar, which must show. */
    void tapMenu(int id) {
        android.view.Menu menu = main.toolbar.getMenu();
        // Fails here when the item is hidden, instead of letting the action fire silently on an
        // item a user could not tap.
        org.junit.Assert.assertTrue(menu.findItem(id).isVisible());
        menu.performIdentifierAction(id, 0);
        settle();
    }

    /** Taps "sign in" and hands the account back as the sign-in screen would. */
    void signIn(String email, String name) {
        // Needs openChat first, because chat is null until then.
        chat.getView().findViewById(R.id.sign_in_button).performClick();
        // The click's startActivityForResult is recorded rather than run, and this takes that
        // recorded request.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Intent result = new Intent().putExtra(GoogleSignInAccount.EXTRA,
                new GoogleSignInAccount("id-" + email, "token-" + email, email, name, Uri.parse("http://localhost/" + name + ".png")));
        // Passing back the recorded intent lets the shadow match the original request code, so
        // main's onActivityResult gets RESULT_OK with the account extra.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        settle();
        chat = (ChatFragment) main.getSupportFragmentManager().findFragmentByTag("chatFragment");
    }

    RecyclerView list() {
        RecyclerView list = (RecyclerView) chat.getView().findViewById(R.id.recycler_view);
        // Measuring and laying out at exactly 480 by 1600 px makes the RecyclerView create and
        // bind its rows, since no real layout pass runs in the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** The row view of the message with the given text, bound by the chat's adapter. */
    View row(String textPart) {
        RecyclerView list = list();
        // Only rows laid out inside the 1600 px area are children, so a message further down gives
        // null. A substring shared by two messages returns the earlier row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            android.widget.TextView text = (android.widget.TextView) child.findViewById(R.id.messageTextView);
            if (text.getText().toString().contains(textPart)) {
                return child;
            }
        }
        return null;
    }

    /** The value at a path, read once through the database replacement. */
    static Object read(DatabaseReference ref) {
        // Arrays let the anonymous listener write results that the method reads after it returns.
        final Object[] out = new Object[1];
        final boolean[] done = new boolean[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue();
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancel ends the wait and leaves the result null.
                done[0] = true;
            }
        });
        // Idles at most 50 times and stops as soon as either callback has run. If neither runs,
        // the method returns null.
        for (int i = 0; i < 50 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out[0];
    }

    static FriendlyMessage readMessage(DatabaseReference ref) {
        final FriendlyMessage[] out = new FriendlyMessage[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue(FriendlyMessage.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idles only once, so the result is null if the listener has not fired by then, or if the
        // read is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }
}
