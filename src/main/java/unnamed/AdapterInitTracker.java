/*
 * Records each adapter's initialization outcome once per adapter class and signals when every
 * required adapter has reported. initialize() submits an InitializationTask at most once. Each
 * onAdapterInitialized call, under one lock, skips classes already reported, appends a JSON
 * result, and checks the reported set against the RequiredAdapters.CLASS_NAMES setting. Logging,
 * the adapters-initialized callback and postback scheduling run after the lock is released.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.adapter.MaxAdapter;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts adapter initialization, tracks the list of reported adapters, and schedules the post backs.
 */
public final
class AdapterInitTracker {

    public final AtomicBoolean initialized = new AtomicBoolean();

    public final LocalizedStrings sdk;

    public final Logger2 logger;

    private final JSONArray          initializationResults      = new JSONArray();
    private final LinkedHashSet<String> reportedAdapterClasses = new LinkedHashSet<>();

    private final Object lock = new Object();

    public
    AdapterInitTracker(final LocalizedStrings localizedStrings) {
        sdk = localizedStrings;
        logger = localizedStrings.logger;
    }

    public
    void initialize(final Activity activity) {
        // compareAndSet lets only the first call submit the task; later or concurrent calls do
        // nothing, whatever Activity they pass.
        if (initialized.compareAndSet(false, true)) {
            sdk.initController.execute(new InitializationTask(activity, sdk));
        }
    }

    void onAdapterInitialized(final MediationAdapter adapter, final long startTimeMillis, final MaxAdapter.InitializationStatus status, final String errorMessage) {
        // Only report meaningful outcomes; the INITIALIZING state is skipped.
        if (status == null || status == MaxAdapter.InitializationStatus.INITIALIZING) {
            return;
        }

        // These flags carry decisions out of the synchronized block, so the callbacks below run
        // without holding the lock.
        boolean completelyInitialized = false;
        boolean allRequiredInitialized = false;

        synchronized (lock) {
            // Do not report the same adapter twice.
            if (!isReported(adapter)) {
                // isReported takes the same lock again, which Java's reentrant monitors allow; a
                // later report for an already-recorded class is dropped, even if its status
                // differs.
                completelyInitialized = true;
                reportedAdapterClasses.add(adapter.getAdapterClassName());

                // Store the adapter initialization result
                final JSONObject adapterInfo = new JSONObject();

                JsonUtils.putString(adapterInfo, "class", adapter.getAdapterClassName(), sdk);
                JsonUtils.putString(adapterInfo, "init_status", String.valueOf(status.getCode()), sdk);
                JsonUtils.putString(adapterInfo, "error_message", JSONObject.quote(errorMessage), sdk);

                initializationResults.put(adapterInfo);

                // Notify once all adapters required by the SDK have been initialized
                if ((!sdk.initController.isComplete)) {
                    final List<String> requiredAdapterClasses = sdk.getSettingList(RequiredAdapters.CLASS_NAMES);

                    // With required classes [A, B], reporting A leaves the flag false and
                    // reporting B then sets it; an empty required list never sets it.
                    if (requiredAdapterClasses.size() > 0 && reportedAdapterClasses.containsAll(requiredAdapterClasses)) {
                        allRequiredInitialized = true;
                        sdk.initController.markComplete();
                    }
                }
            }
        }

        if (completelyInitialized) {
            if (allRequiredInitialized) {
                sdk.logger.log("AppLovinSdk", "All required adapters initialized");

                sdk.onAdaptersInitialized();
            }

            // Runs for the first report of each class, whether or not all required adapters are
            // done.
            sdk.postbackService.maybeScheduleAdapterInitializationPostback(adapter, startTimeMillis, status, errorMessage);
        }
    }

    public
    LinkedHashSet<String> getReportedAdapterClasses() {
        synchronized (lock) {
            return reportedAdapterClasses;
        }
    }

    public
    boolean isReported(final MediationAdapter adapter) {
        synchronized (lock) {
            return reportedAdapterClasses.contains(adapter.getAdapterClassName());
        }
    }

    public
    JSONArray getInitializationResults() {
        synchronized (lock) {
            return initializationResults;
        }
    }
}
