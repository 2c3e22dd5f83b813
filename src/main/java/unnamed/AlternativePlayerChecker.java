/*
 * Decides whether playback should use the alternative player from build data and one stored
 * preference. isAlternativePlayerDevice combines a manufacturer test against the shared static
 * RULES list, the API level and, on API 21 and later, the UI mode. useAlternativePlayer adds the
 * "use_alternative_player" preference, which defaults to true.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.LinkedList;
import java.util.List;

public final class AlternativePlayerChecker {

    /**
     * The single-argument constructor sets device to null and anyDevice to true, so such a rule
     * matches on the manufacturer alone, compared case-insensitively.
     */
    public static final class ManufacturerRule {
        final String manufacturer;
        final String device;
        boolean anyDevice;

        public ManufacturerRule(String manufacturer) {
            this.manufacturer = manufacturer;
            this.device = null;
            anyDevice = true;
        }
    }

    protected static final List<ManufacturerRule> RULES = new LinkedList<>();

    static {
        RULES.add(new ManufacturerRule("Amazon"));
    }

    public static boolean useAlternativePlayer(Context context) {
        return isAlternativePlayerDevice(context) && PreferencesHelper.getBoolean2(context, "use_alternative_player", true);
    }

    public static boolean isAlternativePlayerDevice(Context context) {
        // On API 16 and later, any manufacturer absent from RULES returns true at once. A listed
        // manufacturer, or any device below API 16, falls through to the check below.
        if (Build.VERSION.SDK_INT >= 16 && !matchesRule(RULES)) {
            return true;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("Amazon")) {
            // API 21 or later is enough here. Below 21, isTelevision always returns false, so an
            // API 19 device from this manufacturer ends with false.
            if (isTelevision(context) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesRule(List<ManufacturerRule> rules) {
        for (ManufacturerRule r : rules) {
            if (Build.MANUFACTURER.equalsIgnoreCase(r.manufacturer)) {
                if (r.anyDevice) {
                    return true;
                }

                if (Build.DEVICE.equalsIgnoreCase(r.device)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean isTelevision(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null) {
                if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
