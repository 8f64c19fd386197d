/*
 * Declares the actions the status-level overview screen can send to its view model.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview

sealed class StatusLevelViewAction {
    object Initialize : StatusLevelViewAction()
}
