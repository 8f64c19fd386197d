package de.torvonia.ma.abp.statuslevel.ui.overview

import de.torvonia.ma.abp.odata.model.collection.StatusLevel

/** What the status level screen shows: loading, then the insured's level with all levels listed. */
sealed class StatusLevelViewState {
    object Initialising : StatusLevelViewState()

    class ShowStatusLevel(val statusLevelVM: StatusLevelVM, val statusLevels: List<StatusLevel>) : StatusLevelViewState()
}
