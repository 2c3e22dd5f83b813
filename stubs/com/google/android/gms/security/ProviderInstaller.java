// Stand-in for Play services' ProviderInstaller.installIfNeeded: with Play services present (GoogleApiAvailability stand-in) there is nothing to install.
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class ProviderInstaller {
  private ProviderInstaller() {
  }

  /**
   * Only checks availability; unlike Play services, no updated security provider is installed into
   * the process.
   */
  public static void installIfNeeded(Context context)
      throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    if (context == null) {
      throw new NullPointerException("Context must not be null");
    }
    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
    int status = availability.isGooglePlayServicesAvailable(context);
    if (status != GoogleApiAvailability.SUCCESS) {
      if (availability.isUserResolvableError(status)) {
        throw new GooglePlayServicesRepairableException(status, "Google Play Services not available", null);
      }
      throw new GooglePlayServicesNotAvailableException(status);
    }
  }
}
