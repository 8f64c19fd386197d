// Stand-in for simple-stack's navigator DefaultStateChanger (com.zhuinden:simple-stack, not served by
// any registry), in the form the app builds it: activity, container and eight unused options.
package com.zhuinden.simplestack.navigator;

import android.app.Activity;
import android.view.ViewGroup;

import com.zhuinden.simplestack.StateChange;
import com.zhuinden.simplestack.StateChanger;

/**
 * The state changer used when the app names none. The app's keys carry no layouts to show in the
 * container (its own state changer swaps fragments), so each change is completed as it comes.
 */
public final class DefaultStateChanger implements StateChanger {

    public DefaultStateChanger(Activity activity, ViewGroup container, Object stateChanger, Object viewChangeCompletionListener,
                               Object viewChangeHandler, Object statePersistence, Object layoutInflater,
                               Object contextCreationStrategy, Object getViewChangeHandlerStrategy,
                               Object getLayoutResourceStrategy) {
    }

    @Override
    public void handleStateChange(StateChange stateChange, Callback completionCallback) {
        completionCallback.stateChangeComplete();
    }
}
