// Stand-in for one of the analytics SDK's (Flurry) set-up tasks, the top-level class afp$5: does nothing.
package unnamed;

public final class afp$5 implements Runnable {

    public afp$5(afp agent) {
    }

    @Override
    public void run() {
    }
}
