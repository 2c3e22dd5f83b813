// Stand-in for one of the analytics SDK's (Flurry) set-up tasks, the top-level class afp$4: does nothing.
package unnamed;

public final class afp$4 implements Runnable {

    public afp$4(afp agent, long continueWindowMillis, afl config) {
    }

    @Override
    public void run() {
    }
}
