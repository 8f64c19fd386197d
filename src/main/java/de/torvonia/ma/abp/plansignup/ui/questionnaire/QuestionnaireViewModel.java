/*
 * Contract shared by the questionnaire view models: effects come out through observeEffects, and
 * each user action goes in through onAction, which answers with a Completable.
 */
package de.torvonia.ma.abp.plansignup.ui.questionnaire;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class QuestionnaireViewModel extends ViewModel {

    public abstract Observable<QuestionnaireViewEffect> observeEffects();
    public abstract Completable onAction(QuestionnaireViewAction action);
}
