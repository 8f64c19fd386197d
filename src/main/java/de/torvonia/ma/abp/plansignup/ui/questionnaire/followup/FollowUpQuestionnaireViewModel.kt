/*
 * Turns the follow-up questionnaire's two actions into Completables and reports busy state through
 * a shared effects subject. A start click requests a questionnaire link, maps it through
 * QuestionnaireNavigationFunction with selector 0 and this view model, and runs the resulting
 * Completable. A cancel click navigates through the back stack. The start effects are emitted only
 * once the returned Completable is subscribed.
 */
package de.torvonia.ma.abp.plansignup.ui.questionnaire.followup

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

open class FollowUpQuestionnaireViewModel(
    private val effects: PublishSubject<QuestionnaireViewEffect>,
    private val createQuestionnaireScreenUseCase: CreateQuestionnaireScreenUseCase,
    val navigatorBackstack: ABPNavigatorBackstack,
    private val cacheInvalidator: CacheInvalidator
) : QuestionnaireViewModel() {
    /**
     * hide() stops callers from casting back to the subject and emitting into it. A PublishSubject
     * does not replay, so late observers miss earlier effects.
     */
    override fun observeEffects(): Observable<QuestionnaireViewEffect> {
        return effects.hide()
    }

    override fun onAction(action: QuestionnaireViewAction): Completable {
        // The when has no else branch, so it must stay exhaustive over QuestionnaireViewAction,
        // and a new action type needs a branch here. If the mapped value is not a Completable, the
        // cast throws inside the stream and fails it.
        return when (action) {
            is QuestionnaireViewAction.OnStartClicked -> {
                // The questionnaire opens from this screen's navigation; afterwards the police is
                // read again, so its new status decides the next step.
                createQuestionnaireScreenUseCase.createQuestionnaireLink()
                    .map(QuestionnaireNavigationFunction(0, this))
                    .flatMapCompletable { it as Completable }
                    .doOnSubscribe { effects.onNext(QuestionnaireViewEffect.ShowBusyIndicator) }
                    .doFinally {
                        // doFinally runs on completion, error or disposal, so the Police cache is
                        // invalidated and the indicator hidden even if the link or navigation
                        // fails.
                        cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
                        effects.onNext(QuestionnaireViewEffect.HideBusyIndicator)
                    }
            }

            is QuestionnaireViewAction.OnCancelClicked -> {
                // When goBack is true, cancel pops the back stack. When it is false, cancel jumps
                // to Dashboard instead.
                if (action.goBack) {
                    navigatorBackstack.goBack()
                } else {
                    navigatorBackstack.goTo(Dashboard)
                }
            }
        }
    }
}
