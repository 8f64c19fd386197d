/*
 * Consumers for an optional maintenance dialog fragment. When the fragment is present, each one
 * wraps it in its screen's view effect and emits it on its own view model's subject. An empty
 * Optional emits nothing. The two subclasses differ only in the view model, the subject and the
 * effect type they use.
 */
package unnamed

import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewEffect
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewEffect
import de.torvonia.ma.abp.chooseinsurer.ui.DefaultChooseInsurerViewModel
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.rxjava.Optional

import io.reactivex.functions.Consumer

/** Shows the maintenance dialog when one is present. */
private sealed class MaintenanceDialogConsumer : Consumer<Optional<RedesignDialogFragment>> {

    class EnterAppCode(private val viewModel: EnterAppCodeViewModelImpl) : MaintenanceDialogConsumer() {
        override fun accept(fragment: Optional<RedesignDialogFragment>) {
            // element() is read a second time inside the effect; requireNotNull there relies on
            // both calls returning the same fragment.
            if (fragment.element() != null) {
                viewModel.effectSubject.onNext(
                    EnterAppCodeViewEffect.ShowMaintenanceError(
                        requireNotNull(fragment.element())
                    )
                )
            }
        }
    }

    class ChooseInsurer(private val viewModel: DefaultChooseInsurerViewModel) : MaintenanceDialogConsumer() {
        override fun accept(fragment: Optional<RedesignDialogFragment>) {
            // Same flow as EnterAppCode, but it emits
            // ChooseInsurerViewEffect.ShowMaintenanceDialog on the view model's effect subject.
            if (fragment.element() != null) {
                viewModel.effect.onNext(
                    ChooseInsurerViewEffect.ShowMaintenanceDialog(
                        requireNotNull(fragment.element())
                    )
                )
            }
        }
    }
}
