/*
 * A fragment that inflates an ad layout and drives a BannerAdManager held in a field: the first
 * onActivityCreated builds it with the current screen orientation, later calls reuse it and only
 * ask it to show a banner for the new orientation, and onAttach points an existing manager at the
 * new activity. Static helpers also build a device identifier: the secure Android ID is
 * MD5-hashed, upper-cased and logged, and the model variant appends the device model name stripped
 * down to letters and digits.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceInfoFragment extends Fragment {
    private int page;
    private BannerAdManager viewer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int orientation = getResources().getConfiguration().orientation;
        FragmentActivity activity = getActivity();
        this.page = 0;
        // Only a missing manager is created; an existing one keeps its state and just gets the
        // current orientation.
        if (this.viewer == null) {
            this.viewer = new BannerAdManager(activity, orientation);
        } else {
            this.viewer.showBanner(orientation);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onActivityCreated, so on the first attach viewer is still null and
        // the manager instead gets the activity through its constructor.
        if (context instanceof Activity) {
            if (this.viewer != null) {
                this.viewer.activity = (Activity) context;
            }
        }
    }

    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.

                getString(context.getContentResolver(), "android_id");
        // MD5 gives 16 bytes, so the id is 32 hex characters, made uppercase on the next line.
        deviceId = md5(deviceId);
        deviceId = deviceId.toUpperCase();
        Logger.log("deviceId", deviceId);
        return deviceId;
    }

    public static String getDeviceModelId(Context context) {
        String deviceId = getDeviceId(context);

        String osVersion = Build.MODEL;
        // Keeps only ASCII letters and digits, so a model such as "AB-12 x" becomes "AB12x".
        osVersion = osVersion.replaceAll("[^a-zA-Z0-9]", "");
        osVersion = osVersion.replace("-", "");
        deviceId = deviceId + osVersion;

        return deviceId;

    }

    // Lowercase hex MD5 digest of the string, or null if MD5 is unavailable
    private static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Adding 0x100 forces a three-digit hex string, and substring(1, 3) drops the
                // leading 1, so every byte gives exactly two digits: 0x0A becomes "10a" and then
                // "0a".
                hexString.append(Integer.toHexString(0x0100 + (messageDigest[i] & 0x00FF)).substring(1, 3));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
