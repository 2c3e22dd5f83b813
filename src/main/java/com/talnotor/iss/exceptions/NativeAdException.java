/*
 * Checked exception whose only constructor requires a message, passed to Exception.
 */
package com.talnotor.iss.exceptions;

@SuppressWarnings("SSBasedInspection")
public class NativeAdException extends Exception {
    public NativeAdException (String m) {
        super(m);
    }
}
