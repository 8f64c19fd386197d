package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.tracker.common.model.ValidatedDay
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.UUID
import java.util.concurrent.Callable

/** Creates the fitness Nachweis of one validated day for the police's measure and posts it. */
open class CreateAndSendFitnessNachweisUseCase(
    val repository: NachweisRepository,
    val customization: Customization,
    val timeProvider: TimeProvider,
    val police: Police,
    val massnahme: Massnahme
)

class CreateAndSendNachweisFor(
    private val useCase: CreateAndSendFitnessNachweisUseCase,
    private val validatedDay: ValidatedDay
) : Callable<Nachweis> {
    override fun call() = Nachweis().apply {
        val massnahme = useCase.massnahme
        massnahmenID = massnahme.massnahmenID
        massnahmenkategorieID = massnahme.massnahmenkategorieID
        massnahmenText = massnahme.massnahmentext
        tarifID = useCase.police.tarifID
        policeID = useCase.police.policeID
        datum = DateUtils.getBeginningOfDay(validatedDay.day.time)
        // one proof per police, measure and day
        vorgang = UUID.nameUUIDFromBytes("$policeID$massnahmenID${datum.time}".toByteArray())
        betrag = massnahme.betrag
        punkte = massnahme.punkte
        statusNumerisch = Nachweis.NumericalStatus.STATUS_WARTEN_AUF_SYNC.value
    }
}

class CreateAndSendNachweisForFlatMap(
    private val useCase: CreateAndSendFitnessNachweisUseCase,
    private val validatedDay: ValidatedDay
) : Function<Nachweis, Single<Nachweis>> {
    override fun apply(nachweis: Nachweis): Single<Nachweis> = useCase.repository.postNachweis(nachweis)
}
