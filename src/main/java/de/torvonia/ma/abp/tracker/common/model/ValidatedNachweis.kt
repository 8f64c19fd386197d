/*
 * Pairs a Nachweis with whether it was entered manually.
 */
package de.torvonia.ma.abp.tracker.common.model

import de.torvonia.ma.abp.odata.model.collection.Nachweis

data class ValidatedNachweis(val nachweis: Nachweis, val manuallyEntered: Boolean)
