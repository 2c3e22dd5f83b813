/*
 * Keeps a rolling list of millisecond timestamps stored as one space-separated string.
 * ServerClock's adjusted calendar supplies the current time. Parse failures are logged through
 * ErrorReporter2 rather than thrown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class TimestampUtils {
    // Drops the oldest timestamp and appends the current server time
    public static String rotateTimestamps(String pReportAbuseTimestamps) {
        String newTimestamps = "";
        try {
            // Example: "100 300 200" loses 100, the smallest. With now=500 the result is "300 200
            // 500", keeping the original order. Only the first copy of a duplicated minimum is
            // removed. An empty or non-numeric token makes parsing throw, and "" is returned.
            String[] stampsArr = pReportAbuseTimestamps.split(" ");
            List<Long> stampsLongList = new ArrayList<>();
            for (String stampLongStr : stampsArr) {
                stampsLongList.add(Long.parseLong(stampLongStr));
            }
            stampsLongList.remove(Collections.min(stampsLongList));
            stampsLongList.add(ServerClock.getInstance().getServerCalendar().getTimeInMillis());
            for (Long timeMi : stampsLongList) {
                newTimestamps = newTimestamps + timeMi + " ";
            }
        } catch (Exception ex) {
            ErrorReporter2.logException(ex);
        }
        return newTimestamps.trim();
    }

    public static boolean isOlderThanOneDay(String timestamps){
        try {
            String[] stampsArr = timestamps.split(" ");
            Collection<Long> stampsLongList = new ArrayList<>();
            for (String stampLongStr : stampsArr) {
                stampsLongList.add(Long.parseLong(stampLongStr));
            }
            // True when the smallest timestamp is more than 86400000 ms (24 hours) before now.
            // Exactly 24 hours gives false, and unparsable input also gives false.
            long nowTime = ServerClock.getInstance().getServerCalendar().getTimeInMillis();
            long oldestStamp = Collections.min(stampsLongList);
            return nowTime - oldestStamp > 86400000L;
        } catch (Exception e){
            ErrorReporter2.logException(e);
        }
        return false;
    }
}
