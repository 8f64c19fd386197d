/*
 * Holds the header and description strings of a fitness activity submission popup.
 */
package de.torvonia.ma.abp.dashboard.usecase

data class FitnessActivitySubmissionPopupDto(val header: String, val description: String)
