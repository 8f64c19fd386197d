/*
 * Decides where the app sends the user once the police for the insurer customization's tarif has
 * been loaded. getPolice reads the tarif id from the customization. When the network is up, it
 * invalidates the cached police before asking the repository. isInteractionRequired reduces that
 * police to a yes/no answer, while getPoliceAction picks a PoliceAction, first from an open
 * questionnaire and otherwise from the status flag. Both read the follow-up holder's skip flag,
 * which getPoliceAction sets the first time it returns the follow-up questionnaire, so later calls
 * of both checks answer differently.
 */
package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.ui.util.SkipCheckFollowUpQuestionHolderImpl
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImpl
import de.torvonia.ma.abp.plansignup.questionnaire.QuestionnaireType
import de.torvonia.ma.abp.repository.NoPoliceFoundException
import de.torvonia.ma.abp.repository.PoliceRepository

import io.reactivex.Observable
import io.reactivex.Single

import timber.log.Timber

import java.util.Date

class CheckPoliceUseCaseImpl(
    val policeRepository: PoliceRepository,
    val cacheInvalidator: CacheInvalidator,
    val customization: Customization,
    val checkOpenQuestionnaireUseCase: CheckOpenQuestionnaireUseCaseImpl,
    val skipCheckFollowUpQuestionHolder: SkipCheckFollowUpQuestionHolderImpl,
    val networkManager: NetworkManager
) : CheckPoliceUseCase {

    /**
     * Any error is logged and reported as false, so a missing police or a failed load never asks
     * for interaction.
     */
    override fun isInteractionRequired(): Observable<Boolean> =
        getPolice()
            .map(::isInteractionRequired)
            .doOnError(::onError)
            .onErrorReturnItem(false)
            .toObservable()

    private fun isInteractionRequired(police: Police): Boolean {
        // only a police with status flag 103 is considered valid
        val isNotValid = police.statusflag?.toInt() != 103

        // Once getPoliceAction has set the skip flag, an open questionnaire no longer counts here.
        val hasUnansweredQuestionnaire =
            police.isBefragungOffen == true && !skipCheckFollowUpQuestionHolder.skip.get()

        // Example: statusflag 103 with isBefragungOffen true and skip unset gives true, and the
        // same police after the skip flag is set gives false.
        val interactionRequired = isNotValid || hasUnansweredQuestionnaire

        Timber.d(
            "Police is required: %s (isNotValid: %s, hasUnansweredQuestionnaire: %s)",
            interactionRequired, isNotValid, hasUnansweredQuestionnaire
        )

        return interactionRequired
    }

    /**
     * A missing police is an expected case and is only warned about, while anything else is logged
     * as an unexpected failure.
     */
    private fun onError(e: Throwable) {
        if (e is NoPoliceFoundException) {
            Timber.w(e)
        } else {
            Timber.wtf(e, "Unexpected error when checking police.")
        }
    }

    /**
     * requireNotNull runs when getPolice is called, before any subscription, so a null
     * customization throws right there.
     */
    fun getPolice(): Single<Police> =
        Single.just(requireNotNull(customization.loadInsurerCustomization()))
            .flatMap {
                // Online, the cached police is dropped and the server is asked; every police of the
                // tarif counts, a sign-up still in processing too (not only the active ones).
                val online = networkManager.determineCurrentState()
                if (online) cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
                policeRepository.getPolice(it.tarifId, online, false, online)
            }

    override fun getPoliceAction(): Single<PoliceAction> =
        getPolice()
            .flatMap(::getPoliceAction)
            .doOnError(::onError)
            .onErrorReturn {
                // A missing police sends the user to the sign-up process, and every other error,
                // including a police without a status flag, ends in GO_TO_ERROR.
                if (it is NoPoliceFoundException) {
                    PoliceAction.GO_TO_SIGN_IN_PROCESS
                } else {
                    PoliceAction.GO_TO_ERROR
                }
            }

    private fun getPoliceAction(police: Police): Single<PoliceAction> =
        // an open questionnaire takes precedence over the 'statusflag'
        if (police.isBefragungOffen == true) {
            getPoliceActionFromQuestionnaire(police)
                .flatMap {
                    // only the first follow up question is shown; once the skip flag is set,
                    // the 'statusflag' decides instead.
                    if (it == PoliceAction.GO_TO_QUESTIONNAIRE_FOLLOWUP) {
                        // Example: two calls with the same open follow-up questionnaire give
                        // GO_TO_QUESTIONNAIRE_FOLLOWUP and then whatever the status flag yields,
                        // such as GO_TO_POLICE_CHANGED for 104.
                        if (skipCheckFollowUpQuestionHolder.skip.get()) {
                            getPoliceActionFromStatusFlag(police)
                        } else {
                            skipCheckFollowUpQuestionHolder.skip.set(true)
                            Single.just(it)
                        }
                    } else {
                        Single.just(it)
                    }
                }
        } else {
            getPoliceActionFromStatusFlag(police)
        }

    fun getPoliceActionFromQuestionnaire(police: Police): Single<PoliceAction> =
        checkOpenQuestionnaireUseCase.getOpenQuestionnaire(police)
            .map {
                // An empty Optional fails the Single with IllegalArgumentException, which
                // getPoliceAction turns into GO_TO_ERROR.
                val torsoKnows =
                    if (it !is Optional.Some) throw IllegalArgumentException(
                        "Unrecognized 'Police.befragungArt' value - cannot proceed!"
                    ) else it.element
                when (torsoKnows) {
                    QuestionnaireType.INITIAL -> PoliceAction.GO_TO_QUESTIONNAIRE_INITIAL
                    QuestionnaireType.FOLLOW_UP -> PoliceAction.GO_TO_QUESTIONNAIRE_FOLLOWUP
                }
            }

    fun getPoliceActionFromStatusFlag(police: Police): Single<PoliceAction> {
        return when (police.statusflag?.toInt()) {
            103 -> {
                // fromCallable reads the current date only on subscription, and a police whose
                // sign-up end lies before today goes back to the sign-up process.
                Single.fromCallable {
                    if (police.einschreibeEndeBeforeToday(Date())) {
                        PoliceAction.GO_TO_SIGN_IN_PROCESS
                    } else {
                        PoliceAction.GO_TO_DASHBOARD
                    }
                }
            }
            100 -> {
                Single.just(PoliceAction.GO_TO_POLICE_REFRESH_POLLING)
            }
            101 -> {
                Single.just(PoliceAction.GO_TO_POLICE_IS_IN_PROCESSING)
            }
            102 -> {
                // Status 102 defers to the questionnaire type whatever isBefragungOffen says, and
                // the follow-up skip logic is not applied on this path.
                getPoliceActionFromQuestionnaire(police)
            }
            104 -> {
                Single.just(PoliceAction.GO_TO_POLICE_CHANGED)
            }
            null -> {
                // Thrown directly rather than as a failed Single, but inside getPoliceAction's
                // flatMap RxJava turns it into an error and so into GO_TO_ERROR.
                throw IllegalStateException("Given Police $police has no status flag at all")
            }
            else -> {
                // Any other flag value maps to GO_TO_ERROR without raising an exception.
                Single.just(PoliceAction.GO_TO_ERROR)
            }
        }
    }
}
