package com.talnotor.iss.exceptions;

/**
 * Thrown when the user's account is locked.
 */
@SuppressWarnings("SSBasedInspection")
public class AccountLockedException extends Exception {
}
