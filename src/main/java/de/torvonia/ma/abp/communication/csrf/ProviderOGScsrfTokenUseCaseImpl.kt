package de.torvonia.ma.abp.communication.csrf

import de.torvonia.ma.abp.communication.metadata.OdataMetadataRepository
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl
import io.reactivex.Completable

/**
 * Util class which can be used whenever you need a CSRF token.
 * It fetches CSRF tokens via the metadata request.
 */
@Suppress("ConstructorParameterNaming")
class ProviderOGScsrfTokenUseCaseImpl(
    private val metadataRepository: OdataMetadataRepository,
    private val executionUtils: ExecutionUtilsImpl,
) {
    // the metadata request is executed blocking, so this must run on a worker thread
    fun fetch(): Result<Unit> = runCatching {
        // A failed check becomes a Result failure through runCatching instead of being thrown to
        // the caller.
        require(executionUtils.isOnWorkerThread())
        // blockingAwait rethrows the request's error, so a failed metadata call also ends up as a
        // failure.
        Completable.create { metadataRepository.requestHelper.executeMetadataRequest(it) }
            .blockingAwait()
    }
}
