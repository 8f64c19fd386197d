// Stand-in for the SAP performance agent (com.sap.performance.android.lib), which no registry serves.
// Only the members the OData parsers call: named intervals timed with the wall clock and, once
// memory tracing is on, the heap used at start and stop.
package com.sap.performance.android.lib;

import android.content.Context;

import com.sap.performance.android.lib.intervals.Interval;
import com.sap.performance.android.lib.intervals.IntervalsType;

public interface PerformanceAgent {
    void setContext(Context context);

    void enableMemoryTrace();

    void startInterval(String name, IntervalsType type);

    void stopInterval(String name);

    /** The interval last started under this name, or null. */
    Interval getInterval(String name);
}
