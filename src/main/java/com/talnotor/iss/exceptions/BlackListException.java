/*
 * Checked exception with no message or cause; callers must catch or declare it.
 */
package com.talnotor.iss.exceptions;

@SuppressWarnings("SSBasedInspection")
public class BlackListException extends Exception {
}
