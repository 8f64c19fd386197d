// Stand-in for simple-stack's StateChanger (com.zhuinden:simple-stack, not served by any registry).
package com.zhuinden.simplestack;

/** Shows a state change (e.g. swaps fragments) and then reports it complete. */
public interface StateChanger {

    void handleStateChange(StateChange stateChange, Callback completionCallback);

    interface Callback {
        void stateChangeComplete();
    }
}
