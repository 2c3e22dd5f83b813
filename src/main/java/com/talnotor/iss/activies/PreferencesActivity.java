/*
 * Settings screen built on a preference activity with headers: onBuildHeaders loads the header
 * list from pref_headers, and choosing a header opens one of the nested fragments, each of which
 * inflates its own preference XML. isValidFragment admits only those fragment classes, and
 * onIsMultiPane shows headers and fragment side by side only on extra-large screens. The shared
 * summaryUpdater listener writes a preference's current value into its summary, both on change and
 * once when a fragment is created. The stored is_xpc flag turns off the header shortcut to storage
 * settings. In the general fragment, the same flag turns the language row into a disabled
 * app-version row.
 */
package com.talnotor.iss.activies;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.talnotor.iss.R;

import java.util.List;

import unnamed.ExternalAppLauncher;
import unnamed.AlternativePlayerChecker;
import unnamed.PreferencesHelper;
import unnamed.DeviceInfo;
import unnamed.Singleton;
import android.support.v4.app.NavUtils;

public class PreferencesActivity extends AppCompatPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The AppCompat delegate may return no action bar, for example when the theme provides
        // none, hence the null check.
        final ActionBar ab = super.getDelegate().getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(this.getString(R.string.action_settings));
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up-navigation fallback runs only when the superclass reports the home item as
            // unhandled; onOptionsItemSelected below consumes home with onBackPressed. Home always
            // returns true.
            if (!super.onMenuItemSelected(featureId, item)) {
                Intent parentIntent = NavUtils.getParentActivityIntent(this);
                // NavUtils returns null when the manifest declares no parent activity, and that
                // configuration error fails loudly here.
                if (parentIntent == null) {
                    throw new IllegalArgumentException("Activity " +
                            this.getClass().getSimpleName() +
                            " does not have a parent activity name specified." +
                            " (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data> " +
                            " element in your manifest?)");
                }
                NavUtils.navigateUpTo(this, parentIntent);
            }
            return true;
        }

        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static Preference.OnPreferenceChangeListener summaryUpdater = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue gives -1 for a value that is not among the entry values, and
                // the summary is then cleared to null. For example, if the entry values were 0 and
                // 1 with entries Metric and Imperial, the value 1 would map to index 1 and the
                // summary Imperial.
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null);
            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }
            // Returning true lets the new value be stored; false would reject the change.
            return true;
        }
    };

    @Override
    public void onBuildHeaders(List<Header> target) {
        // Each header in this resource must name a fragment class accepted by isValidFragment.
        loadHeadersFromResource(R.xml.pref_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Since Android 4.4, a PreferenceActivity must approve every fragment it is asked to show.
        // Only the plain PreferenceFragment and the seven nested classes pass, so a new settings
        // fragment must be added here or opening it fails.
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName)
                || VideoPreferenceFragment.class.getName().equals(fragmentName)
                || DownloadPreferenceFragment.class.getName().equals(fragmentName)
                || MiscPreferenceFragment.class.getName().equals(fragmentName)
                || NotificationPreferenceFragment.class.getName().equals(fragmentName)
                || GoogleCastPreferenceFragment.class.getName().equals(fragmentName)
                || MapPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Singleton.getInstance();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHeaderClick(Header header, int position) {
        // The superclass handles the click first, so the header's own fragment or intent opens
        // before the extra action below.
        super.onHeaderClick(header, position);

        // With is_xpc set, no header gets the extra behaviour.
        if(PreferencesHelper.getBoolean2(this, "is_xpc", false)) return;

        // Only the header with id putext also opens the system storage settings.
        if(header.id == R.id.putext)
        {
            ExternalAppLauncher.openStorageSettings(PreferencesActivity.this);
        }

    }

    @Override
    public boolean onIsMultiPane() {
        // The mask keeps only the screen size bucket. Two panes are used only for extra-large
        // screens, so a large but not extra-large screen shows one pane.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static class GoogleCastPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_google_cast);
            setHasOptionsMenu(true);
        }
    }

    public static class MapPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_map);
            setHasOptionsMenu(true);

            Preference mapTypePref = findPreference("map_type");
            mapTypePref.setOnPreferenceChangeListener(summaryUpdater);
            // This direct call makes the summary show the stored value on creation, not only after
            // a change. A missing value reads as an empty string, which leaves the summary null
            // unless an empty string is one of the entry values.
            summaryUpdater.onPreferenceChange(mapTypePref, PreferenceManager.getDefaultSharedPreferences(mapTypePref.getContext()).getString(mapTypePref.getKey(), ""));

            final TwoStatePreference folowISSPref = (TwoStatePreference) findPreference("follow_iss");
            final TwoStatePreference mapPlatformPref = (TwoStatePreference) findPreference("iss_map_perspective");
            // Turning follow_iss off also unchecks iss_map_perspective; turning it on leaves that
            // setting as it is.
            folowISSPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // TwoStatePreference passes its new state as a Boolean, so the cast to boolean
                    // unboxes it.
                    if(!((boolean) newValue))
                    {
                        mapPlatformPref.setChecked(false);
                    }
                    return true;
                }
            });
        }

    }

    public static class NotificationPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_notification);
            setHasOptionsMenu(true);

        }

    }

    public static class MiscPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_misc);
            setHasOptionsMenu(true);

        }

    }

    public static class DownloadPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_download);
            setHasOptionsMenu(true);
        }

    }

    public static class VideoPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_video);
            setHasOptionsMenu(true);

            // The alternative-player option stays disabled unless AlternativePlayerChecker accepts
            // this device; its stored value is not changed here.
            findPreference("use_alternative_player").setEnabled(AlternativePlayerChecker.isAlternativePlayerDevice(getActivity()));
        }
    }

    public static class GeneralPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);

            setHasOptionsMenu(true);

            // With is_xpc set, the language row is repurposed: it is disabled, retitled and given
            // the app version as its summary.
            if(PreferencesHelper.getBoolean2(getActivity(), "is_xpc", false))
            {
                Preference pr = getPreferenceScreen().findPreference("system_language");
                pr.setEnabled(false);
                pr.setTitle("App version");
                pr.setSummary(DeviceInfo.getAppVersion(getActivity()));

            }

            // Gets our languages using id's
            String[] languageNamesArray = getResources().getStringArray(R.array.languages_array);
            String[] languagesValuesArray = getResources().getStringArray(R.array.languages_values_array);

            // The first label is replaced by the localized use-system-language text and the rest
            // are copied. The entry values are used unchanged, so both arrays must match in length
            // and order.
            String[] languagesArray = new String[languageNamesArray.length];
            for (int i = 0; i < languageNamesArray.length; i++) {
                if (i == 0) {
                    languagesArray[i] = getString(R.string.use_system_language);
                } else {
                    languagesArray[i] = languageNamesArray[i];
                }
            }

            ListPreference list = (ListPreference) getPreferenceScreen().findPreference("system_language");
            // Entries and values are set even in is_xpc mode, where the row is disabled.
            list.setEntries((CharSequence[])languagesArray);
            list.setEntryValues((CharSequence[])languagesValuesArray);

            Preference unitOfMeasurementPref = findPreference("unit_of_measurement");
            unitOfMeasurementPref.setOnPreferenceChangeListener(summaryUpdater);
            // Same initial-summary step as for map_type in MapPreferenceFragment.
            summaryUpdater.onPreferenceChange(unitOfMeasurementPref, PreferenceManager.getDefaultSharedPreferences(unitOfMeasurementPref.getContext()).getString(unitOfMeasurementPref.getKey(), ""));

            // Stopping here keeps summaryUpdater from replacing the app-version summary placed on
            // the same system_language row above.
            if(PreferencesHelper.getBoolean2(getActivity(), "is_xpc", false)) return;

            Preference systemLanguagePref = findPreference("system_language");
            systemLanguagePref.setOnPreferenceChangeListener(summaryUpdater);
            summaryUpdater.onPreferenceChange(systemLanguagePref, PreferenceManager.getDefaultSharedPreferences(systemLanguagePref.getContext()).getString(systemLanguagePref.getKey(), ""));

        }
    }
}
