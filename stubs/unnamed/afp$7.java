// Stand-in for one of the analytics SDK's (Flurry) set-up tasks, the top-level class afp$7: does nothing.
package unnamed;

public final class afp$7 implements Runnable {

    public afp$7(afp agent, int listSizeLimit, android.content.Context context) {
    }

    @Override
    public void run() {
    }
}
