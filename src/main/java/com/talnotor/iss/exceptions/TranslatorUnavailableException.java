package com.talnotor.iss.exceptions;

/**
 * Thrown when the translator is unavailable.
 */
public class TranslatorUnavailableException extends Exception {
}
