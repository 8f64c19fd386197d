package de.torvonia.ma.abp.odata.model.collection.ext

import de.torvonia.ma.abp.odata.model.collection.Nachweis

/** The status constant carrying the proof's numeric status; an unknown status throws NoSuchElementException. */
fun Nachweis.numericalStatusToEnum(): Nachweis.NumericalStatus =
    Nachweis.NumericalStatus.values().first { it.value == statusNumerisch }
