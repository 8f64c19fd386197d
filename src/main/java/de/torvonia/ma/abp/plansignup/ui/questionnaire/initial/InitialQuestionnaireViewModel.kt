package de.torvonia.ma.abp.plansignup.ui.questionnaire.initial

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

open class InitialQuestionnaireViewModel(
    private val effects: PublishSubject<QuestionnaireViewEffect>,
    private val createQuestionnaireScreenUseCase: CreateQuestionnaireScreenUseCase,
    private val navigatorBackstack: ABPNavigatorBackstack,
    private val cacheInvalidator: CacheInvalidator
) : QuestionnaireViewModel() {
    override fun observeEffects(): Observable<QuestionnaireViewEffect> {
        // Effects are not replayed, since a PublishSubject drops what it emits before anyone
        // observes. hide() exposes them as read-only.
        return effects.hide()
    }

    override fun onAction(action: QuestionnaireViewAction): Completable {
        return when (action) {
            is QuestionnaireViewAction.OnStartClicked -> {
                // Loading turns on at subscription. It turns off on completion, error or disposal
                // through doFinally.
                createQuestionnaireScreenUseCase.createQuestionnaireLink()
                    .flatMapCompletable { link ->
                        Completable.fromAction {
                            // OpenScreen fires only once a link has been created.
                            effects.onNext(QuestionnaireViewEffect.OpenScreen(link))
                        }
                    }
                    .doOnSubscribe { effects.onNext(QuestionnaireViewEffect.ShowLoading(true)) }
                    .doFinally { effects.onNext(QuestionnaireViewEffect.ShowLoading(false)) }
            }

            is QuestionnaireViewAction.OnCancelClicked -> {
                // Cancel always leads to the dashboard here, and the action's goBack flag is
                // ignored.
                navigatorBackstack.goTo(Dashboard)
            }
        }
    }
}
