/*
 * Routes a click on a RegisterFragment view to its view model: id 0 sends OnLoginClicked, ids 1
 * and 2 both send OnRegisterClicked, and the fragment subscribes to the returned action. Any other
 * id yields null, and the trailing !! then throws NullPointerException.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterFragment
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewAction

class RegisterClickListener(private val viewGroup: Any, private val id: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) =
        when (id) {
            // viewGroup must be a RegisterFragment, otherwise the cast throws ClassCastException.
            0 -> (viewGroup as RegisterFragment).subscribeTo(
                (viewGroup as RegisterFragment).viewModel.onAction(
                    RegisterViewAction.OnLoginClicked
                )
            )

            1 -> (viewGroup as RegisterFragment).subscribeTo(
                (viewGroup as RegisterFragment).viewModel.onAction(
                    RegisterViewAction.OnRegisterClicked
                )
            )

            2 -> (viewGroup as RegisterFragment).subscribeTo(
                (viewGroup as RegisterFragment).viewModel.onAction(
                    RegisterViewAction.OnRegisterClicked
                )
            )

            else -> null
        }!!
}
