/*
 * Builds, for one request, the sets of signal sources handed back as czz values, plus a dfr
 * result. a() assembles a fixed list of sources, several wrapped in ddh with a timeout and the
 * shared scheduler, and freezes it; b() always includes two request-derived sources and adds each
 * remaining one only when its fyp flag is on. The constructor stores the request and prepares the
 * per-source objects that b() and c() use, reading executors and the Context from the parent
 * AppComponent.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Collects the signal sources for one request.
 */
final class SignalCollector extends daa {

    private final AppComponent parent;
    private dab request;
    private dax contextSignal;
    private daj requestStringFactory;
    private dbf nullableContextSignal;
    private dbj executorContextSignal;
    private dbn requestStringSignal;
    private dal requestDataFactory;
    private dak applicationInfoFactory;
    private dae applicationInfoSignal;
    private dai scheduledContextSignal;
    private dat executorSignal;
    private dam requestParamsFactory;
    /**
     * These four providers become the values of the map built in the constructor under the keys
     * gms-signals, build-url, http and preprocess.
     */
    private fdm<emk> gmsSignalsProvider;
    private fdm<emk> buildUrlProvider;
    private fdm<emk> httpProvider;
    private fdm<emk> preprocessProvider;
    private fdm<Map<String, emk>> signalsMapProvider;
    private fdm<Set<cqo<dgk>>> signalSetSource;
    private fdm<Set<cqo<dgk>>> signalSetProvider;
    private fdm<dfr> resultProvider;

    @Override
    public final czz<JSONObject> a() {
        // The executor that the returned czz pairs with the final set.
        cby executor = dfu.c();
        fdj builder = new fdj<>();

        // This source and two below get a zero timeout in ddh; the application-info and context
        // sources instead read their timeouts from fyp.bM and fyp.bV through bkr.e(), as long
        // values.
        dbl requestStringTask = new dbl(dhj.c(), dfu.c(), daj.a(this.request));
        ScheduledExecutorService scheduler = (ScheduledExecutorService) this.parent.scheduledExecutorProvider.a();
        builder = builder.a((deb) fdi.a(new ddh(requestStringTask, 0L, scheduler),
                "Cannot return null from a non-@Nullable @Provides method"));

        dbs appInfoTask = new dbs(dhk.c(), (ScheduledExecutorService) this.parent.scheduledExecutorProvider.a(),
                this.request.a.h, dak.a(this.request));
        scheduler = (ScheduledExecutorService) this.parent.scheduledExecutorProvider.a();
        long appInfoTimeout = bkr.e().a(fyp.bM).longValue();
        builder = builder.a((deb) fdi.a(new ddh(appInfoTask, appInfoTimeout, scheduler),
                "Cannot return null from a non-@Nullable @Provides method"));

        dag contextTask = new dag(dhl.c(), (ScheduledExecutorService) this.parent.scheduledExecutorProvider.a(),
                ContextFactory.provideContext(this.parent.appModule));
        scheduler = (ScheduledExecutorService) this.parent.scheduledExecutorProvider.a();
        long contextTimeout = bkr.e().a(fyp.bV).longValue();
        builder = builder.a((deb) fdi.a(new ddh(contextTask, contextTimeout, scheduler),
                "Cannot return null from a non-@Nullable @Provides method"));

        dau contextExecutorTask = new dau(dhm.c(), ContextFactory.provideContext(this.parent.appModule),
                (ScheduledExecutorService) this.parent.scheduledExecutorProvider.a(), dfu.c());
        scheduler = (ScheduledExecutorService) this.parent.scheduledExecutorProvider.a();
        builder = builder.a((deb) fdi.a(new ddh(contextExecutorTask, 0L, scheduler),
                "Cannot return null from a non-@Nullable @Provides method"));

        dar executorTask = new dar(dfu.c());
        scheduler = (ScheduledExecutorService) this.parent.scheduledExecutorProvider.a();
        builder = builder.a((deb) fdi.a(new ddh(executorTask, 0L, scheduler),
                "Cannot return null from a non-@Nullable @Provides method")).a(dap.b());

        // Added without a ddh wrapper or timeout, as are dap.b(), dbh and the two sources built by
        // the helper methods.
        builder = builder.a(new dbd(null, ContextFactory.provideContext(this.parent.appModule),
                daj.a(this.request), dfu.c()));
        builder = builder.a(new dbh(dhi.c(), dfu.c(), ContextFactory.provideContext(this.parent.appModule)))
                .a(buildInfo())
                .a(buildAppInfo());

        // Freeze the collected signals: empty, singleton or an unmodifiable copy.
        int size = builder.a.size();
        Set set;
        if (size != 0) {
            if (size != 1) {
                // With more than one element the HashSet copy also collapses entries that are
                // equal to each other, so the frozen set can hold fewer entries than were added.
                set = Collections.unmodifiableSet(new HashSet<>(builder.a));
            } else {
                set = Collections.singleton(builder.a.get(0));
            }
        } else {
            set = Collections.emptySet();
        }
        return new czz<>(executor, set);
    }

    /**
     * Builds a new daz on each call from the string stored under "ms" in request.a.a and from
     * request.a.f, so a() and b() never share an instance.
     */
    private final daz buildAppInfo() {
        return new daz(
                dhm.c(),
                dfu.c(),
                fdi.a(
                        this.request.a.a.getString("ms"),
                        "Cannot return null from a non-@Nullable @Provides method"
                ),
                this.request.a.f
        );
    }

