/*
 * Pushes one biometric dialog effect into the effects stream of a MoreMenuViewModelImpl. Id 0 asks
 * for confirmation before disabling biometric use, and id 1 shows the biometric settings dialog.
 * Any other id throws a NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewEffect
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModelImpl

import java.util.concurrent.Callable

class MoreMenuBiometricEffectCallable(
    val id: Int,
    val target: Any
) : Callable<Unit> {
    override fun call() {
        when (id) {
            0 -> {

                val viewModel = target as MoreMenuViewModelImpl

                viewModel.effects.onNext(MoreMenuViewEffect.ShowDisableUseBiometricConfirmDialog)
                return
            }

            1 -> {

                val viewModel = target as MoreMenuViewModelImpl

                viewModel.effects.onNext(MoreMenuViewEffect.ShowBiometricSettingsDialog)
                return
            }
            else -> {
            }
        }
        throw NullPointerException()
    }
}
