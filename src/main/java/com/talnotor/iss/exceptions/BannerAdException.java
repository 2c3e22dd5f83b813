package com.talnotor.iss.exceptions;

/**
 * Exception related to banner ads.
 */
@SuppressWarnings("SSBasedInspection")
public class BannerAdException extends Exception {
    /**
     * The message passes to Exception and comes back through getMessage.
     */
    public BannerAdException(String m) {
        super(m);
    }
}
