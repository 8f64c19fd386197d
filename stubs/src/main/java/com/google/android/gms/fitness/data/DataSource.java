// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: where data points come from (raw sensor or derived, the app that wrote them, the stream).
package com.google.android.gms.fitness.data;

public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final int type;
    private final String appPackageName;
    private final String streamName;

    public DataSource(int type, String appPackageName, String streamName) {
        this.type = type;
        this.appPackageName = appPackageName;
        this.streamName = streamName;
    }

    public int getType() { return type; }

    public String getAppPackageName() { return appPackageName; }

    public String getStreamName() { return streamName; }

    public String getStreamIdentifier() {
        return (type == TYPE_RAW ? "raw" : "derived") + ":" + (appPackageName == null ? "" : appPackageName) + ":" + streamName;
    }

    public String toDebugString() { return "DataSource{" + getStreamIdentifier() + "}"; }
}
