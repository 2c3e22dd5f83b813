package com.talnotor.iss.exceptions;

/**
 * Exception related to interstitial ads.
 */
@SuppressWarnings("SSBasedInspection")
public class InterstitialAdException extends Exception {
    /**
     * The message passes to Exception and comes back through getMessage.
     */
    public InterstitialAdException (String m) {
        super(m);
    }
}
