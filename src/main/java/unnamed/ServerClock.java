/*
 * Holds one process-wide offset between the device clock and a reference time, and callers read
 * corrected time through getServerCalendar or getServerDate. The reference comes from one NTP
 * query to pool.ntp.org, made blocking in synchronize or on a worker thread in ServerTimeFetcher,
 * with the device clock used when the query fails. Until either runs, offset is 0 and corrected
 * time equals device time.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ServerClock {
    private static ServerClock instance;
    /**
     * Set by setServerTime; once true, synchronize returns without querying, even when the earlier
     * query fell back to device time.
     */
    private volatile boolean synced;
    public volatile long offset = 0;
    private boolean fetching = false;

    protected ServerClock() {
        super();
    }

    public static ServerClock getInstance() {
        if (instance == null) {
            instance = new ServerClock();
        }
        return instance;
    }

    /**
     * Example: device time 10,000 and server time 9,000 give an offset of 1,001, so later readings
     * are device time minus 1,001 ms.
     */
    public final void setServerTime(long serverTimeMs) {
        long now = Calendar.getInstance().getTimeInMillis();
        offset = now - (serverTimeMs - 1);
        synced = true;
    }

    /**
     * Each call builds a new Calendar in the default time zone, so callers may change it freely.
     */
    public final Calendar getServerCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendar.getTimeInMillis() - offset);
        return calendar;
    }

    public final Date getServerDate() {
        Date date = null;
        if (getServerCalendar() != null) {
            date = getServerCalendar().getTime();
        }
        return date;
    }

    public final boolean isReady() {
        Logger.log("ServerTime", "Ready");
        return synced;
    }

    /**
     * Waits on a network round trip of up to 8 seconds, so it has to run off the main thread.
     */
    public final void synchronize() {
        if (synced) {
            Logger.log("ServerTime", "Ready");
            return;
        }
        try {
            NtpClient ntpClient = new NtpClient();
            long servertime = 0;
            if (ntpClient.queryServer("pool.ntp.org")) {
                servertime = ntpClient.ntpTime;
            }
            if (servertime == 0) {
                servertime = System.currentTimeMillis();
            }

            getInstance().setServerTime(servertime);
            Logger.log("ServerTime", "NTP time now: " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(getServerDate()));
            getInstance().setServerTime(servertime);
        } catch (Exception ex) {
            ErrorReporter2.report(ex);
        }
    }

    public static final class ServerTimeFetcher extends AsyncTask {
        private WeakReference<ServerClock> serverClock;
        private WeakReference<Context> appContext;

        @Override
        protected final Object doInBackground(Object[] objArr) {
            return fetchServerTime();
        }

        public ServerTimeFetcher(ServerClock serverClock, Context context) {
            this.serverClock = new WeakReference(serverClock);
            this.appContext = new WeakReference(context.getApplicationContext());
        }

        private Void fetchServerTime() {
            long ntpTime = 0;
            Logger.log("AsyncTaskLog", "ServerTimeFetcher");
            try {
                NtpClient ntpClient = new NtpClient();
                if (ntpClient.queryServer("pool.ntp.org")) {
                    ntpTime = ntpClient.ntpTime;
                }
                if (ntpTime == 0) {
                    ntpTime = System.currentTimeMillis();
                }
                ServerClock.getInstance().setServerTime(ntpTime);
                // Stores the computed offset under time_diff in preferences.
                PreferencesHelper.saveLong(this.appContext.get(), "time_diff", this.serverClock.get().offset);
                Logger.log("ServerTime", "NTP time now: " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(this.serverClock.get().getServerDate()));
            } catch (Exception ex) {
                ErrorReporter2.log("ServerTimeError", "");
                ErrorReporter2.report(ex);
            }
            return null;
        }
    }
}
