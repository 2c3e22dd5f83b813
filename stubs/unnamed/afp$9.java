// Stand-in for one of the analytics SDK's (Flurry) set-up tasks, the top-level class afp$9: does nothing.
package unnamed;

public final class afp$9 implements Runnable {

    public afp$9(afp agent, boolean includeBackgroundSessions, boolean crashEnabled) {
    }

    @Override
    public void run() {
    }
}
