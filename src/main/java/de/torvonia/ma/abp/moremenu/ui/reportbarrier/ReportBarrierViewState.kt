/*
 * Holds the insurer name and the multi-line address text the fragment renders.
 */
package de.torvonia.ma.abp.moremenu.ui.reportbarrier

data class ReportBarrierViewState(
    val insurerName: String,
    val insurerAddress: String
)
