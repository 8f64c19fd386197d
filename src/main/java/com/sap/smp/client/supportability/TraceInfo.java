package com.sap.smp.client.supportability;

/** Trace data of one {@link E2ETraceRequest}. */
public interface TraceInfo {
}
