package com.selrira.androidloader.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;

public class ManifestHelper {
    public static final String SENTRY_ERROR_SAMPLE_RATIO =  "selrira.sentry.error.sample.ratio";
    public static final String SENTRY_TRACE_SAMPLE_RATIO =  "selrira.sentry.trace.sample.ratio";
    public static final String SELRIRA_SENTRY_DNS = "selrira.sentry.dns";
    public static final String SELRIRA_LOADER_PRELOAD_LIBRARIES_LIST = "selrira.loader.preload.librarieslist";

    static {
        if (Debug.isDebuggerConnected()) {
            System.exit(-1);
        }
    }

    public ManifestHelper(  ) {
        super( );
        if (Debug.isDebuggerConnected()) {
            System.exit(-1);
        }
    }

    public static Object getMetaData(final Context context, final String key) {
        if (Debug.isDebuggerConnected()) {
            System.exit(-1);
        }
        if (context == null){
            return null;
        }

        Object value = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            value = metaData.get(key);
        }
        catch (Exception e) {
        }

        return value;
    }
}
