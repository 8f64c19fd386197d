/*
 * Issues the request behind ActivationCodeStatusRepository, which is one list request for
 * StatusSSMSSet('S') answered through the emitter.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.StatusSSMS
import de.torvonia.ma.abp.odata.model.enumeration.Service

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Holds only the repository and borrows its public requestHelper, so each subscription makes a new
 * request.
 */
class ActivationCodeStatusSubscriber(
    private val repository: ActivationCodeStatusRepository
) : SingleOnSubscribe<ListResponse<StatusSSMS>> {
    override fun subscribe(emitter: SingleEmitter<ListResponse<StatusSSMS>>) {
        // Passes 0L and a fixed true where BankAccountRepository passes 0L and its noCache flag.
        // subscribe itself never emits, so the result or error reaches subscribers only through
        // the callback adapted from the emitter.
        repository.requestHelper.getParsedEntries(
            StatusSSMS::class.java,
            0L,
            Service.HELDENBONUS.path,
            "StatusSSMSSet('S')",
            null,
            null,
            "StatusSSMSSet('S')",
            true,
            null,
            false,
            emitter.toListRequestCallback()
        )
    }
}
