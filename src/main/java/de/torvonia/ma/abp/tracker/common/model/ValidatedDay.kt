/*
 * Pairs a calendar day with whether its data was entered manually.
 */
package de.torvonia.ma.abp.tracker.common.model

import java.util.Calendar

data class ValidatedDay(val day: Calendar, val manuallyEntered: Boolean)