    /**
     * Builds a new dbp on each call around request.a.e, passed through fdi.a.
     */
    private final dbp buildInfo() {
        return new dbp(
                dhh.b(),
                dfu.c(),
                fdi.a(
                        this.request.a.e,
                        "Cannot return null from a non-@Nullable @Provides method"
                )
        );
    }

    @Override
    public final czz<JSONObject> b() {
        // Each source is wrapped here, but the wrapper's a() is only called inside its flag check
        // below, so a disabled source is never read through it.
        fda lazyContextSignal = fdc.b(contextSignal);
        daz appInfo = buildAppInfo();
        fda lazyNullableContextSignal = fdc.b(nullableContextSignal);
        fda lazyExecutorContextSignal = fdc.b(executorContextSignal);
        fda lazyRequestStringSignal = fdc.b(requestStringSignal);
        dbp info = buildInfo();
        fda lazyApplicationInfoSignal = fdc.b(applicationInfoSignal);
        fda lazyScheduledContextSignal = fdc.b(scheduledContextSignal);
        fda lazyExecutorSignal = fdc.b(executorSignal);
        cby executor = dfu.c();
        // Unlike in a(), this set stays a mutable HashSet; with only the cP and cW flags on it
        // holds four entries: appInfo, info, and the context and executor sources.
        Set set = new HashSet<>();
        set.add(appInfo);
        set.add(info);
        if (bkr.e().a(fyp.cP).booleanValue()) {
            set.add((deb) lazyContextSignal.a());
        }
        if (bkr.e().a(fyp.cQ).booleanValue()) {
            set.add((deb) lazyNullableContextSignal.a());
        }
        if (bkr.e().a(fyp.cR).booleanValue()) {
            set.add((deb) lazyExecutorContextSignal.a());
        }
        if (bkr.e().a(fyp.cS).booleanValue()) {
            set.add((deb) lazyRequestStringSignal.a());
        }
        if (bkr.e().a(fyp.cU).booleanValue()) {
            set.add((deb) lazyApplicationInfoSignal.a());
        }
        if (bkr.e().a(fyp.cV).booleanValue()) {
            set.add((deb) lazyScheduledContextSignal.a());
        }
        if (bkr.e().a(fyp.cW).booleanValue()) {
            set.add((deb) lazyExecutorSignal.a());
        }
        return fdi.a(new czz(executor, set), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final dfr c() {
        // Returns what the provider built in the constructor from the emh signal set yields.
        return resultProvider.a();
    }

    private SignalCollector(AppComponent parent, final dab request) {
        this.parent = parent;
        // The request must be stored before the daj, dal, dak and dam objects below, which are all
        // built from this.request.
        this.request = fdi.a(request);

        this.contextSignal = new dax(dhm.b(), parent.dialogModule, parent.scheduledExecutorProvider, (fdm) dfu.b());
        this.requestStringFactory = new daj(this.request);
        // Reuses requestStringFactory, so that field must be assigned first; requestStringSignal
        // below depends on it the same way.
        this.nullableContextSignal = new dbf(NullFactory.create(), parent.dialogModule, requestStringFactory, dfu.b());
        this.executorContextSignal = new dbj((fdm) dhi.b(), dfu.b(), parent.dialogModule);
        this.requestStringSignal = new dbn((fdm) dhj.b(), dfu.b(), requestStringFactory);

        this.requestDataFactory = new dal(this.request);
        this.applicationInfoFactory = new dak(this.request);
        // Needs requestDataFactory and applicationInfoFactory, both created on the two lines above
        // from the same request.
        this.applicationInfoSignal = new dae((fdm) dhk.b(), parent.scheduledExecutorProvider, requestDataFactory, applicationInfoFactory);
        this.scheduledContextSignal = new dai((fdm) dhl.b(), parent.scheduledExecutorProvider, parent.dialogModule);
        this.executorSignal = new dat(dfu.b());
        this.requestParamsFactory = new dam(this.request);

        this.gmsSignalsProvider = fdc.a(eme.b());
        this.buildUrlProvider = fdc.a(emd.b());
        this.httpProvider = fdc.a(emf.b());
        this.preprocessProvider = fdc.a(emg.b());

        // Built with fdf.a(4) and four named entries, each key mapping to one of the providers
        // created just above.
        this.signalsMapProvider = fdf.a(4).a("gms-signals", gmsSignalsProvider).a("build-url", buildUrlProvider).a("http", httpProvider).a("preprocess", preprocessProvider).a();

        // Combines the request parameters from dam, the Context, dfu.b() and the named map; its
        // result feeds signalSetProvider and then resultProvider, in that order.
        this.signalSetSource = fdc.a(new emh(requestParamsFactory, parent.dialogModule, (fdm) dfu.b(), signalsMapProvider));
        this.signalSetProvider = fdk.a(0, 1).b(signalSetSource).a();

        this.resultProvider = fdc.a(dgl.a(dfu.b(), parent.scheduledExecutorProvider, signalSetProvider));
    }

    /**
     * The extra byte is ignored; AppComponent.a(dab) uses this constructor for every request.
     */
    SignalCollector(AppComponent parent, final dab request, byte b) {
        this(parent, request);
    }
}
