/*
 * Holds a private lifecycle observer that, once its owner's lifecycle is destroyed, unregisters
 * itself from that lifecycle.
 */
package de.torvonia.common.core.android.viewbinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ViewBindingDelegate {

    private class BindingLifecycleObserver: DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            null!!
        }
    }
}
