/*
 * Holds an immutable result made of a success flag, a message and a data string; both constructors
 * accept a code argument but never store it.
 */
package com.garlerex.connector.sdk.model;

public final class Response {
	public Response(boolean success, String message, String data, Integer code) {
		this.success = success;
		this.message = message;
		this.data    = data;
	}
	
	/**
	 * The mask argument is ignored too, and message is always null for objects built this way.
	 */
	public Response(boolean success, String message, String data, Integer code, int mask) {
		this.success = success;
		// the message argument is not taken over here
		this.message = null;
		this.data    = data;
	}
	
	public final boolean success;
	public final String message;
	public final String data;
}
