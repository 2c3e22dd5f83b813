package com.talnotor.iss.exceptions;

/**
 * Thrown when an error occurs while working with a web view.
 */
@SuppressWarnings("SSBasedInspection")
public class WebviewException extends Exception {
    /**
     * The message passes to Exception and comes back through getMessage.
     */
    public WebviewException (String m) {
        super(m);
    }
}
