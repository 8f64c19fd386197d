/*
 * Stores each loaded police on the repository and marks the police cache element invalid when that
 * police has no einschreibeBeginn.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.functions.Consumer

internal class PoliceSaver(private val repository: PoliceRepository) : Consumer<Police> {
    override fun accept(police: Police) {
        repository.lastPolice = police
        police.einschreibeBeginn ?: repository.cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
    }
}
