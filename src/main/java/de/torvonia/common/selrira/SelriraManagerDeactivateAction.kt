/*
 * Starts SDK deactivation of the given user; the result arrives later as an event.
 */
package de.torvonia.common.selrira

class SelriraManagerDeactivateAction(private val manager: SelriraManager, private val selriraUser: String) : Runnable {
    override fun run() {
        manager.sdk.doDeactivate(selriraUser)
    }
}
