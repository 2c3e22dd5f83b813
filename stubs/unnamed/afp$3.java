// Stand-in for one of the analytics SDK's (Flurry) set-up tasks, the top-level class afp$3: does nothing.
package unnamed;

public final class afp$3 implements Runnable {

    public afp$3(afp agent, afj listener) {
    }

    @Override
    public void run() {
    }
}
