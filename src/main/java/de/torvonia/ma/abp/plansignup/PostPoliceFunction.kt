/*
 * Posts a police through the use case's repository as a Single, moves later work onto the
 * repository's io scheduler, drops the result as a Completable and hands any error to a fallback
 * built with this function.
 */
package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.odata.model.collection.Police
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import unnamed.FirstPoliceExtractor
import unnamed.PoliceListFallbackFunction
import unnamed.PolicePostOnSubscribe
import unnamed.PostPoliceErrorFallback

class PostPoliceFunction(
    val useCase: PlanSignUpUseCase
) : Function<Police, Completable> {

    /**
     * observeOn moves only FirstPoliceExtractor and what follows onto the io scheduler, not the
     * post or the first map.
     */
    override fun apply(police: Police): Completable = useCase.policeRepository
        .let { policeRepository ->
            Single.create(PolicePostOnSubscribe(0, policeRepository, police))
                .map(PoliceListFallbackFunction(0, police))
                .observeOn(policeRepository.schedulerProvider.io())
                .map(FirstPoliceExtractor)
                .toCompletable()
                .onErrorResumeNext(PostPoliceErrorFallback(1, this))
        }
}
