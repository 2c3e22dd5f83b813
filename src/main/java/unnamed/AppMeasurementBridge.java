/*
 * Logs analytics events through Google Play services' AppMeasurement, reached by reflection so
 * that no compile-time dependency on it is needed. create loads the class, obtains its instance
 * and looks up the logging method; if any of these steps fails it returns null, so callers must
 * check for null. Later calls go through the stored Method and instance, and any reflective
 * failure is swallowed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

public final class AppMeasurementBridge implements AnalyticsBridge {
    private final Method logEventMethod;
    private final Object instance;

    /**
     * All three lookups must succeed, in this order, because each later step needs the class or
     * instance from the one before.
     */
    public static AnalyticsBridge create(final Context context) {
        final Class<?> measurementClass = findAppMeasurementClass(context);
        if (measurementClass != null) {
            final Object instance = fetchInstance(context, measurementClass);
            if (instance != null) {
                final Method method = findLogEventMethod(measurementClass);
                if (method != null) {
                    return new AppMeasurementBridge(instance, method);
                }
            }
        }
        return null;
    }

    private static Class<?> findAppMeasurementClass(final Context context) {
        try {
            return context
                    .getClassLoader()
                    .loadClass("com.google.android.gms.measurement.AppMeasurement");
        } catch (Exception ignored) {
            // The class is not available
            return null;
        }
    }

    private static Object fetchInstance(final Context context, final Class<?> measurementClass) {
        try {
            // For a static getInstance the receiver passed to invoke is ignored, so passing the
            // Class object works.
            return measurementClass
                    .getDeclaredMethod("getInstance", Context.class)
                    .invoke(measurementClass, context);
        } catch (Exception ignored) {
            // Something happened while creating the instance
            return null;
        }
    }

    private static Method findLogEventMethod(final Class<?> measurementClass) {
        try {
            // getDeclaredMethod finds only methods declared by this class itself, including
            // non-public ones, and matches the exact (String, String, Bundle) signature.
            return measurementClass
                    .getDeclaredMethod("logEventInternal", String.class, String.class, Bundle.class);
        } catch (Exception ignored) {
            // The method is not available
            return null;
        }
    }

    private AppMeasurementBridge(final Object instance, final Method logEventMethod) {
        this.instance = instance;
        this.logEventMethod = logEventMethod;
    }

    @Override
    public void logEvent(final String eventName, final Bundle bundle) {
        // Events from logEvent all carry the same fixed origin.
        logEventWithOrigin("fab", eventName, bundle);
    }

    @Override
    public void logEventWithOrigin(final String origin, final String eventName,
                                   final Bundle bundle) {
        try {
            // Exceptions thrown by the call, including those from inside the target method, are
            // caught here, so logging never throws to the caller.
            logEventMethod.invoke(instance, origin, eventName, bundle);
        } catch (Exception ignored) {
            // Failures of the reflective call are ignored
        }
    }
}
