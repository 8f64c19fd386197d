package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewState
import de.torvonia.ma.abp.taxid.TaxIdState
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

class AppResetCallback(private val bankSelectionProvisionSubject: BehaviorSubject<BankSelectionState>, private val taxIdProvisionSubject: BehaviorSubject<TaxIdState>, private val planSignUpSubject: BehaviorSubject<PlanSignUpViewState>) : AppReset.Callback() {
    override fun onAppReset(): Completable {
        // Nothing resets until the returned Completable is subscribed. Each subject then goes back
        // to its loading state, so later subscribers get no state from before the reset.
        return Completable.fromAction {
            bankSelectionProvisionSubject.onNext(BankSelectionState.LoadingState)
            taxIdProvisionSubject.onNext(TaxIdState.LoadingState)

            planSignUpSubject.onNext(PlanSignUpViewState.LoadingState)
        }
    }
}
