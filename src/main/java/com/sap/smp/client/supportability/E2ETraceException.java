package com.sap.smp.client.supportability;

/**
 * Checked exception for tracing failures; E2ETraceTransaction.getBTX() declares it for when no BTX
 * value can be calculated.
 */
public class E2ETraceException extends Exception {
	public static final long serialVersionUID = -1120857316725036220L;

	/**
	 * Pass-through constructor for {@link Exception}'s string message constructor.
	 * 
	 * @param string
	 */
	public E2ETraceException(String string) {
		super(string);
	}

	/**
	 * Pass-through constructor for {@link Exception}'s message and cause constructor.
	 * 
	 * @param string
	 * @param throwable
	 */
	public E2ETraceException(String string, Throwable throwable) {
		super(string, throwable);
	}

}
