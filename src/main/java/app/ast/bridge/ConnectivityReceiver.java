/*
 * Handles broadcasts only when the app declares CHANGE_WIFI_STATE, and then logs whether the
 * active network is missing, connected over Wi-Fi or mobile data, or changing. It changes no state
 * and returns nothing to the sender.
 */
package app.ast.bridge;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static final String TAG = AppLogger.tagFor(ConnectivityReceiver.class);

    /**
     * Checks only the permissions the manifest requests, as listed by PackageManager, not whether
     * they are granted; an unknown package name gives false.
     */
    public boolean hasWifiStatePermission(Context context) {
        try {
            AppLogger.LOG.debug(TAG).text("Check if CHANGE_WIFI_STATE permission is declared").log();

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);

            List<String> permissions = Arrays.asList(packageInfo.requestedPermissions);

            if (permissions.contains(Manifest.permission.CHANGE_WIFI_STATE)) {
                AppLogger.LOG.debug(TAG).text("CHANGE_WIFI_STATE permission is declared").log();

                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.LOG.debug(TAG).text(e.getMessage()).log();
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.LOG.debug(TAG).text("onReceive").log();

        // Without a context neither the package manager nor the connectivity service can be
        // reached.
        if (context == null) {
            AppLogger.LOG.debug(TAG).text("Context is null").log();
            return;
        }

        // A missing declaration ends handling silently, apart from the log lines in the check.
        if (!hasWifiStatePermission(context)) {
            return;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

                // No active network info means there is no default network to describe.
                if (activeNetworkInfo == null) {
                    AppLogger.LOG.debug(TAG).text("Connection is not available").log();
                    return;
                }

                AppLogger.LOG.debug(TAG).text("Connection is available").log();

                int networkType = activeNetworkInfo.getType();

                // A connected network of a type other than Wi-Fi or mobile only logs "Connection
                // is available"; an unavailable or unconnected one is logged as a connection
                // change.
                if (activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        AppLogger.LOG.debug(TAG).text("Using wifi connection").log();
                    } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        AppLogger.LOG.debug(TAG).text("Mobile data connection").log();
                    }
                } else {
                    AppLogger.LOG.debug(TAG).text("Network connection change happened").log();
                }
            }
        } catch (Exception e) {
            AppLogger.LOG.debug(TAG).text("checkNetworkConnection" + e.toString()).log();
        }
    }
}
