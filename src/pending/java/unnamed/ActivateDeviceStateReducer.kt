/*
 * Reduces the device activation view state with one captured value, choosing the transition by id
 * and returning copy() of it.
 */
package unnamed

import de.torvonia.ma.abp.core.Option
import de.torvonia.ma.abp.selrira.ui.activatedevice.ActivateDeviceViewState

// The id selects which of the grouped state reducers runs
class ActivateDeviceStateReducer(
    private val id: Int,
    private val `$ocraChallenge`: Any
) : (ActivateDeviceViewState) -> Any {
    override operator fun invoke(
        activateDeviceViewState: ActivateDeviceViewState
    ): Any = when (this.id) {
        0 -> {
            // Id 0: a Some value becomes the activation error and None clears it, while loading is
            // switched on either way.
            val option = `$ocraChallenge` as Option<*>
            activateDeviceViewState.copy(
                activationError = (if (option is Option.Some<*>) option.value else null) as String?,
                isLoading = true
            )
        }
        1 -> activateDeviceViewState.copy(
            confirmationCode = `$ocraChallenge` as String,
            isLoading = false
        )
        // Id 2 applies the code only while an error is set; with no error the state comes back
        // unchanged, code included.
        2 -> activateDeviceViewState.takeIf { it.activationError != null }
            ?.copy(
                confirmationCode = `$ocraChallenge` as String,
                activationError = null
            ) ?: activateDeviceViewState
        // Loading follows whether the code is non-empty: "12" turns it on, an empty code turns it
        // off.
        3 -> activateDeviceViewState.copy(
            confirmationCode = `$ocraChallenge` as String,
            isLoading = (`$ocraChallenge` as String).isNotEmpty()
        )
        else -> throw NullPointerException()
    }
}
