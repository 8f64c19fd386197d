package com.selrira.midapp.ast.sdk;

import android.content.Context;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.LoggingSdkListener;

import app.ast.bridge.AppLogger;
import app.ast.bridge.NativeLibLoader;

public class AstSdkFactory {

    public static             AstSdkImpl sdk;
    public static final String API_TAG = "API";

    public static boolean isDeviceSupported(Context context) {

        // Retries loading once. If the library is still not loaded, this returns false instead of
        // throwing.
        if (!NativeLibLoader.loaded) {
            NativeLibLoader.loadNativeLibrary(context);
            if (!NativeLibLoader.loaded) {
                return false;
            }
        }

        SdkInterface sdkInterface = new SdkInterface();

        return sdkInterface.nb_21();

    }

    /**
     * Returns the {@link AstSdk} instance, creating it on the first call.
     *
     * @param listener   the {@link AstSdkListener} to attach
     * @param appContext the application context
     * @return the {@link AstSdk} for the given context and the given {@link AstSdkListener}
     * @throws RuntimeException When an error occurs.
     */
    public static AstSdk getSdk(Context appContext, AstSdkListener listener) {
        // Locks on an interned string constant, so all callers share one monitor. Creating the
        // instance and attaching listeners never overlap.
        synchronized (API_TAG) {
            try {
                if (AstSdkFactory.sdk == null) {

                    NativeLibLoader.loadNativeLibrary(appContext);

                    AppLogger.LOG.d(API_TAG).code(10738).log();

                    // Only the first call builds the instance. Later calls reuse it and attach the
                    // new listener.
                    sdk = new AstSdkImpl(appContext, new LoggingSdkListener(listener));

                } else {
                    AppLogger.LOG.d(API_TAG).code(10739).log();
                    // attach the given listener to the existing instance
                    sdk.attachListener(appContext, new LoggingSdkListener(listener));

                    sdk.checkDevelopmentBuild(appContext);
                }

            } catch (Throwable e) {
                // Any failure, including errors from native loading, is logged and rethrown as an
                // unchecked exception.
                AppLogger.LOG.d(API_TAG).code(10740).cause(e).log();
                throw new RuntimeException(e);
            }

            AppLogger.LOG.d(API_TAG).code(10741).log();
            return sdk;
        }
    }

}
