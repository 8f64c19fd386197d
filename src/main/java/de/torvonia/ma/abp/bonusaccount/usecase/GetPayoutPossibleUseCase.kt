/*
 * Decides what a payout request leads to: offline, blocked by a transaction in review, the payout
 * screen, or a follow-up questionnaire. When online, it loads the police, preferring the cached
 * one, for the tarif ID and asks whether a questionnaire is open. Only when none is open does it
 * load that police's transactions and map them through IsTransactionInReviewMapper and
 * RequestPayoutMapper.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImpl
import de.torvonia.ma.abp.plansignup.questionnaire.QuestionnaireType
import de.torvonia.ma.abp.repository.PoliceRepository
import io.reactivex.Single

class GetPayoutPossibleUseCase(
    private val networkManager: NetworkManager,
    private val getTransactionsUseCase: GetTransactionsUseCaseImpl,
    private val customization: Customization,
    private val policeRepository: PoliceRepository,
    private val checkOpenQuestionnaireUseCase: CheckOpenQuestionnaireUseCaseImpl
) {

    enum class CheckPayoutResult {
        IsOffline,
        TransactionInReview,
        GoToPayoutScreen,
        GoToFollowupQuestionnaire
    }

    fun checkRequestPayout(): Single<CheckPayoutResult> {
        // Connectivity is checked once, when checkRequestPayout is called, not when the returned
        // Single is subscribed.
        if (networkManager.determineCurrentState()) {
            return Single.fromCallable {
                requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" }
            }
                .flatMap { tarifId -> policeRepository.getPolicePreferringCachedVersion(tarifId) }
                .flatMap { police: Police -> checkOpenQuestionnaireUseCase.getOpenQuestionnaire(police) }
                .flatMap {
                    val type: QuestionnaireType? = it.element()
                    // without an open questionnaire the payout depends on transactions in review
                    when {
                        type == null -> {
                            // The tarif ID and the police are looked up again through
                            // getTransactionsUseCase's own customization and repository, a second
                            // lookup after the one at the start of the chain.
                            val tarifId = getTransactionsUseCase.customization.loadInsurerCustomization()?.tarifId
                            requireNotNull(tarifId) { "TarifId can not be null!" }
                            getTransactionsUseCase.policeRepository.getPolicePreferringCachedVersion(tarifId)
                                .flatMap(TransaktionsForPoliceMapper(getTransactionsUseCase))
                                .map(IsTransactionInReviewMapper)
                                .flatMap(RequestPayoutMapper)
                        }
                        // Any non-null questionnaire type leads to GoToFollowupQuestionnaire,
                        // because both branches return the same result.
                        type.ordinal != 1 -> {
                            Single.just(CheckPayoutResult.GoToFollowupQuestionnaire)
                        }
                        else -> {
                            Single.just(CheckPayoutResult.GoToFollowupQuestionnaire)
                        }
                    }
                }
        } else {
            // When offline, the result is returned at once, without touching the customization or
            // any repository.
            return Single.just(CheckPayoutResult.IsOffline)
        }
    }
}
