/*
 * Fails with SelriraIllegalStateException unless the listener's activatedUsers contains the user;
 * a null list fails as well.
 */
package de.torvonia.common.selrira

import io.reactivex.functions.Action

class SelriraManagerDeactivateCheckAction(private val manager: SelriraManager, private val selriraUser: String) : Action {
    override fun run() {
        if (manager.sdkListener.activatedUsers?.contains(selriraUser) != true) {
            throw SelriraIllegalStateException("No user available")
        }
    }
}
