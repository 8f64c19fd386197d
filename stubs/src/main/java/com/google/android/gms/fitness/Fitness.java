// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: hands out the clients of the fitness store kept on this device (HistoryClient, SessionsClient).
package com.google.android.gms.fitness;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {
    private Fitness() { }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) { return new HistoryClient(); }

    public static SensorsClient getSensorsClient(Context context, GoogleSignInAccount account) { return new SensorsClient(); }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) { return new SessionsClient(); }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) { return new ConfigClient(); }
}
