package com.sap.smp.client.supportability;

import android.content.Context;

/** Manages the client loggers; {@link Supportability} loads the implementation by class name. */
public interface ClientLogManager {
	void init(Context context);

	ClientLogger getLogger(String loggerId);

	void setLogLevel(ClientLogLevel level, String loggerId);
}
