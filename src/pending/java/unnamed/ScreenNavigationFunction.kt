/*
 * Turns an ExternalActivity emitted in an Rx chain into a NavigateTo view effect on the effects
 * stream of either the activation-failed or the CodeSentByOgs view model. Both branches return
 * Unit, so the mapped value only signals that the effect was emitted.
 */
package unnamed

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.selrira.ui.activationfailed.ActivationFailedViewEffect.NavigateTo as ActivationFailedNavigateTo
import de.torvonia.ma.abp.selrira.ui.activationfailed.DefaultActivationFailedViewModel
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.CodeSentByOgsViewEffect.NavigateTo as CodeSentByOgsNavigateTo
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.DefaultCodeSentByOgsViewModel

import io.reactivex.functions.Function

// Emits a navigation effect for the given external activity; [id] selects the view model type.
class ScreenNavigationFunction(
    val id: Int,
    val viewModel: Any,
) : Function<Any, Any> {
    /**
     * The input must be an ExternalActivity. The id decides which view model type viewModel is
     * cast to, and a mismatch throws ClassCastException.
     */
    override fun apply(input: Any): Any =
        when (id) {
            0 -> {
                val it = input as ExternalActivity
                (viewModel as DefaultActivationFailedViewModel).effects.onNext(ActivationFailedNavigateTo(it))
                Unit
            }
            1 -> {
                val screen = input as ExternalActivity
                (viewModel as DefaultCodeSentByOgsViewModel).effects.onNext(CodeSentByOgsNavigateTo(screen))
                Unit
            }
            else -> throw NullPointerException()
        }
}
