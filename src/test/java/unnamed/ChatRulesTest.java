/*
 * Checks the rules behind the chat's jobs by posting through the real send button and counting
 * what reaches the messages node. The rules covered are flood and repeat limits, blacklisted
 * words, account locks, hard blocks, whole-address block filtering, window order, the
 * three-reports-a-day timestamps and what enough reports do. Where a rule other than the flood
 * limit should decide, tests reset the chat's own timing fields directly.
 */
package unnamed;

import android.view.View;

import com.google.firebase.database.ServerValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

/** The rules the chat's jobs rest on: send checks, filters, order, report limits and effects. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends ChatTestBase {

    /**
     * Sends through the real button and returns how many messages the database holds, 0 when the
     * node is absent, so a refused send shows up as an unchanged count.
     */
    private int send(String text) {
        chat.messageInput.setText(text);
        chat.sendButton.performClick();
        settle();
        Object all = read(db.child("messages"));
        return all == null ? 0 : ((Map<?, ?>) all).size();
    }

    @Test
    public void floodControlStopsFastAndRepeatedMessages() {
        openChat();
        signIn(ME, "Ann");
        // Three quick sends land (counts 1, 2, 3); the fourth is refused, the count stays at 3,
        // and a flood timestamp is stored.
        assertEquals(1, send("one"));
        assertEquals(2, send("two"));
        assertEquals(3, send("three"));
        assertEquals(3, send("four"));
        assertTrue(prefs.getLong("last_flood_timestamp", 0) > 0);

        // Clears the flood state in both the preferences and the chat so only the repeat rule is
        // left to act.
        prefs.edit().putLong("last_flood_timestamp", 0).commit();
        chat.floodCount = 0;
        chat.lastMessageTime = 0;
        send("same");
        chat.lastMessageTime = 0;
        send("same");
        chat.lastMessageTime = 0;
        // Clearing lastMessageTime before each send rules out timing, so only repetition matters:
        // from 3, two "same" sends give 5 and the third is refused.
        assertEquals(5, send("same"));
    }

    @Test
    public void blacklistWordsAndLockedAccountsCannotPost() {
        Map<String, Object> rule = new HashMap<>();
        // The spaces around the word make the rule match "spam" as a separate word inside "buy
        // spam now", which is refused at count 0.
        rule.put("value", " spam ");
        db.child("chatBlackList").push().setValue(rule);
        openChat();
        signIn(ME, "Ann");
        assertEquals(0, send("buy spam now"));
        assertEquals(1, send("fine"));

        db.child("chatBlackList").removeValue();
        // A lastTimeBlock of the server's current time locks the account, so "locked out" is
        // refused and the count stays at 1.
        db.child("userId/ann@x,com/lastTimeBlock").setValue(ServerValue.TIMESTAMP);
        settle();
        chat.lastMessageTime = 0;
        assertEquals(1, send("locked out"));
    }

    @Test
    public void hardBlockStopsTheDeviceFromPosting() {
        Map<String, Object> admin = new HashMap<>();
        admin.put("value", ME);
        db.child("adminList").push().setValue(admin);
        openChat();
        signIn(ME, "Ann");
        assertEquals(1, send("mine"));
        row("mine").findViewById(R.id.manageMessageTextView).performClick();
        settle();
        // A hard block from the manage dialog asks for confirmation first; the latest dialog's
        // positive button confirms it.
        chat.getChildFragmentManager().findFragmentByTag("manageMessageDialogFragment").getView()
                .findViewById(R.id.hardBlockButton).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        chat.lastMessageTime = 0;
        // After the hard block, this device's next send is refused even though the sender is an
        // admin, and the count stays at 1.
        assertEquals(1, send("again"));
    }

    @Test
    public void blockedEmailFilterMatchesWholeAddressesOnly() {
        prefs.edit().putString("last_login_on_device", ME).putString("blocked_users-" + ME, "ab@x.com;").commit();
        post("B", "b@x.com", "from b");
        post("AB", "ab@x.com", "from ab");
        openChat();
        assertNotNull(row("from b"));
        assertNull(row("from ab"));
    }

    @Test
    public void olderMessageEnteringTheWindowGoesFirst() {
        // A window of two shows only middle and newest; removing newest brings oldest back in, and
        // the assertions expect it ahead of middle.
        prefs.edit().putString("limit_to_last_chat_message", "2").commit();
        post("A", "a@x.com", "oldest");
        post("A", "a@x.com", "middle");
        String newest = post("A", "a@x.com", "newest");
        openChat();
        db.child("messages/" + newest).removeValue();
        settle();
        assertEquals("oldest", chat.messageAdapter.a(0).getText());
        assertEquals("middle", chat.messageAdapter.a(1).getText());
    }

    @Test
    public void threeReportsADayLimit() {
        // Uses the server clock the app uses, so the ages below are measured against the same
        // time.
        long now = ServerClock.getInstance().getServerCalendar().getTimeInMillis();
        String recent = (now - 1000) + " " + (now - 2000) + " " + (now - 3000);
        assertFalse(TimestampUtils.isOlderThanOneDay(recent));
        // 90,000,000 ms is 25 hours, more than one day's 86,400,000, so one of the three
        // timestamps is too old and a new report is allowed.
        String oneOld = (now - 90000000L) + " " + (now - 2000) + " " + (now - 3000);
        assertTrue(TimestampUtils.isOlderThanOneDay(oneOld));
        // Rotation drops the expired timestamp and still leaves three space-separated entries.
        String rotated = TimestampUtils.rotateTimestamps(oneOld);
        assertFalse(rotated.contains(String.valueOf(now - 90000000L)));
        assertEquals(3, rotated.split(" ").length);
    }

    @Test
    public void reportsPastThresholdsBlankMessagesAndBlacklistTheAbuser() {
        String key = post("Bob", BOB, "abuse");
        // Four reports from different reporters, written before sign-in, put the poster past the
        // three-report threshold the existing comment describes.
        for (String reporter : new String[]{"r1@x,com", "r2@x,com", "r3@x,com", "r4@x,com"}) {
            Map<String, Object> msg = new HashMap<>();
            msg.put("id", key);
            msg.put("email", BOB);
            msg.put("name", "Bob");
            msg.put("text", "abuse");
            Map<String, Object> report = new HashMap<>();
            report.put("abuserEmail", BOB);
            report.put("message", msg);
            db.child("report-abuse/bob@x,com/" + reporter).setValue(report);
        }
        openChat();
        signIn(BOB, "Bob");
        // the abuser's own client adds itself to the blacklist past three reports
        assertTrue(String.valueOf(read(db.child("chatBlackList"))).contains(BOB));
        // A card is built by hand around the stored message, so the warning listener can run
        // without opening the profile dialog.
        ReportUserDialog card = new ReportUserDialog();
        card.message = readMessage(db.child("messages/" + key));
        card.message.setId(key);
        card.reportChecker = new ReportAbuseRepository();
        // Three loaded reports are enough for the listener to blank the message text to three
        // spaces.
        new ReportWarningListener(card).onReportsLoaded(java.util.Arrays.asList(
                new com.talnotor.iss.entity.ReportAbuseValue("r1", "R1", "x", card.message),
                new com.talnotor.iss.entity.ReportAbuseValue("r2", "R2", "x", card.message),
                new com.talnotor.iss.entity.ReportAbuseValue("r3", "R3", "x", card.message)));
        settle();
        assertEquals("   ", read(db.child("messages/" + key + "/text")));
    }

    @Test
    public void unblockAllKeepsOtherUsersOwnBlocks() {
        // Both users have blocked each other, so each side's entry holds both flags.
        Map<String, Object> both = new HashMap<>();
        both.put("email", BOB);
        both.put("addedyMe", true);
        both.put("addedByAnother", true);
        db.child("my-block/ann@x,com/bob@x,com").setValue(both);
        Map<String, Object> mirror = new HashMap<>();
        mirror.put("email", ME);
        mirror.put("addedyMe", true);
        mirror.put("addedByAnother", true);
        db.child("my-block/bob@x,com/ann@x,com").setValue(mirror);
        openChat();
        signIn(ME, "Ann");
        tapMenu(R.id.action_blocked_users);
        android.support.v4.app.Fragment list = chat.getChildFragmentManager().findFragmentByTag("showBlockedUsersDialogFragment");
        list.getView().findViewById(R.id.unblockAllButton).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Unblocking all sets the user's own addedyMe to false, while the other user's block of
        // them stays true.
        assertEquals(Boolean.FALSE, read(db.child("my-block/ann@x,com/bob@x,com/addedyMe")));
        assertEquals(Boolean.TRUE, read(db.child("my-block/bob@x,com/ann@x,com/addedyMe")));
    }
}
