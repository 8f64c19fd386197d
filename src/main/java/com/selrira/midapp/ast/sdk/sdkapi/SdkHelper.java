package com.selrira.midapp.ast.sdk.sdkapi;

import com.selrira.midapp.ast.api.enums.AstDeviceType;

import java.util.ArrayList;
import java.util.List;

import app.ast.bridge.AlertKey;
import app.ast.bridge.AppLogger;
import app.ast.bridge.NativeLibLoader;
import app.ast.bridge.TransferChannel;

/**
 * Class holding SDK internal helper methods.
 *
 */
public class SdkHelper {
    public static final String logTag = AppLogger.createTag(SdkHelper.class);

    public static String getTag() {
        return logTag;
    }

    /**
     * Reports the given error code as an alert.
     * @param errorCode
     */
    public static void showErrorAlert(int errorCode) {
        SdkHelper.showAlert(errorCode);
    }

    /**
     * Show alert.
     * @param errorCode
     */
    public static void showAlert(int errorCode) {
        // Every alert uses the virtual device type and the JNI wrapper key. Only the error code
        // varies.
        new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.key, AlertKey.JNI_JAVA_WRAPPER.getKey(), errorCode);
    }

    /**
     * Returns the native method descriptions of the helper classes of this class.
     * @return helper classes for this class.
     */
    public static Object[][] getHelperClasses() {
        List<Object[]> helperIds = new ArrayList<>();
        helperIds.add(NativeLibLoader.describeNativeMethods(CookieCleaner.class));
        // The array is sized from the list, so toArray fills it in place.
        Object[][] helpers = new Object[helperIds.size()][];
        helperIds.toArray(helpers);

        return helpers;
    }

    /**
     * Clears the shared cookies when {@code nb_15()} returns -1.
     */
    public static void clearSharedCookiesIfRequested() {
        SdkInterface sdkInterface = new SdkInterface();
        if (sdkInterface.nb_15() != -1) {
            return;
        }
        // Expects nb_12(0L) to return a non-empty array whose first element is an Integer.
        // Otherwise this line throws.
        CookieCleaner.clearSharedCookies((Integer) sdkInterface.nb_12(0L)[0]);
    }

    /**
     * Clears shared cookies.
     */
    public static class CookieCleaner {

        /**
         * Clears cookies of all shared HttpClients.
         * @param handle not used
         */
        public static void clearSharedCookies(int handle) {
            // Failures are logged and reported as an alert. They never reach the caller.
            try {
                TransferChannel.clearCookies();
            }  catch (Throwable e) {
                AppLogger.LOG.d(getTag()).code(10139).cause(e).code(10140).log();
                showErrorAlert(SdkHelperErrorCode.UNCHECKED_EXCEPTION_ON_CLEAR_SHARED_COOKIES.getCode());
            }
        }
    }
}
