/*
 * Abstract ViewModel for the plan sign-up status check screen.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class PlanSignUpStatusCheckViewModel extends ViewModel {

   /**
    * Each view action maps to the Completable that carries out its work.
    */
   public abstract Completable onAction(PlanSignUpStatusCheckViewAction action);

}
