package com.sap.smp.client.supportability;

/** A named logger handed out by the {@link ClientLogManager}. */
public interface ClientLogger {
	ClientLogLevel getLogLevel();

	void logInfo(String message);
}
