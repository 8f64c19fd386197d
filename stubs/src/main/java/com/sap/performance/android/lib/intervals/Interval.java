// Stand-in for the SAP performance agent (com.sap.performance.android.lib), which no registry serves.
// One timed interval: a header line naming the readings and a line with their values.
package com.sap.performance.android.lib.intervals;

public final class Interval {
    private final String name;
    private final IntervalsType type;
    private final boolean memoryTrace;
    private final long startMillis;
    private final long startMemory;
    private long stopMillis = -1;
    private long stopMemory;

    public Interval(String name, IntervalsType type, boolean memoryTrace) {
        this.name = name;
        this.type = type;
        this.memoryTrace = memoryTrace;
        this.startMemory = memoryTrace ? usedMemory() : 0;
        this.startMillis = System.currentTimeMillis();
    }

    public void stop() {
        stopMillis = System.currentTimeMillis();
        stopMemory = memoryTrace ? usedMemory() : 0;
    }

    public String getIntervalDescriptionAsString() {
        return memoryTrace ? "name;type;duration ms;memory start;memory stop" : "name;type;duration ms";
    }

    public String getIntervalDataAsString() {
        long duration = (stopMillis < 0 ? System.currentTimeMillis() : stopMillis) - startMillis;
        String data = name + ";" + type + ";" + duration;
        return memoryTrace ? data + ";" + startMemory + ";" + stopMemory : data;
    }

    private static long usedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }
}
