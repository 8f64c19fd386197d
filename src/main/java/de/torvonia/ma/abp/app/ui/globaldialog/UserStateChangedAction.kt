/*
 * Actions the model handles: Clear disposes its subscriptions, and OnDialogResult carries a
 * request code and button.
 */
package de.torvonia.ma.abp.app.ui.globaldialog

import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult

sealed class UserStateChangedAction {
    object Clear : UserStateChangedAction()
    class OnDialogResult(val requestCode: Int, val result: RedesignDialogResult) : UserStateChangedAction()
}
