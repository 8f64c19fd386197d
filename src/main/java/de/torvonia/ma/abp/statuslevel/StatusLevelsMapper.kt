/*
 * RxJava Function that maps a policeID to its status levels, ordered by points ascending.
 */
package de.torvonia.ma.abp.statuslevel

import de.torvonia.ma.abp.repository.StatusLevelRepositoryImpl

import io.reactivex.functions.Function

class StatusLevelsMapper(private val useCase: GetStatusLevelUseCaseImpl) :
    Function<String, Any> {
    /**
     * Returns the repository's Single typed as Any, not the list itself.
     */
    override fun apply(policeId: String): Any {
        return with(useCase) {
            (statusLevelRepository as StatusLevelRepositoryImpl).getStatusLevelsMetadataOrderByPointsToAsc(
                policeId
            )
        }
    }
}
