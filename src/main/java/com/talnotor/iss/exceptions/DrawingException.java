/*
 * Checked exception whose only constructor requires a message, passed to Exception.
 */
package com.talnotor.iss.exceptions;

@SuppressWarnings("SSBasedInspection")
public class DrawingException extends Exception{
    public DrawingException (String m) {
        super(m);
    }
}
