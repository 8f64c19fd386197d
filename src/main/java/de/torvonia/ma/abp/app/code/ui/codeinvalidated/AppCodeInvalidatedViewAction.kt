/*
 * Sealed set of actions this view model accepts, currently only NavigateToLogin.
 */
package de.torvonia.ma.abp.app.code.ui.codeinvalidated

internal sealed class AppCodeInvalidatedViewAction {
    object NavigateToLogin : AppCodeInvalidatedViewAction()
}
