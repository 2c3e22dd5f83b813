// Stand-in for one of the analytics SDK's (Flurry) set-up tasks, the top-level class afp$1: does nothing.
package unnamed;

public final class afp$1 implements Runnable {

    public afp$1(afp agent, android.content.Context context, java.util.List<afn> providers) {
    }

    @Override
    public void run() {
    }
}
