// Stand-in for simple-stack's navigator Navigator (com.zhuinden:simple-stack, not served by any
// registry): finds an activity's backstack, and carries the settings its set-up reads.
package com.zhuinden.simplestack.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcelable;

import com.zhuinden.simplestack.Backstack;
import com.zhuinden.simplestack.KeyFilter;
import com.zhuinden.simplestack.KeyParceler;
import com.zhuinden.simplestack.StateChanger;

import java.util.ArrayList;
import java.util.List;

public final class Navigator {

    static final String HOST_TAG = "NAVIGATOR_BACKSTACK_HOST";

    private Navigator() {
    }

    /** Settings with the defaults: keep all restored keys, keys are their own Parcelables. */
    public static Installer configure() {
        return new Installer();
    }

    public static Backstack getBackstack(Context context) {
        return getBackstackHost(context).backstack;
    }

    /** The host fragment of the activity behind context; throws when navigation is not set up. */
    public static BackstackHost getBackstackHost(Context context) {
        Context current = context;
        while (!(current instanceof Activity) && current instanceof ContextWrapper) {
            current = ((ContextWrapper) current).getBaseContext();
        }
        if (!(current instanceof Activity)) {
            throw new IllegalArgumentException("No activity behind " + context);
        }
        BackstackHost host = (BackstackHost) ((Activity) current).getFragmentManager().findFragmentByTag(HOST_TAG);
        if (host == null || host.backstack == null) {
            throw new IllegalStateException("Navigation is not set up in " + current);
        }
        return host;
    }

    /** What the navigation set-up copies to the BackstackHost. */
    public static final class Installer {
        public StateChanger stateChanger;
        public boolean shouldPersistContainerChild;
        public KeyFilter keyFilter = new KeyFilter() {
            @Override
            public List<Object> filterHistory(List<Object> restoredKeys) {
                return restoredKeys;
            }
        };
        public KeyParceler keyParceler = new KeyParceler() {
            @Override
            public Parcelable toParcelable(Object key) {
                return (Parcelable) key;
            }

            @Override
            public Object fromParcelable(Parcelable parcelable) {
                return parcelable;
            }
        };
        public Backstack.StateClearStrategy stateClearStrategy = new Backstack.StateClearStrategy() {
        };
        public Object scopedServices;
        public Object globalServices;
        public Object globalServiceFactory;
        public List<Backstack.CompletionListener> stateChangeCompletionListeners = new ArrayList<>();
        public boolean isInitializeDeferred;

        Installer() {
        }
    }
}
