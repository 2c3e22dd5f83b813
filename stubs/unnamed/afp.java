// Stand-in for the analytics SDK's agent implementation (Flurry FlurryAgentImpl, obfuscated afp): runs nothing it is handed.
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class afp {

    /** Initialised flag. */
    public static final AtomicBoolean b = new AtomicBoolean(false);

    private static final afp INSTANCE = new afp();

    /** Registered report providers. */
    public List<afn> a_6;

    public static afp a() {
        return INSTANCE;
    }

    /** Queue a set-up task: the stand-in accepts it and does not run it. */
    public void b(Runnable task) {
    }
}
