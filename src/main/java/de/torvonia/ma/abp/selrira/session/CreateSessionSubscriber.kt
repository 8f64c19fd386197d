/*
 * Single source that posts a new SessionId entity, carrying the one-time password and device id,
 * to the session id collection. The request callback built from the emitter passes the list
 * response on to the subscriber.
 */
package de.torvonia.ma.abp.selrira.session

import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.SessionId
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class CreateSessionSubscriber(private val repository: SessionRepository,
                              private val selriraOtp: String,
                              private val deviceId: Int) : SingleOnSubscribe<ListResponse<SessionId>> {

    /**
     * Runs once per subscription, so each subscriber sends its own post.
     */
    override fun subscribe(emitter: SingleEmitter<ListResponse<SessionId>>) {
        repository.requestHelper.post(
            SessionId::class.java, SessionId().apply {
                this.oTP = selriraOtp
                this.geraetId = deviceId
            },
            Collection.SESSIONID.collectionId,
            emitter.toListRequestCallback()
        )
    }
}
