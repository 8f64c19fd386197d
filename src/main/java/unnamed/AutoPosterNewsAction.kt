/*
 * Builds, per kind, a Completable that turns one AutoPosterData into news and saves it through the
 * use case's newsItemRepository. Both branches first drop proofs whose datum is null. Kind 0
 * defers a month-hash stream and keeps the months the limit predicate accepts. It maps each of
 * those months to a news item and saves it as a one-element list. Kind 1 saves a fitness tip only
 * if the callable yields one, and completes without saving when the callable returns null.
 */
package unnamed

import de.torvonia.ma.abp.tracker.autoposter.AutoPosterData
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterUseCase
import de.torvonia.ma.abp.tracker.autoposter.news.CreateMonthLimitNewsUseCase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

class AutoPosterNewsAction(
    @JvmField val kind: Int, @JvmField val useCase: Any?
) : Function1<AutoPosterData, Completable> {
    override operator fun invoke(
        autoPosterData: AutoPosterData
    ): Completable = when (kind) {
        // news when the monthly limit is reached
        0 -> {
            val monthLimitNewsUseCase = (useCase as FitnessAutoPosterUseCase).monthLimitNewsUseCase
            val massnahme = autoPosterData.massnahme
            val nachweise = autoPosterData.sortedNachweise.filter { nachweis -> nachweis.datum != null }
            // now() is read when invoke runs, not on subscribe, so every month is checked against
            // that same instant.
            val date = useCase.now()
            Observable.defer(CreateMonthLimitNewsUseCase.MonthHashesCallable(nachweise, massnahme))
                .filter(CreateMonthLimitNewsUseCase.LimitReachedPredicate(monthLimitNewsUseCase, nachweise, date))
                .map(CreateMonthLimitNewsUseCase.LimitNewsMapper(monthLimitNewsUseCase, massnahme))
                .flatMapCompletable { monthLimitNewsUseCase.newsItemRepository.save(listOf(it)) }
        }
        // fitness tip news
        1 -> {
            val fitnessTipNewsUseCase = (useCase as FitnessAutoPosterUseCase).fitnessTipNewsUseCase
            val nachweise = autoPosterData.sortedNachweise.filter { nachweis -> nachweis.datum != null }
            Maybe.fromCallable { fitnessTipNewsUseCase.createFitnessTipNews(nachweise) }
                .flatMapCompletable { fitnessTipNewsUseCase.newsItemRepository.save(listOf(it)) }
        }
        else ->
            throw NullPointerException()
    }
}
