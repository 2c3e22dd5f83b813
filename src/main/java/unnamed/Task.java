/*
 * Base class whose run() does nothing unless a subclass overrides it.
 */
package unnamed;

public class Task {

    public void run() {
    }
}
