// Stand-in for the Google Mobile Ads ad listener (obfuscated name bcy): every callback does nothing unless overridden.
package unnamed;

public class bcy {

    /** Ad loaded. */
    public void a() {
    }

    /** Ad failed to load with an error code. */
    public void a(int errorCode) {
    }

    /** Ad opened. */
    public void b() {
    }

    /** Ad closed. */
    public void c() {
    }
}
