/*
 * Forwards a click to the connect-fitness-app screen. The target is cast to the fragment, the
 * variant picks the action, and the result of the view model's onAction goes to the fragment's
 * subscribeTo.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppAction
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppFragment

// Variant 0 connects the app, variant 1 postpones it.
class ConnectFitnessAppClickListener(
    @JvmField val variant: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = variant
        if (i != 0) {
            if (i != 1) {
                // Any variant other than 0 or 1 fails only when clicked, not at construction.
                throw NullPointerException()
            }
            val fragment = target as ConnectFitnessAppFragment
            fragment.subscribeTo(fragment.viewModel.onAction(ConnectFitnessAppAction.NotNow))
            // Without this return, variant 1 would also send ConnectApp.
            return
        }
        val fragment = target as ConnectFitnessAppFragment
        fragment.subscribeTo(fragment.viewModel.onAction(ConnectFitnessAppAction.ConnectApp))
    }
}
