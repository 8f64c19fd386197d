// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), a service of the device that no
// registry serves: it keeps the records a test or a run inserts and answers reads and aggregates from them.
package com.samsung.android.sdk.healthdata;

public class HealthConnectionErrorResult {
    private final int errorCode;

    public HealthConnectionErrorResult(int errorCode) { this.errorCode = errorCode; }

    @Override
    public String toString() { return "HealthConnectionErrorResult(" + errorCode + ")"; }
}
