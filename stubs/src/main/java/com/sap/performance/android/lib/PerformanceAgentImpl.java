// Stand-in for the SAP performance agent (com.sap.performance.android.lib), which no registry serves.
// The process-wide agent the parsers reach through getInstance().
package com.sap.performance.android.lib;

import android.content.Context;

import com.sap.performance.android.lib.intervals.Interval;
import com.sap.performance.android.lib.intervals.IntervalsType;

import java.util.HashMap;
import java.util.Map;

public final class PerformanceAgentImpl implements PerformanceAgent {
    private static final PerformanceAgentImpl INSTANCE = new PerformanceAgentImpl();

    private final Map<String, Interval> intervals = new HashMap<>();
    private boolean memoryTrace;

    private PerformanceAgentImpl() {
    }

    public static PerformanceAgentImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void setContext(Context context) {
        // The intervals are timed without the context.
    }

    @Override
    public synchronized void enableMemoryTrace() {
        memoryTrace = true;
    }

    @Override
    public synchronized void startInterval(String name, IntervalsType type) {
        intervals.put(name, new Interval(name, type, memoryTrace));
    }

    @Override
    public synchronized void stopInterval(String name) {
        Interval interval = intervals.get(name);
        if (interval != null) {
            interval.stop();
        }
    }

    @Override
    public synchronized Interval getInterval(String name) {
        return intervals.get(name);
    }
}
