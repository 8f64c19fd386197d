/*
 * Finds the measure in a list whose ID matches a given ID, for use as a function value.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.model.collection.Massnahme

class MassnahmeByIdFinder(
    private val massnahmeId: String
) : (List<Massnahme>) -> Massnahme? {

    override fun invoke(massnahmenList : List<Massnahme>) : Massnahme? {
        // Turns the stored ID into an Int and back before comparing, so it must be in plain
        // integer form; returns null on an empty list or no match.
        return massnahmenList.firstOrNull() { it.massnahmenID.toInt().toString() == massnahmeId  }
    }

}
