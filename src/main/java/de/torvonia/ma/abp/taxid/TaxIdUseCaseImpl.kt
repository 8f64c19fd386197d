/*
 * Reads the insured person's tax id and sends a changed one as a feedback message.
 * postTaxIdUpdateWhenItIsNotIdentical reads the stored value without reloading, compares it
 * ignoring whitespace, and posts only when the value is missing or differs. An identical id
 * completes during onboarding and otherwise fails with a shared exception. After a successful
 * post, the cached Versicherter entry is marked invalid so the next read fetches fresh data.
 */
package de.torvonia.ma.abp.taxid

import de.torvonia.ma.abp.core.android.ui.webview.removeWhiteSpaces
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Feedback
import de.torvonia.ma.abp.odata.model.collection.Versicherter
import de.torvonia.ma.abp.repository.FeedbackRepository
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl

import io.reactivex.Completable
import io.reactivex.Single

class TaxIdUseCaseImpl(
    private val versicherterRepository: VersicherterRepositoryImpl,
    private val feedbackRepository: FeedbackRepository,
    private val customization: Customization,
    private val cacheInvalidator: CacheInvalidator
) : TaxIdUseCase {
    override fun postTaxIdUpdateWhenItIsNotIdentical(taxId: String, isOnboardingProcess: Boolean): Completable {
        return getTaxId(false).flatMapCompletable {
            // A missing or empty stored id always leads to a post.
            if (it.element().isNullOrEmpty()) {
                postTaxIdUpdate(taxId)
            } else if (it.element().toString().removeWhiteSpaces() == taxId.removeWhiteSpaces()) {
                if (isOnboardingProcess) {
                    Completable.complete()
                } else {
                    // The same exception instance is used every time, so callers can match it by
                    // identity.
                    Completable.error(TAX_ID_IS_IDENTICAL_EXCEPTION)
                }
            } else {
                postTaxIdUpdate(taxId)
            }
        }
    }

    /**
     * A null steuerid maps to Optional.None; with reload false the repository may answer from its
     * cache.
     */
    override fun getTaxId(reload: Boolean): Single<Optional<String>> =
        versicherterRepository.getVersicherterData(reload).map<Optional<String>> { versicherter ->
            val steuerid = versicherter.steuerid
            if (steuerid != null) Optional.Some(steuerid) else Optional.None
        }

    private fun postTaxIdUpdate(taxId: String): Completable {
        return feedbackRepository.postFeedback(
            Feedback().apply {
                // This runs when postTaxIdUpdate is called inside the flatMapCompletable mapper.
                // If the insurer customization or its steuerId is missing, the
                // IllegalArgumentException becomes the Completable's error.
                val steuerId = requireNotNull(customization.loadInsurerCustomization()?.steuerId) { "steuerId cannot be null here" }
                betreff = steuerId.subject
                empfaenger = steuerId.destination.toString()
                text = taxId
            }
        ).doOnSuccess {
            // The cached insured person still holds the old tax id.
            cacheInvalidator.setCacheElementAsInvalid(Versicherter::class.java)
        }.ignoreElement()
    }

    companion object {
        val TAX_ID_IS_IDENTICAL_EXCEPTION = IllegalArgumentException("taxIds are identical")
    }
}
