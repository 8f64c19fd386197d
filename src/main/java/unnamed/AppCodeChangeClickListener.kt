/*
 * Turns taps on the app code change screen into view model actions, so captured must be an
 * AppCodeChangeFragment whose view exists. Selector 0 stops the fragment's text listeners before
 * asking for the instructions. Selector 1 reads the new, repeated and old code fields and sends
 * them with the save action. In both cases the Single from the view model's onAction goes to the
 * fragment's subscribeTo.
 */
package unnamed

import android.view.View
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout

import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeFragment
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewAction

/** Instructions (0) and save (1) click handling for the app code change screen. */
class AppCodeChangeClickListener(
    val selector: Int,
    val captured: Any?
) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        when (selector)
        {
            0 ->
            {
                (captured as AppCodeChangeFragment).stopTextListeners()
                val fragment = captured
                fragment.subscribeTo(fragment.viewModel.onAction(AppCodeChangeViewAction.OnShowInstructions))
            }
            1 ->
            {
                val fragment = (captured as AppCodeChangeFragment)
                val viewModel = fragment.viewModel
                // A missing edit text yields the text "null", as String.valueOf does
                val newField: EditText? = (fragment.requireView().findViewById<View>(R.id.ac_acf_til_app_code_field) as TextInputLayout).editText
                // Each code is passed as a CharArray of the field text, so an empty field gives an
                // empty array.
                val newCode: CharArray = newField?.text.toString().toCharArray()
                val repeatField: EditText? = (fragment.requireView().findViewById<View>(R.id.ac_acf_til_app_code_repeat_field) as TextInputLayout).editText
                val repeatCode: CharArray = repeatField?.text.toString().toCharArray()
                val oldField: EditText? = (fragment.requireView().findViewById<View>(R.id.ac_acf_til_app_code_old_field) as TextInputLayout).editText
                // The arrays are passed in the order new code, repeated code, old code.
                fragment.subscribeTo(viewModel.onAction(AppCodeChangeViewAction.OnSaveButtonClicked(newCode, repeatCode, oldField?.text.toString().toCharArray())))
            }
            else -> null!!
        }
    }
}
