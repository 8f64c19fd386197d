/*
 * Lists sleep stages, each with a display label in stage; OUT_OF_BED is the only constant given an
 * empty label.
 */
package com.garlerex.connector.module_gfit.data;

public enum SleepStage {
    UNUSED("Unused"),
    AWAKE("Awake (during sleep)"),
    SLEEP("Sleep"),
    OUT_OF_BED(""),
    LIGHT_SLEEP("Light sleep"),
    DEEP_SLEEP("Deep sleep"),
    REM_SLEEP("REM sleep");

    public final String stage;

    SleepStage(String s) {
        this.stage = s;
    }
}
