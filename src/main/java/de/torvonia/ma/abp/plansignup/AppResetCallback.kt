package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.core.android.ui.webview.atStartOfDay
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewState
import de.torvonia.ma.abp.taxid.TaxIdState
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import java.time.Instant

class AppResetCallback(val bankSelectionProvisionSubject: BehaviorSubject<BankSelectionState>, val taxIdProvisionSubject: BehaviorSubject<TaxIdState>, val planSignUpSubject: BehaviorSubject<PlanSignUpViewState>) : AppReset.Callback() {
    override fun onAppReset(): Completable {
        // Nothing resets until the returned Completable is subscribed. Each subject then goes back
        // to its initial state, so later subscribers get no state from before the reset.
        return Completable.fromAction {
            bankSelectionProvisionSubject.onNext(BankSelectionState.NotLoaded)
            taxIdProvisionSubject.onNext(TaxIdState.NotLoaded)

            val now = Instant.now()
            planSignUpSubject.onNext(PlanSignUpViewState(" ", TaxIdState.NotLoaded,
                PlanSignUpViewState.DateSelectionState(now.atStartOfDay().toEpochMilli(), now.toEpochMilli()),
                BankSelectionState.NotLoaded, false))
        }
    }
}
