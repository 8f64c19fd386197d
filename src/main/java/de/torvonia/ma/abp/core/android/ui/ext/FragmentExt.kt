@file:JvmName("FragmentExt")

package de.torvonia.ma.abp.core.android.ui.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Adds the given fragment to the container with the given id.
 */
fun FragmentManager.addFragment(containerViewId: Int, fragment: Fragment, tag: String?) {
    transact {
        add(containerViewId, fragment, tag)
    }
}

private fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    // commit() is asynchronous: the fragment is added when the manager next runs pending
    // transactions, not when this returns.
    beginTransaction().apply(action).commit()
}
