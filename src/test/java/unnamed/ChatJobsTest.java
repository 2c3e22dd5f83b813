/*
 * Runs the chat screen's jobs from start to finish on the database replacement. Each test seeds
 * messages, admin entries or reports through the shared helpers, opens the chat, usually signs in,
 * and then clicks rows, menu items and dialog buttons. It then reads the database back to check
 * what the job wrote. User keys in paths put a comma in place of the address's dot, as in
 * bob@x,com. The settle() calls between steps let database callbacks reach the views before they
 * are asserted on.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talnotor.iss.entity.FriendlyMessage;
import com.talnotor.iss.fragments.ShowBlockedUsersDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

/** Each chat job from the main screen's chat item, on the database replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends ChatTestBase {

    @Test
    public void readsLastMessagesWithDeletedShownAndBlockedUsersHidden() {
        // Sets the device's last login so that user's own block list, stored under
        // blocked_users-<address> with addresses ending in a semicolon, takes effect when the chat
        // loads.
        prefs.edit().putString("last_login_on_device", ME).putString("blocked_users-" + ME, "eve@x.com;").commit();
        post("Bob", BOB, "hello https://example.org");
        post("Eve", "eve@x.com", "spam");
        post("Carl", "carl@x.com", "   ");
        openChat();
        // Three posts give two rows: the blocked sender's message is dropped, and the
        // whitespace-only one still shows, as the deleted-message text.
        assertEquals(2, chat.messageAdapter.getItemCount());
        assertNotNull(row("hello"));
        assertNotNull(row(app.getString(R.string.deleted_message)));
        assertNull(row("spam"));
    }

    @Test
    public void signsInThroughTheMainScreenAndOut() {
        openChat();
        signIn(ME, "Ann");
        assertEquals(ME, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.layout_signed_in).getVisibility());
        // The signed-in name has to show up inside the input's hint.
        assertTrue(((EditText) chat.getView().findViewById(R.id.messageEditText)).getHint().toString().contains("Ann"));
        chat.signOut();
        settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.layout_signed_out).getVisibility());
    }

    @Test
    public void replyWritesMessageAndUnreadCopyForTarget() {
        // The returned push key is kept so the last assertion can check that the replied-to
        // message keeps it.
        String bobKey = post("Bob", BOB, "question");
        openChat();
        signIn(ME, "Ann");
        // Clicking reply on the question's row makes its author the reply target before the answer
        // is typed.
        row("question").findViewById(R.id.replyMessageTextView).performClick();
        chat.messageInput.append("answer");
        chat.sendButton.performClick();
        settle();
        // The unread copy is stored under the target's comma key and must hold exactly one entry,
        // flagged unread, with the target in its replyToList.
        Map<?, ?> unread = (Map<?, ?>) read(db.child("unread-messages2/bob@x,com"));
        assertEquals(1, unread.size());
        Map<?, ?> copy = (Map<?, ?>) unread.values().iterator().next();
        assertEquals(Boolean.TRUE, copy.get("unread"));
        assertTrue(((List<?>) copy.get("replyToList")).contains(BOB));
        // Two messages in all: the question and the answer.
        assertEquals(2, ((Map<?, ?>) read(db.child("messages"))).size());
        // the replied message keeps its own id
        assertEquals(bobKey, chat.messageAdapter.a(0).getId());
    }

    @Test
    public void unreadRepliesCountedShownAndMarkedRead() {
        post("Bob", BOB, "first");
        openChat();
        signIn(ME, "Ann");
        // A reply built by hand and addressed to the signed-in user through replyToList, then sent
        // straight through ChatClient into that user's unread path, without using the chat's send
        // button.
        FriendlyMessage reply = new FriendlyMessage("to you", "Bob", "", BOB, "", "2001",
                java.util.Collections.<FriendlyMessage>emptyList());
        reply.setId(db.child("messages").push().getKey());
        reply.setUnread(true);
        reply.getReplyToList().add(ME);
        new ChatClient().sendMessage("ann@x,com", reply);
        settle();
        // The single unread reply has to reach the stored count, the badge's visibility and its
        // content description, all at 1.
        assertEquals(1, prefs.getInt("unread_messages_count", -1));
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.unread_count).getVisibility());
        assertEquals("1", chat.getView().findViewById(R.id.unread_count).getContentDescription());
        tapMenu(R.id.action_unread_mentions);
        UnreadMessagesDialog dialog = (UnreadMessagesDialog) chat.getChildFragmentManager().findFragmentByTag("unreadMessagesDialogFragment");
        View list = dialog.getView().findViewById(R.id.unreadList);
        // The dialog's list shows one child view per unread reply, here exactly one.
        assertEquals(1, ((android.view.ViewGroup) list).getChildCount());
        ((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.replyMessageTextView).performClick();
        ((EditText) dialog.getView().findViewById(R.id.replyEditText)).append("thanks");
        dialog.getView().findViewById(R.id.sendReplyButton).performClick();
        settle();
        boolean sent = false;
        // Any message that ends in "thanks" and carries the chat's userId counts as the dialog's
        // reply, since the sender's id is checked along with the text.
        for (Object message : ((Map<?, ?>) read(db.child("messages"))).values()) {
            sent |= ((Map<?, ?>) message).get("text").toString().endsWith("thanks") && chat.userId != null
                    && chat.userId.equals(((Map<?, ?>) message).get("userId"));
        }
        assertTrue(sent); // the reply carries the sender's id, as the chat's own send does
        dialog.getView().findViewById(R.id.markAllReadButton).performClick();
        settle();
        // Marking all as read keeps the unread copy but sets its flag to false, and the badge is
        // hidden.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) read(db.child("unread-messages2/ann@x,com/" + reply.getId()))).get("unread"));
        assertEquals(View.GONE, chat.getView().findViewById(R.id.unread_count).getVisibility());
    }

    @Test
    public void translatesThroughTheConfiguredAddress() throws Exception {
        // Port 0 binds a free local port; the handler answers every path with the same fixed JSON
        // translation body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = "[[[\"hola amigo\",\"hello friend\"]],null,\"en\"]".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            // the remote-config server names the translation address
            java.io.File config = java.io.File.createTempFile("remote-config", ".json");
            config.deleteOnExit();
            // The config is written before openChat so the chat finds tr_url when it loads; the
            // port comes from the running server.
            java.nio.file.Files.write(config.toPath(), ("{\"tr_url\": \"http://127.0.0.1:" + server.getAddress().getPort()
                    + "/t?tl=currentLanguage&api_key&q=inputText&api_key\"}").getBytes(StandardCharsets.UTF_8));
            System.setProperty("firebase.remoteconfig.file", config.getPath());
            post("Bob", BOB, "hello friend");
            openChat();
            row("hello friend").findViewById(R.id.toggleTranslateTextView).performClick();
            // The translation request leaves the main thread, so settle() is retried up to five
            // times until the translated row turns up.
            for (int i = 0; i < 5 && row("hola amigo") == null; i++) {
                settle();
            }
            assertNotNull(row("hola amigo"));
        } finally {
            // Clearing the property and stopping the server in finally keeps both from reaching
            // later tests, even when an assertion fails.
            System.clearProperty("firebase.remoteconfig.file");
            server.stop(0);
        }
    }

    @Test
    public void profileCardShowsAdminBadgeAndUserId() {
        // An adminList entry holding the poster's address, pushed under a random key, marks that
        // user as an admin.
        Map<String, Object> admin = new HashMap<>();
        admin.put("value", BOB);
        db.child("adminList").push().setValue(admin);
        post("Bob", BOB, "hi");
        openChat();
        signIn(ME, "Ann");
        row("hi").findViewById(R.id.messengerImageView).performClick();
        settle();
        ReportUserDialog card = (ReportUserDialog) chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment");
        // When the profile card is for an admin, it is expected to show the admin label and hide
        // the report button.
        assertEquals(app.getString(R.string.category_admin), card.adminLabel.getText().toString());
        assertEquals(View.GONE, card.reportButton.getVisibility());
    }

    @Test
    public void reportWritesReportAndThrottleTimestamps() {
        post("Bob", BOB, "rude");
        openChat();
        signIn(ME, "Ann");
        row("rude").findViewById(R.id.messengerImageView).performClick();
        settle();
        ReportUserDialog card = (ReportUserDialog) chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment");
        card.reportButton.performClick();
        // The report form is read back as the most recently shown dialog, so it has to be the last
        // one opened.
        android.support.v7.app.AlertDialog report = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.commentEditText)).setText("insults other users");
        report.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The report is stored under the reported user, then the reporter; the comment typed in is
        // stored as abuseType.
        Map<?, ?> value = (Map<?, ?>) read(db.child("report-abuse/bob@x,com/ann@x,com"));
        assertEquals("insults other users", value.get("abuseType"));
        // A timestamp under the reporter's key records when the report was made, for the daily
        // report limit.
        assertNotNull(read(db.child("report-abuse-timestamps/ann@x,com/value")));
    }

    @Test
    public void blockListsAndUnblocksUser() {
        post("Bob", BOB, "hey");
        openChat();
        signIn(ME, "Ann");
        row("hey").findViewById(R.id.messengerImageView).performClick();
        settle();
        ReportUserDialog card = (ReportUserDialog) chat.getChildFragmentManager().findFragmentByTag("profileDialogFragment");
        // The same card instance is used later to unblock, after the blocked-users list has been
        // opened from the menu.
        card.blockButton.performClick();
        settle();
        // Blocking writes both sides: addedyMe (spelled as stored) under the blocker, and
        // addedByAnother under the blocked user.
        assertEquals(Boolean.TRUE, read(db.child("my-block/ann@x,com/bob@x,com/addedyMe")));
        assertEquals(Boolean.TRUE, read(db.child("my-block/bob@x,com/ann@x,com/addedByAnother")));
        assertNull(row("hey"));
        tapMenu(R.id.action_blocked_users);
        ShowBlockedUsersDialogFragment list = (ShowBlockedUsersDialogFragment) chat.getChildFragmentManager()
                .findFragmentByTag("showBlockedUsersDialogFragment");
        // The list's count text has to carry the number of blocked users in parentheses, "(1)"
        // here.
        assertTrue(((TextView) list.getView().findViewById(R.id.countText)).getText().toString().contains("(1)"));
        card.unblockButton.performClick();
        settle();
        // Unblocking removes the blocker's whole entry for that user, not just its flag.
        assertNull(read(db.child("my-block/ann@x,com/bob@x,com")));
    }

    @Test
    public void adminBlanksMessageAndBlacklistsUser() {
        Map<String, Object> admin = new HashMap<>();
        // Makes the signed-in user the admin, so the manage control must be visible on other
        // users' rows.
        admin.put("value", ME);
        db.child("adminList").push().setValue(admin);
        String key = post("Bob", BOB, "bad words");
        openChat();
        signIn(ME, "Ann");
        View manage = row("bad words").findViewById(R.id.manageMessageTextView);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        settle();
        Fragment dialog = chat.getChildFragmentManager().findFragmentByTag("manageMessageDialogFragment");
        dialog.getView().findViewById(R.id.messageBlankButton).performClick();
        dialog.getView().findViewById(R.id.blockUserButton).performClick();
        settle();
        // A blanked message keeps its key and its text becomes three spaces, the whitespace-only
        // text that shows as a deleted message.
        assertEquals("   ", read(db.child("messages/" + key + "/text")));
        assertTrue(((Map<?, ?>) read(db.child("chatBlackList"))).toString().contains(BOB));
        // Blocking from the manage dialog adds the poster to chatBlackList and stamps
        // lastTimeBlock under the poster's key.
        assertNotNull(read(db.child("userId/bob@x,com/lastTimeBlock")));
    }

    @Test
    public void onlineUsersCountedWhileTheChatShows() {
        openChat();
        signIn(ME, "Ann");
        // Signing in while the chat shows writes a presence entry, and the toolbar subtitle ends
        // with the online count, 1 for the one user here.
        assertNotNull(read(db.child("onlineUsers/ann@x,com")));
        assertTrue(main.toolbar.getSubtitle().toString().endsWith(app.getString(R.string.online_users) + " 1"));
        // Moving to the map screen removes that presence entry.
        tapMenu(R.id.action_map);
        assertNull(read(db.child("onlineUsers/ann@x,com")));
        // leaving the chat keeps the rest of the app connected
        assertEquals(Boolean.TRUE, read(com.google.firebase.database.FirebaseDatabase.getInstance().getReference(".info/connected")));
    }

    @Test
    public void signInRecordsUserIdDeviceAccountsAndToken() {
        // A stored device token has to be copied into user-device-token when the user signs in.
        prefs.edit().putString("firebase_device_token", "tok-1").commit();
        openChat();
        signIn(ME, "Ann");
        // "2001" is the id issued when the counter is present; the test after this one covers the
        // case with no counter.
        assertEquals("2001", read(db.child("userId/ann@x,com/id")));
        assertEquals("tok-1", read(db.child("user-device-token/ann@x,com/token")));
        Map<?, ?> devices = (Map<?, ?>) read(db.child("device-id-accounts-info"));
        // The device-accounts record holds the display name and address joined by " - ".
        assertTrue(devices.toString().contains("Ann - " + ME));
    }

    @Test
    public void firstSignInWithoutACounterStillGetsAnId() {
        // Removing the sequences node makes the chat issue the first id with no counter present.
        db.child("sequences").removeValue();
        openChat();
        signIn(ME, "Ann");
        // The chat asks again for each id below 2000, so the counter is run up to there.
        assertEquals("2000", read(db.child("userId/ann@x,com/id")));
    }

    @Test
    public void emojiKeyboardTogglesFromTheLogo() throws Exception {
        // the emoji sheet downloaded on an earlier run
        new java.io.File(app.getFilesDir(), "ios_emoji_sheet.png").createNewFile();
        openChat();
        signIn(ME, "Ann");
        assertTrue(chat.messageInput instanceof com.vanniktech.emoji.EmojiEditText);
        chat.logoImageView.performClick();
        assertTrue(chat.messageInput.hasFocus());
        // the keyboard answers that it shows, as an input method does
        com.vanniktech.emoji.EmojiPopup popup = org.robolectric.util.ReflectionHelpers.getField(chat, "emojiPopup");
        popup.onReceiveResult(android.view.inputmethod.InputMethodManager.RESULT_UNCHANGED_SHOWN, null);
        settle();
        assertTrue(popup.isShowing());
        // Once the popup shows, the logo shows the keyboard icon so the user can switch back.
        assertEquals(R.drawable.ic_keyboard_white_24px,
                org.robolectric.Shadows.shadowOf(chat.logoImageView.getDrawable()).getCreatedFromResId());
    }
}
