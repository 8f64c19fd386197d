/*
 * Forwards a change in a biometric switch's checked state to the owning fragment's view model as a
 * UseBiometricSettingsChanged action. The captured object must be a FragmentListenerHolder whose
 * fragment matches caseId. Case 0 needs an AppCodeChangeFragment and case 1 an
 * AppCodeDefinitionFragment; other ids throw NullPointerException.
 */
package unnamed

import android.widget.CompoundButton

import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeFragment
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewAction
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionFragment
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewAction

class BiometricToggleListener(private val caseId: Int, private val captured: Any) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isSwitchButtonChecked: Boolean) {
        when (caseId) {
            0 -> {
                // A holder or fragment of the wrong type makes these casts throw
                // ClassCastException at the moment the switch is toggled, not when the listener is
                // created.
                val `HOLDER` = this.captured as FragmentListenerHolder
                val fragment1 = `HOLDER`.fragment as AppCodeChangeFragment
                fragment1.subscribeTo(fragment1.viewModel.onAction(AppCodeChangeViewAction.UseBiometricSettingsChanged(isSwitchButtonChecked)))
            }
            1 -> {
                val `HOLDER` = this.captured as FragmentListenerHolder
                val fragment2 = `HOLDER`.fragment as AppCodeDefinitionFragment
                fragment2.subscribeTo(fragment2.viewModel.onAction(AppCodeDefinitionViewAction.UseBiometricSettingsChanged(isSwitchButtonChecked)))
            }
            else -> throw NullPointerException()
        }
    }
}
