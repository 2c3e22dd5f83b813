/*
 * Builds the webview-cookie pipeline step. A CookieLoader runs on the pipeline's executor, and the
 * step is given a one-second timeout. Any Exception the step catches is replaced with an empty
 * string through EmptyStringHandler, so a caught failure still yields a String.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public final class WebViewCookieFactory implements DependencyFactory {
    private final DependencyProvider<TaskPipeline> pipelineProvider;
    private final DependencyProvider<Context> contextProvider;

    private WebViewCookieFactory(DependencyProvider<TaskPipeline> pipelineProvider,
            DependencyProvider<Context> contextProvider) {
        this.pipelineProvider = pipelineProvider;
        this.contextProvider = contextProvider;
    }

    public static WebViewCookieFactory create(DependencyProvider<TaskPipeline> pipelineProvider,
            DependencyProvider<Context> contextProvider) {
        return new WebViewCookieFactory(pipelineProvider, contextProvider);
    }

    @Override
    public final Object get() {
        TaskPipeline pipeline = pipelineProvider.get();
        Context context = contextProvider.get();
        TaskPipeline.Starter starter = pipeline.start("webview-cookie");
        // executorOf(pipeline) runs the cookie read on the pipeline's own executor instead of the
        // thread that calls get.
        TaskPipeline.Stage stage = starter.fromCallable(new CookieLoader(context),
                TaskPipeline.executorOf(pipeline)).withTimeout(1L, TimeUnit.SECONDS);
        // The handler catches Exception, so an Error is not recovered here and still fails the
        // step.
        return (ObservableFuture) ProvisionChecks.checkNotNull(stage.catching(Exception.class,
                new FallbackAdapter(EmptyStringHandler.instance)).build(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
