/*
 * Starts SDK activation with the listener's last device type; the SDK receives a copy of the PIN
 * array rather than the caller's array.
 */
package de.torvonia.common.selrira

class SelriraManagerActivateAction(
    private val manager: SelriraManager,
    private val pin: CharArray,
    private val selriraUser: String?,
    private val activationCode: CharArray
) : Runnable {
    override fun run() {
        manager.sdk.doActivation(
            manager.sdkListener.lastDeviceType,
            pin.copyOf(),
            selriraUser,
            activationCode
        );
    }
}
