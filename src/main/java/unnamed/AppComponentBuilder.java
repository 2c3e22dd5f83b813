/*
 * Holds the five modules that the AppComponent constructor reads when wiring its providers.
 */
package unnamed;

public final class AppComponentBuilder {
    dgr dataModule;
    dgt appModule;
    dhe bzuModule;
    cnj componentsModule;
    epj epjModule;

    private AppComponentBuilder() {
    }

    AppComponentBuilder(byte b) {
        this();
    }
}
