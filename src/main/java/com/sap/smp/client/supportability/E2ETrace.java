package com.sap.smp.client.supportability;

/** The end-to-end trace that is currently recorded (handed out by {@link E2ETraceManager#getActiveTrace()}). */
public interface E2ETrace {
}
