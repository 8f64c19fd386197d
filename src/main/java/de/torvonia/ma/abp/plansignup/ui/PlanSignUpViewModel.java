package de.torvonia.ma.abp.plansignup.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class PlanSignUpViewModel extends ViewModel {
    /**
     * Handles one view action; the returned Completable signals completion or error.
     */
    public abstract Completable onAction(PlanSignUpViewAction viewAction);

    /** The popups' request codes, which the fragments and the view model name as {@code PlanSignUpViewModel.Companion.RequestCode}. */
    public static final class Companion {
        public enum RequestCode {
            TAX_ID_ERROR_REQUEST_CODE(10),
            SIGN_UP_ERROR_REQUEST_CODE(20),
            OFFLINE(30);

            /**
             * Keep the three codes distinct, or two requests could not be told apart by number.
             */
            public final int code;

            RequestCode(int code) {
                this.code = code;
            }
        }
    }
}
