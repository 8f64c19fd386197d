/*
 * Makes sure a session id exists once the device is activated. If the device is not activated, or
 * an id is already held, it completes at once; otherwise it requests a new id and stores it in the
 * shared holder.
 */
package de.torvonia.ma.abp.selrira.session

import de.torvonia.ma.abp.selrira.SelriraException.LibraryError.NetworkError
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class CreateSessionIfNecessaryUseCaseImpl(
    private val createSessionIdUseCase: CreateSessionIdUseCase,
    private val sessionIdHolder: SessionIdHolder,
    private val deviceActivatedUseCase: IsDeviceActivatedUseCase
) : CreateSessionIfNecessaryUseCase {


    override fun checkCreateSession(): Completable {
        return deviceActivatedUseCase.isDeviceActivated()
            .flatMapCompletable { isActivated ->
                if (isActivated) {
                    // check if we already have a session
                    val sessionId = sessionIdHolder.sessionId
                    // Null and empty both count as no session, so an empty stored id also triggers
                    // creation.
                    if (sessionId.isNullOrEmpty()) {
                        createSessionIdUseCase.createSessionId()
                            .onErrorResumeNext(Function { error: Throwable ->
                                if (error is NetworkError) {
                                    // swallow network errors
                                    Single.just("")
                                } else {
                                    Single.error<String>(error)
                                }
                            })
                            .filter { it.isNotEmpty() }
                            .map { sessionIdHolder.sessionId = it }
                            .ignoreElement()
                    } else {
                        Completable.complete()
                    }
                } else {
                    Completable.complete()
                }
            }
    }
}
