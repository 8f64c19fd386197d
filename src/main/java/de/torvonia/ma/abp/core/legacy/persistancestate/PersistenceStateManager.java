package de.torvonia.ma.abp.core.legacy.persistancestate;

import android.content.Context;

import de.torvonia.ma.abp.core.legacy.CachePreferences;

/**
 * The user's choice whether OData data is kept on the device: 0 = not chosen yet, 1 = not
 * persisting, 2 = persisting. The choice is stored by CachePreferences.
 */
public class PersistenceStateManager {

    public static final int STATE_PERSISTING = 2;

    private final Context context;
    private final CachePreferences cachePreferences;

    public PersistenceStateManager(Context context, CachePreferences cachePreferences) {
        this.context = context;
        this.cachePreferences = cachePreferences;
    }

    public Context getContext() {
        return context;
    }

    public CachePreferences getCachePreferences() {
        return cachePreferences;
    }

    public int getState() {
        Boolean persisting = cachePreferences.getPersistanceState(null);
        return persisting == null ? 0 : persisting ? STATE_PERSISTING : 1;
    }

    /**
     * A cleanup's progress: 0 = started, 1 = done, 2 = failed with error.
     */
    public static class StateEvent {
        public final int currentState;
        public final Throwable error;

        public StateEvent(int currentState) {
            this.currentState = currentState;
            this.error = null;
        }

        public StateEvent(Throwable error) {
            this.currentState = 2;
            this.error = error;
        }
    }
}
