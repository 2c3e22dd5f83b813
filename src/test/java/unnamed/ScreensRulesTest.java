/*
 * Checks two rules under Robolectric, with a bare Activity as the context. The people adapter
 * shows the days since a crew member's launch date, and zero when no date is set. The secure
 * string helper returns its default until a value is saved, reads the saved value back, and keeps
 * the key name out of the plain preference file it writes.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnotor.iss.entity.PeopleInSpaceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.*;

/** Rules the screens rest on: days in space, the secure pro flag, the preference pages' defaults. */
@RunWith(RobolectricTestRunner.class)
public class ScreensRulesTest {

    @Test
    public void daysInSpaceCountFromTheLaunchDateAndAMissingDateShowsZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PeopleInSpaceData known = new PeopleInSpaceData();
        known.setName("A");
        // The launch date is ten days and one hour before server time, written as a day with no
        // time of day. The test expects the row to end in " 10".
        known.setLaunchDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(ServerClock.getInstance().getServerDate().getTime() - 10L * 86400000L - 3600000L)));
        PeopleInSpaceData unknown = new PeopleInSpaceData();
        unknown.setName("B");
        // The second member has no launch date, so its row is the zero case.
        PeopleAdapter adapter = new PeopleAdapter(activity, Arrays.asList(known, unknown));
        FrameLayout parent = new FrameLayout(activity);
        // Each row is created with view type 0 and bound by its position, as a RecyclerView would
        // do it, with no layout pass.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertTrue(((TextView) first.itemView.findViewById(R.id.daysText)).getText().toString().endsWith(" 10"));
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        assertTrue(((TextView) second.itemView.findViewById(R.id.daysText)).getText().toString().endsWith(" 0"));
    }

    @Test
    public void secureProFlagRoundTripsAndIsNotStoredInPlainText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("false", PreferencesHelper.getSecureString(activity, "pro_version_g", "false"));
        PreferencesHelper.saveSecureString(activity, "pro_version_g", "true");
        assertEquals("true", PreferencesHelper.getSecureString(activity, "pro_version_g", "false"));
        // Reads the raw secure_prefs file in private mode (0). The key must appear in none of the
        // stored names or values, since getAll().toString() covers both.
        assertFalse(activity.getSharedPreferences("secure_prefs", 0).getAll().toString().contains("pro_version_g"));
    }
}
