// Stand-in for the analytics SDK's logger access (Fabric.getLogger): the same logger AppInitializer hands out.
package unnamed;

public final class LogProvider {

    private LogProvider() {
    }

    public static InternalLogger getLogger() {
        return AppInitializer.getLogger();
    }
}
