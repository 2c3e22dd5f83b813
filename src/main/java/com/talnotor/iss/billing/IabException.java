package com.talnotor.iss.billing;

import unnamed.IabResult;

/** Exception thrown when something went wrong with in-app billing. */
public class IabException extends Exception {
	/**
	 * The result this exception was built from, keeping its response code.
	 */
	IabResult mResult;

	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}
	
	/**
	 * Create an exception with an IabResult.
	 * @param r The iab result.
	 */
	private IabException(IabResult r) {
		// No cause is attached.
		this(r, null);
	}
	
	/**
	 * Create an exception with an IabResult.
	 * @param response The response value that will be used as the result.
	 * @param message The message that will be used in the result.
	 * @param cause The cause as an exception.
	 */
	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}
	
	/**
	 * Create an exception with an IabResult and the cause.
	 * @param r The iab result.
	 * @param cause The cause as an exception.
	 */
	private IabException(IabResult r, Exception cause) {
		// The result's message becomes the exception message, so getMessage matches the result.
		super(r.message, cause);
		mResult = r;
	}
}
