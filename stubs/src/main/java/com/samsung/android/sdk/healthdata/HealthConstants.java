// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), a service of the device that no
// registry serves: it keeps the records a test or a run inserts and answers reads and aggregates from them.
package com.samsung.android.sdk.healthdata;

public class HealthConstants {
    public interface Common {
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String TIME_OFFSET = "time_offset";
        String DEVICE_UUID = "deviceuuid";
    }

    public interface HbA1c extends Common {
        String HEALTH_DATA_TYPE = "com.samsung.health.hba1c";
        String HBA1C = "hba1c";
    }

    public interface Height extends Common {
        String HEALTH_DATA_TYPE = "com.samsung.health.height";
        String HEIGHT = "height";
    }

    public interface Weight extends Common {
        String HEALTH_DATA_TYPE = "com.samsung.health.weight";
        String WEIGHT = "weight";
        String BODY_FAT = "body_fat";
        String BODY_FAT_MASS = "body_fat_mass";
        String MUSCLE_MASS = "muscle_mass";
    }

    public interface Sleep extends Common {
        String HEALTH_DATA_TYPE = "com.samsung.health.sleep";
    }
}
