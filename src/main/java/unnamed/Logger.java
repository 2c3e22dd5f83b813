/*
 * Sends each tagged message to ErrorReporter2 while enabled is set, and to ErrorReporter while
 * that class's own flag is set.
 */
package unnamed;

public final class Logger {

    public static boolean enabled = false;

    public static void log(String tag, String message){
        if(enabled)
        try {
            ErrorReporter2.log(tag, message);
        } catch (Exception e){
        }

        if(ErrorReporter.enabled){
            ErrorReporter.getInstance().log(tag + ": " + message);
        }
    }
}
