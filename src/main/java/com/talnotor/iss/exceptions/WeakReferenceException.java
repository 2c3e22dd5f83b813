package com.talnotor.iss.exceptions;

/**
 * Thrown when an object held in a {@link java.lang.ref.WeakReference} is no longer available.
 */
@SuppressWarnings("SSBasedInspection")
public class WeakReferenceException extends Exception {
}
