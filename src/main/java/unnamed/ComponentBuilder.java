/*
 * Collects the five modules that ChildComponentImpl reads and creates the component in build().
 * The ad unit and signals modules must be supplied through their setters. The request context,
 * mediation signal and custom signal modules fall back to fresh defaults.
 */
package unnamed;

final class ComponentBuilder implements ChildComponent.Builder {
    RequestContextModule requestContextModule;
    AdUnitModule adUnitModule;
    SignalsModule signalsModule;
    MediationSignalModule mediationSignalModule;
    CustomSignalModule customSignalModule;
    private final AppComponent appComponent;

    private ComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Defaults are written into this builder's own fields, so a second build() reuses them. A
     * missing required module throws IllegalStateException naming the module class, and
     * String.valueOf turns a null canonical name into "null".
     */
    @Override
    public final ChildComponent build() {
        if (requestContextModule == null) {
            requestContextModule = new RequestContextModule();
        }
        if (adUnitModule == null) {
            throw new IllegalStateException(
                    String.valueOf(AdUnitModule.class.getCanonicalName()).concat(" must be set"));
        }
        if (signalsModule == null) {
            throw new IllegalStateException(
                    String.valueOf(SignalsModule.class.getCanonicalName()).concat(" must be set"));
        }
        if (mediationSignalModule == null) {
            mediationSignalModule = new MediationSignalModule();
        }
        if (customSignalModule == null) {
            customSignalModule = new CustomSignalModule();
        }
        return new ChildComponentImpl(appComponent, this, (byte) 0);
    }

    @Override
    public final ChildComponent.Builder signalsModule(SignalsModule signalsModule) {
        this.signalsModule = Preconditions.checkNotNull(signalsModule);
        return this;
    }

    @Override
    public final ChildComponent.Builder adUnitModule(AdUnitModule adUnitModule) {
        this.adUnitModule = Preconditions.checkNotNull(adUnitModule);
        return this;
    }

    ComponentBuilder(AppComponent appComponent, byte unused) {
        this(appComponent);
    }

    /**
     * Changes nothing; defaults are filled in by build() instead.
     */
    @Override
    public final ChildComponent.Builder withDefaults() {
        return this;
    }
}
