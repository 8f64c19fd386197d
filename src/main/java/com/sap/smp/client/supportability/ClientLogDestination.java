package com.sap.smp.client.supportability;

/**
 * An enumeration of the possible logging destinations.
 */
public enum ClientLogDestination {
	/**
	 * These log entries will be put into the platform's main log buffer.
	 */
	CONSOLE,

	/**
	 * These log entries will be put into a file.
	 */
	FILESYSTEM
}
