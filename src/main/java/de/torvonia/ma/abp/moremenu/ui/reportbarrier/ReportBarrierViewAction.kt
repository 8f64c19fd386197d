/*
 * Lists the two actions the fragment can send to the view model.
 */
package de.torvonia.ma.abp.moremenu.ui.reportbarrier

sealed class ReportBarrierViewAction {
    object OnReportBarrierFormClicked: ReportBarrierViewAction()
    object Initialize: ReportBarrierViewAction()
}
