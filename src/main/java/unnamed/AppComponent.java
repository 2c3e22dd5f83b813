/*
 * Root object graph: the constructor wires providers from the builder's modules, and the
 * overridden methods hand out executors, cxq and per-request objects. Providers are built in
 * dependency order, so each one only receives fields already assigned above it. The component
 * passes itself, through cniProvider, to providers that need it, and creates a new SignalCollector
 * for every signal request.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class AppComponent extends cni {
    /**
     * These three field initializers run before the constructor body, so scheduledExecutorProvider
     * is already set when cocProvider is built from it.
     */
    fdm<Executor> executorProvider = fdc.a(dft.b());
    private fdm<ThreadFactory> threadFactoryProvider = fdc.a(dfy.b());
    fdm<ScheduledExecutorService> scheduledExecutorProvider = fdc.a(new dfx(this.threadFactoryProvider));
    fdm<dyj> dyjProvider;
    fdm<cxq> cxqProvider;
    ContextFactory dialogModule;
    CbgFactory dialogHelper;
    fdm<cyi<bri, czm>> cyiCzmProvider;
    private FallbackContextFactory contextProvider;
    private fdm<eoe> blockingModule;
    private fdm<cnk> cnkProvider;
    fdm<cni> cniProvider;
    private fdm<czo> czoProvider;
    dgt appModule;
    fdm<cau> cauProvider;
    fdm<epa> epaProvider;
    fdm<String> stringProvider;
    fdm<emx> emxProvider;
    CollectorFactoryProvider collectorFactoryProvider;
    AdapterFactory adapterFactory;
    fdm<bzu> bzuProvider;
    fdm<cby> cbyProvider;
    private dei deiFactory;
    fdm<dca<def>> dcaDefProvider;
    private dbz dbzModule;
    fdm<dca<dbw>> dcaDbwProvider;
    fdm<eot> eotProvider;
    fdm<cyi<bri, czl>> cyiCzlProvider;
    dgz providesBebFactory;
    fdm<bqt> bqtProvider;
    dha providesBzhFactory;
    coc cocProvider;
    private fdm<cdz> cdzProvider;

    private AppComponent(final AppComponentBuilder appModuleBuilder) {
        // Assignment order matters: moving a line above the fields it reads would hand a null into
        // that factory; for example, cnkProvider needs dialogModule, dialogHelper, cxqProvider,
        // cyiCzmProvider and blockingModule to be assigned first.
        dyjProvider = fdc.a(new dgs(appModuleBuilder.dataModule));
        cxqProvider = fdc.a(cxt.b());
        dialogModule = new ContextFactory(appModuleBuilder.appModule);
        dialogHelper = new CbgFactory(appModuleBuilder.appModule);
        cyiCzmProvider = fdc.a(new CymFactory(appModuleBuilder.appModule, cxqProvider));
        contextProvider = new FallbackContextFactory(appModuleBuilder.appModule);
        blockingModule = fdc.a(new eoj(cxqProvider, (fdm) dfu.b(), contextProvider));
        cnkProvider = fdc.a(new dhd(dialogModule, dialogHelper, cxqProvider, cyiCzmProvider, blockingModule));
        // Wraps the component itself, while it is still being constructed; czoProvider and
        // collectorFactoryProvider both take this provider, so what they obtain refers to this
        // component.
        cniProvider = fde.a(this);
        czoProvider = fdc.a(new czp(cniProvider));
        appModule = appModuleBuilder.appModule;
        cauProvider = fdc.a(new CauFactory(appModule));
        epaProvider = fdc.a(new epc(dialogModule, dialogHelper, cauProvider));
        stringProvider = fdc.a(new StringFactory(appModule));
        emxProvider = fdc.a(new emy(dyjProvider));
        collectorFactoryProvider = new CollectorFactoryProvider(appModule, cniProvider);
        adapterFactory = new AdapterFactory(dialogModule);
        bzuProvider = fdc.a(new BzuFactory(appModuleBuilder.bzuModule));
        cbyProvider = fdc.a(dfv.b());
        deiFactory = new dei(dfu.b(), dialogModule);
        dcaDefProvider = fdc.a(new dcd(deiFactory, dyjProvider));
        dbzModule = new dbz(dfu.b(), dialogModule);
        dcaDbwProvider = fdc.a(new dcc(dbzModule, dyjProvider));
        eotProvider = fdc.a(new dce(dyjProvider));
        cyiCzlProvider = fdc.a(new CxuFactory(appModule, cxqProvider));
        providesBebFactory = new dgz(appModuleBuilder.componentsModule);
        bqtProvider = fdc.a(new epk(appModuleBuilder.epjModule, dialogModule, dialogHelper));
        providesBzhFactory = new dha(appModuleBuilder.componentsModule);
        cocProvider = new coc(scheduledExecutorProvider, dyjProvider);
        cdzProvider = fdc.a(new dhf(dialogModule));
    }

    /**
     * The extra byte parameter is ignored; this package-visible constructor only delegates to the
     * private one.
     */
    AppComponent(final AppComponentBuilder appModuleBuilder, byte b) {
        this(appModuleBuilder);
    }

    @Override
    public final Executor a() {
        return executorProvider.a();
    }

    @Override
    public final Executor b() {
        // Unlike a(), this calls dfu.c() directly on every call instead of going through a stored
        // provider.
        return dfu.c();
    }

    @Override
    public final cxq c() {
        return cxqProvider.a();
    }

    @Override
    public final czn.a e() {
        // Returns a new dgx tied to this component on each call; d() does the same with dgu.
        return new dgx(this, (byte) 0);
    }

    @Override
    public final cvc.a d() {
        return new dgu(this, (byte) 0);
    }

    @Override
    protected final daa a(final dab request) {
        // Each request gets its own SignalCollector, which keeps the request and reads shared
        // providers from this component.
        return new SignalCollector(this, request, (byte) 0);
    }
}
