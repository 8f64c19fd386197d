// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: disconnecting the app from the fitness store drops its live listeners.
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigClient {
    public Task<Void> disableFit() {
        SensorsClient.LISTENERS.clear();
        return Tasks.forResult(null);
    }
}
