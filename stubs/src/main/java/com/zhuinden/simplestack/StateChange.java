// Stand-in for simple-stack's StateChange (com.zhuinden:simple-stack, not served by any registry).
package com.zhuinden.simplestack;

import java.util.List;

/** One change of the backstack's history: the keys before, the keys after, and its direction. */
public final class StateChange {

    public static final int REPLACE = 0;
    public static final int FORWARD = 1;
    public static final int BACKWARD = -1;

    private final List<Object> previousKeys;
    private final List<Object> newKeys;
    private final int direction;

    StateChange(List<Object> previousKeys, List<Object> newKeys, int direction) {
        this.previousKeys = previousKeys;
        this.newKeys = newKeys;
        this.direction = direction;
    }

    @SuppressWarnings("unchecked")
    public <T> History<T> getPreviousKeys() {
        return (History<T>) History.from(previousKeys);
    }

    @SuppressWarnings("unchecked")
    public <T> History<T> getNewKeys() {
        return (History<T>) History.from(newKeys);
    }

    public int getDirection() {
        return direction;
    }

    /** True when both histories end in equal keys (or both are empty). */
    public boolean isTopNewKeyEqualToPrevious() {
        Object previousTop = previousKeys.isEmpty() ? null : previousKeys.get(previousKeys.size() - 1);
        Object newTop = newKeys.isEmpty() ? null : newKeys.get(newKeys.size() - 1);
        return previousTop == null ? newTop == null : previousTop.equals(newTop);
    }
}
