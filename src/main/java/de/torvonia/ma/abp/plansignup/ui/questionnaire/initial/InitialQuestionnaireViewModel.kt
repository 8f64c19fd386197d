/*
 * Handles the initial questionnaire's actions like the follow-up flow, except that the navigation
 * function gets selector 1 and cancel always leads to Dashboard. A start click shows the busy
 * indicator on subscribe, requests a questionnaire link and runs the Completable built from it. It
 * then invalidates the cached Police and hides the indicator.
 */
package de.torvonia.ma.abp.plansignup.ui.questionnaire.initial

import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule.Dashboard
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.plansignup.questionnaire.CreateQuestionnaireScreenUseCase
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewAction
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewEffect
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewModel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import unnamed.QuestionnaireNavigationFunction

open class InitialQuestionnaireViewModel(
    private val effects: PublishSubject<QuestionnaireViewEffect>,
    private val createQuestionnaireScreenUseCase: CreateQuestionnaireScreenUseCase,
    val navigatorBackstack: ABPNavigatorBackstack,
    private val cacheInvalidator: CacheInvalidator
) : QuestionnaireViewModel() {
    override fun observeEffects(): Observable<QuestionnaireViewEffect> {
        // Callers cannot emit into the hidden subject, and observers that subscribe late miss
        // earlier effects.
        return effects.hide()
    }

    override fun onAction(action: QuestionnaireViewAction): Completable {
        return when (action) {
            is QuestionnaireViewAction.OnStartClicked -> {
                // The questionnaire opens from this screen's navigation; afterwards the police is
                // read again, so its new status decides the next step.
                createQuestionnaireScreenUseCase.createQuestionnaireLink()
                    .map(QuestionnaireNavigationFunction(1, this))
                    .flatMapCompletable { it as Completable }
                    .doOnSubscribe { effects.onNext(QuestionnaireViewEffect.ShowBusyIndicator) }
                    .doFinally {
                        // Invalidation happens before the indicator is hidden, and also on error
                        // or disposal.
                        cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
                        effects.onNext(QuestionnaireViewEffect.HideBusyIndicator)
                    }
            }

            is QuestionnaireViewAction.OnCancelClicked -> {
                // The action's goBack flag is ignored here, so cancel never pops the back stack.
                navigatorBackstack.goTo(Dashboard)
            }
        }
    }
}
