/*
 * Callable that collects signals for the held context through the source's collector and returns
 * whatever the collector produces. SignalsProviderFactory2 submits it to an executor.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

final class SignalLoader implements Callable {

    private final SignalsSource signalsRunner;
    private final Context context;

    @Override
    public final Object call() {
        SignalsSource r = signalsRunner;
        Context c = context;
        return r.collector.collect(c);
    }

    SignalLoader(SignalsSource signalsRunner, Context context) {
        this.signalsRunner = signalsRunner;
        this.context = context;
    }
}
