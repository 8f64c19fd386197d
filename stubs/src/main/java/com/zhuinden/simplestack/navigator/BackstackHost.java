// Stand-in for simple-stack's navigator BackstackHost (com.zhuinden:simple-stack, not served by any
// registry): the retained fragment that keeps an activity's Backstack. The app's
// ConfigureInitialNavigationFunction fills its fields and sets the backstack up.
package com.zhuinden.simplestack.navigator;

import android.app.Fragment;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zhuinden.simplestack.Backstack;
import com.zhuinden.simplestack.KeyFilter;
import com.zhuinden.simplestack.KeyParceler;
import com.zhuinden.simplestack.StateChanger;

import java.util.List;

public final class BackstackHost extends Fragment {

    static final String STATE_BUNDLE = "NAVIGATOR_STATE_BUNDLE";

    public StateChanger stateChanger;
    public KeyFilter keyFilter;
    public KeyParceler keyParceler;
    public Backstack.StateClearStrategy stateClearStrategy;
    public Object scopedServices;
    public Object globalServices;
    public Object globalServiceFactory;
    public List<Backstack.CompletionListener> stateChangeCompletionListeners;
    public boolean shouldPersistContainerChild;
    public ViewGroup container;
    public List<?> initialKeys;
    public Backstack backstack;
    /** The state this host was recreated with, read when its backstack is set up. */
    public Bundle savedInstanceState;

    public BackstackHost() {
        // kept over configuration changes, and its backstack with it
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (backstack != null && backstack.core != null) {
            outState.putParcelable(STATE_BUNDLE, backstack.toBundle());
        }
    }

    /** The activity goes away: its state changer and container must not be kept. */
    @Override
    public void onDetach() {
        if (backstack != null && backstack.core != null && backstack.core.hasStateChanger()) {
            backstack.core.removeStateChanger();
            backstack.isStateChangerAttached = false;
        }
        container = null;
        stateChanger = null;
        super.onDetach();
    }
}
