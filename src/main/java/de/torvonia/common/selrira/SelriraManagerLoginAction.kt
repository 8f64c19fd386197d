/*
 * Starts SDK login with the listener's last device type and the user, passing the SDK a copy of
 * the PIN.
 */
package de.torvonia.common.selrira

class SelriraManagerLoginAction(
    private val manager: SelriraManager,
    private val pin: CharArray,
    private val selriraUser: String?
) : Runnable {

    override fun run() {
        manager.sdk.doLogin(
            manager.sdkListener.lastDeviceType,
            pin.copyOf(),
            selriraUser
        )
    }
}
