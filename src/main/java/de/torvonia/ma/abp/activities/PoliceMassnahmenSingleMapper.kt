/*
 * Serves as the flatMap step of the backend date check. For a loaded policy, it builds a Single
 * that fetches that policy's measures for one day through the measure repository and emits the
 * unwrapped list.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.repository.MassnahmeRepositoryImpl

import io.reactivex.Single
import io.reactivex.functions.Function

import java.time.LocalDate

import unnamed.MassnahmeListSubscriber

class PoliceMassnahmenSingleMapper(private val useCase: ValidateActivityDateBackendUseCaseImpl, private val date: LocalDate) : Function<Police, Single<List<Massnahme>>> {
	override fun apply(t: Police): Single<List<Massnahme>> {
		// The cast requires the concrete repository, whose scheduler provider supplies the io
		// scheduler used below.
		val repository = useCase.massnahmeRepository as MassnahmeRepositoryImpl
		// Loads the measures of the police for the date and unwraps the list response
		return Single.create(MassnahmeListSubscriber<Any>(0, repository, t.policeID, date))
			.observeOn(repository.schedulerProvider.io())
			.map { it.data }
	}
}
