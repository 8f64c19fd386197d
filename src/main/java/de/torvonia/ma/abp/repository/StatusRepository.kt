/*
 * Issues two uncached HELDENBONUS requests, the user's OGS status and a device activation code,
 * each exposed as an RxJava Single. Each public method pairs a SingleOnSubscribe, which starts
 * RequestHelper.getParsedEntries with the emitter as callback, with a stateless mapper object that
 * reduces the list response to its first element. The subscribers reach the request helper through
 * the repository reference they hold. No observeOn is applied, so mapping runs on whichever thread
 * the request callback signals on.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Status
import de.torvonia.ma.abp.odata.model.collection.Statusmeldung
import de.torvonia.ma.abp.odata.model.enumeration.Service
import de.torvonia.ma.abp.repository.exception.EmptyResultSetException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function

open class StatusRepository(val requestHelper: RequestHelper,
                       val schedulerProvider: SchedulerProvider) {

    /** Requests the OGS status of the user (StatusOgsSet('S')). */
    open fun requestState(): Single<Status> = Single.create(StateSubscriber(this)).map(StateMapper)

    /** Requests a device activation code (createGeraetCode); the answer is the server's status message. */
    open fun requestPassword(): Single<Statusmeldung> = Single.create(DeviceActivationCodeSubscriber(this)).map(DeviceActivationCodeMapper)

    /**
     * Requests the device activation code
     */
    class DeviceActivationCodeSubscriber(private val repository: StatusRepository): SingleOnSubscribe<ListResponse<Statusmeldung>> {
        override fun subscribe(emitter: SingleEmitter<ListResponse<Statusmeldung>>) {
            // The collection is the action name "createGeraetCode" with no entry id. A zero cache
            // lifetime and avoidRetryFromCache = true are passed, where the lookups in the other
            // repositories take their lifetime from CachePreferences.
            repository.requestHelper.getParsedEntries(
                domainClass = Statusmeldung::class.java,
                cacheLifetime = 0L,
                service = Service.HELDENBONUS.path,
                collection = "createGeraetCode",
                id = null,
                expanded = null,
                expandedCollection = "StatusmeldungSet('S')",
                avoidRetryFromCache = true,
                queryParameter = null,
                clearCache = false,
                callback = emitter.toListRequestCallback()
            )
        }
    }

    object DeviceActivationCodeMapper: Function<ListResponse<Statusmeldung>, Statusmeldung> {
        override fun apply(response: ListResponse<Statusmeldung>): Statusmeldung {
            // On empty data, first() throws NoSuchElementException, not the
            // EmptyResultSetException used by StateMapper; inside map, both reach the subscriber
            // as onError.
            return response.data.first()
        }
    }

    /**
     * Requests the current OGS status
     */
    class StateSubscriber(private val repository: StatusRepository): SingleOnSubscribe<ListResponse<Status>> {
        override fun subscribe(emitter: SingleEmitter<ListResponse<Status>>) {
            // The collection string already selects the entry with key 'S', so id and expanded
            // stay null; like the activation code request, it uses a zero cache lifetime.
            repository.requestHelper.getParsedEntries(
                domainClass = Status::class.java,
                cacheLifetime = 0L,
                service = Service.HELDENBONUS.path,
                collection = "StatusOgsSet('S')",
                id = null,
                expanded = null,
                expandedCollection = "StatusOgsSet('S')",
                avoidRetryFromCache = true,
                queryParameter = null,
                clearCache = false,
                callback = emitter.toListRequestCallback()
            )
        }
    }

    object StateMapper: Function<ListResponse<Status>, Status> {
        override fun apply(response: ListResponse<Status>): Status {
            // The explicit check gives subscribers a dedicated EmptyResultSetException to tell "no
            // data" apart from other failures; without it, data[0] would throw
            // IndexOutOfBoundsException.
            if (response.data.isEmpty()) throw EmptyResultSetException("Result set was empty/no data from server")
            return response.data[0]
        }
    }
}
