package de.torvonia.ma.abp.plansignup.ui.questionnaire.followup

import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule.Dashboard
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.plansignup.questionnaire.CreateQuestionnaireScreenUseCase
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewAction
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewEffect
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewModel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

open class FollowUpQuestionnaireViewModel(
    private val effects: PublishSubject<QuestionnaireViewEffect>,
    private val createQuestionnaireScreenUseCase: CreateQuestionnaireScreenUseCase,
    private val navigatorBackstack: ABPNavigatorBackstack,
    private val cacheInvalidator: CacheInvalidator
) : QuestionnaireViewModel() {
    /**
     * Effects go through a PublishSubject, so any effect emitted while no one observes is dropped,
     * not replayed. hide() lets callers observe without being able to push effects themselves.
     */
    override fun observeEffects(): Observable<QuestionnaireViewEffect> {
        return effects.hide()
    }

    override fun onAction(action: QuestionnaireViewAction): Completable {
        return when (action) {
            is QuestionnaireViewAction.OnStartClicked -> {
                createQuestionnaireScreenUseCase.createQuestionnaireLink()
                    .flatMapCompletable { link ->
                        Completable.fromAction {
                            // OpenScreen is emitted only after the link has been created. If the
                            // link request errors, no screen is opened.
                            effects.onNext(QuestionnaireViewEffect.OpenScreen(link))
                        }
                    }
                    .doOnSubscribe {
                        // The loading indicator turns on as soon as the chain is subscribed.
                        // doFinally turns it off after success, error or disposal, so it never
                        // stays on.
                        effects.onNext(
                            QuestionnaireViewEffect.ShowLoading(true)
                        )
                    }
                    .doFinally { effects.onNext(QuestionnaireViewEffect.ShowLoading(false)) }
            }

            is QuestionnaireViewAction.OnCancelClicked -> {
                // The flag comes from the fragment's back-navigation argument. Without a screen to
                // return to, the user is sent to the dashboard instead.
                if (action.goBack) {
                    navigatorBackstack.goBack()
                } else {
                    navigatorBackstack.goTo(Dashboard)
                }
            }
        }
    }
}
