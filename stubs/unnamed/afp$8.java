// Stand-in for one of the analytics SDK's (Flurry) set-up tasks, the top-level class afp$8: does nothing.
package unnamed;

public final class afp$8 implements Runnable {

    public afp$8(afp agent, boolean enableProton) {
    }

    @Override
    public void run() {
    }
}
