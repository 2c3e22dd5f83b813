package com.talnotor.iss.exceptions;

/**
 * Thrown when an operation needs an internet connection but none is available.
 */
@SuppressWarnings("SSBasedInspection")
public class NoInternetConnectionException extends Exception {
    public NoInternetConnectionException (String m) {
        super(m);
    }
    /**
     * This form sets no message, so getMessage returns null.
     */
    public NoInternetConnectionException () {

    }
}
