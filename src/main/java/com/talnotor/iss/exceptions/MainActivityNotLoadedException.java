package com.talnotor.iss.exceptions;

/**
 * Thrown when code's trying to access MainActivity objects before it's loaded.
 */
@SuppressWarnings("SSBasedInspection")
public class MainActivityNotLoadedException extends Exception {
    /**
     * No message is set here, so getMessage returns null.
     */
    public MainActivityNotLoadedException() {}
}
