// Stand-in for simple-stack's Backstack (com.zhuinden:simple-stack, not served by any registry). Its
// set-up fields are public because the app's ConfigureInitialNavigationFunction sets it up itself.
package com.zhuinden.simplestack;

import android.os.Parcelable;

import com.zhuinden.statebundle.StateBundle;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class Backstack {

    private static final String HISTORY = "HISTORY";

    public NavigationCore core;
    public boolean didRunInitialStateChange;
    public boolean isStateChangerAttached;
    public final ScopeManager scopeManager = new ScopeManager();
    public KeyFilter keyFilter;
    public KeyParceler keyParceler;
    public StateClearStrategy stateClearStrategy;
    public StateChanger stateChanger;
    /** The current history, read where it is asked for (the app reads it as a property). */
    public final List<Object> history = new AbstractList<Object>() {
        @Override
        public Object get(int index) {
            return getHistory().get(index);
        }

        @Override
        public int size() {
            return getHistory().size();
        }
    };

    private final StateChanger managedStateChanger = new StateChanger() {
        @Override
        public void handleStateChange(StateChange stateChange, Callback completionCallback) {
            stateChanger.handleStateChange(stateChange, completionCallback);
        }
    };

    private final CompletionListener managedStateChangerCompletionListener = new CompletionListener() {
        @Override
        public void stateChangeCompleted(StateChange stateChange) {
            didRunInitialStateChange = true;
        }
    };

    /** Told when a state change has completed. */
    public interface CompletionListener {
        void stateChangeCompleted(StateChange stateChange);
    }

    /**
     * Would clear the kept states of keys that left the history. This stand-in keeps no per-key
     * state, so a strategy is only carried, as the set-up requires one.
     */
    public interface StateClearStrategy {
    }

    public StateChanger getManagedStateChanger() {
        return managedStateChanger;
    }

    public CompletionListener getManagedStateChangerCompletionListener() {
        return managedStateChangerCompletionListener;
    }

    @SuppressWarnings("unchecked")
    public <T> History<T> getHistory() {
        return (History<T>) History.from(checkCore().getHistory());
    }

    /** The top key, null for an empty history. */
    public <T> T top() {
        History<T> history = getHistory();
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    /** Goes back to key if it is in the history, else adds it on top. */
    public void goTo(Object key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        History<Object> history = getHistory();
        int index = history.indexOf(key);
        if (index < 0) {
            setHistory(History.builderFrom(history).add(key).build(), StateChange.FORWARD);
        } else if (index == history.size() - 1) {
            setHistory(history, StateChange.REPLACE);
        } else {
            setHistory(history.subList(0, index + 1), StateChange.BACKWARD);
        }
    }

    /** Drops the top key; false when there is nothing below it (and no change is running). */
    public boolean goBack() {
        NavigationCore core = checkCore();
        if (core.isStateChangeInProgress()) {
            return true;
        }
        History<Object> history = getHistory();
        if (history.size() <= 1) {
            return false;
        }
        setHistory(History.builderFrom(history).removeLast().build(), StateChange.BACKWARD);
        return true;
    }

    public void replaceTop(Object key, int direction) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null!");
        }
        setHistory(History.builderFrom(getHistory()).removeLast().add(key).build(), direction);
    }

    public void setHistory(List<?> history, int direction) {
        checkCore().setHistory(history, direction);
    }

    public void addStateChangeCompletionListener(CompletionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Null completion listener cannot be added!");
        }
        NavigationCore core = checkCore();
        core.assertCorrectThread();
        core.completionListeners.add(listener);
    }

    public void removeStateChangeCompletionListener(CompletionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Null completion listener cannot be removed!");
        }
        NavigationCore core = checkCore();
        core.assertCorrectThread();
        core.completionListeners.remove(listener);
    }

    /** The history, for the saved instance state. */
    public StateBundle toBundle() {
        ArrayList<Parcelable> keys = new ArrayList<>();
        for (Object key : getHistory()) {
            keys.add(keyParceler.toParcelable(key));
        }
        StateBundle bundle = new StateBundle();
        bundle.putParcelableArrayList(HISTORY, keys);
        return bundle;
    }

    /** Takes back a saved history (the keys the filter keeps) before the first state change. */
    public void fromBundle(StateBundle bundle) {
        if (bundle == null) {
            return;
        }
        List<Parcelable> saved = bundle.getParcelableArrayList(HISTORY);
        if (saved == null) {
            return;
        }
        List<Object> keys = new ArrayList<>();
        for (Parcelable parcelable : saved) {
            keys.add(keyParceler.fromParcelable(parcelable));
        }
        checkCore().restore(keyFilter.filterHistory(keys));
    }

    private NavigationCore checkCore() {
        if (core == null) {
            throw new IllegalStateException("The backstack is not set up yet");
        }
        return core;
    }
}
