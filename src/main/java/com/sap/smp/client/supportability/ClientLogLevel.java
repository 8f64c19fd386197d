package com.sap.smp.client.supportability;

/** Levels of the client loggers. */
public enum ClientLogLevel {
	INFO
}
