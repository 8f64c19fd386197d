/*
 * Passes an activation token to the view model's activateDevice and returns its result; ids 0 and
 * 1 behave the same, and any other id throws NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.selrira.ui.activatedevice.DefaultActivateDeviceViewModel

import io.reactivex.functions.Function

class ActivateDeviceFunction(private val id: Int, private val viewModel: DefaultActivateDeviceViewModel) :
    Function<String, Any> {
    override fun apply(activationToken: String): Any {
        return when (id) {
            0, 1 -> viewModel.activateDevice(activationToken)
            else -> throw NullPointerException()
        }
    }
}
