// Stand-in for simple-stack's NavigationCore (com.zhuinden:simple-stack, not served by any registry):
// the history, the queue of state changes and the attached state changer behind a Backstack.
package com.zhuinden.simplestack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NavigationCore {

    public Backstack backstack;
    /** Told about every completed state change, in order. */
    public final List<Backstack.CompletionListener> completionListeners = new ArrayList<>();

    private final Thread thread = Thread.currentThread();
    private List<Object> initialKeys;
    private List<Object> stack = Collections.emptyList();
    private final ArrayDeque<Pending> queue = new ArrayDeque<>();
    private StateChanger stateChanger;
    private boolean changing;

    public NavigationCore(List<?> initialKeys) {
        if (initialKeys == null || initialKeys.isEmpty()) {
            throw new IllegalArgumentException("Initial keys cannot be null or empty!");
        }
        this.initialKeys = new ArrayList<Object>(initialKeys);
    }

    /** Navigation happens on the thread that set the backstack up. */
    public void assertCorrectThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("The backstack is used on " + Thread.currentThread()
                + " but was set up on " + thread);
        }
    }

    public boolean hasStateChanger() {
        return stateChanger != null;
    }

    /** Detaches the state changer; changes asked for meanwhile wait for the next one. */
    public void removeStateChanger() {
        assertCorrectThread();
        stateChanger = null;
    }

    /**
     * Attaches the state changer. With mode 0 (initialize), and no change waiting, it is first
     * shown the whole current history (the initial keys the first time) as new.
     */
    public void setStateChanger(StateChanger stateChanger, int mode) {
        assertCorrectThread();
        if (stateChanger == null) {
            throw new IllegalArgumentException("New state changer cannot be null!");
        }
        this.stateChanger = stateChanger;
        if (mode == 0 && queue.isEmpty() && !changing) {
            queue.add(new Pending(stack.isEmpty() ? initialKeys : stack, StateChange.REPLACE, true));
        }
        runPending();
    }

    /** The history as it will be once the waiting changes are done. */
    List<Object> getHistory() {
        if (!queue.isEmpty()) {
            return queue.peekLast().newKeys;
        }
        return stack.isEmpty() ? initialKeys : stack;
    }

    void setHistory(List<?> keys, int direction) {
        assertCorrectThread();
        if (keys == null || keys.isEmpty()) {
            throw new IllegalArgumentException("New history cannot be null or empty");
        }
        queue.add(new Pending(new ArrayList<Object>(keys), direction, false));
        runPending();
    }

    /** Restored keys replace the initial keys while nothing has been shown yet. */
    void restore(List<Object> keys) {
        if (stack.isEmpty() && queue.isEmpty() && !keys.isEmpty()) {
            initialKeys = new ArrayList<>(keys);
        }
    }

    boolean isStateChangeInProgress() {
        return changing;
    }

    private void runPending() {
        if (changing || stateChanger == null || queue.isEmpty()) {
            return;
        }
        final Pending pending = queue.peek();
        changing = true;
        List<Object> previous = pending.initializing ? Collections.emptyList() : stack;
        final StateChange stateChange = new StateChange(previous, pending.newKeys, pending.direction);
        stateChanger.handleStateChange(stateChange, new StateChanger.Callback() {
            private boolean called;

            @Override
            public void stateChangeComplete() {
                assertCorrectThread();
                if (called) {
                    throw new IllegalStateException("The state change was already completed");
                }
                called = true;
                queue.poll();
                stack = pending.newKeys;
                changing = false;
                for (Backstack.CompletionListener listener : new ArrayList<>(completionListeners)) {
                    listener.stateChangeCompleted(stateChange);
                }
                runPending();
            }
        });
    }

    private static final class Pending {
        final List<Object> newKeys;
        final int direction;
        final boolean initializing;

        Pending(List<Object> newKeys, int direction, boolean initializing) {
            this.newKeys = newKeys;
            this.direction = direction;
            this.initializing = initializing;
        }
    }
}
