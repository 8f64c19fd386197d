/*
 * Implements an RxJava Function whose id picks one of two branches, each casting the untyped
 * captures to the types it needs. With id 1 the incoming Boolean leads to a network-error effect
 * when false. When true it leads to a bank-account dialog for a missing iban, or a confirm dialog
 * with the formatted amount, its unit and the iban's last four characters, all pushed to the view
 * model's effectSubject. With id 0 a true Boolean stores the Intent's data in selriraUriHolder
 * and, if the holder reports a new key, replaces the navigation backstack; otherwise it raises an
 * error. Both branches return Unit.
 */
package unnamed

import android.content.Intent

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.start.ui.utils.NavConfiguratorUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.ui.R.string
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutEffect
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutViewModelImpl
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl

import io.reactivex.functions.Function

import java.math.BigDecimal

import kotlin.Unit

import magnet.internal.MagnetScope

// The id selects the deep link or the payout step; the captures hold its inputs.
class DeepLinkPayoutFunction<T, R>(
    @JvmField val id: Int,
    @JvmField val capture0: Any?,
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?
) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        if (id == 1) {
            val isOnline = t as Boolean
            if (isOnline) {
                val viewModel = (capture0 as RequestPayoutViewModelImpl)

                // isNullOrBlank also smart-casts iban to non-null, which the else branch relies on
                // for substring.
                val iban = capture1 as String?
                if (iban.isNullOrBlank()) {
                    val title = viewModel.resources.getString(string.pay_alert_complete_bank_account_title)
                    val text = viewModel.resources.getString(string.pay_alert_complete_bank_account_text)
                    val dialog = RequestPayoutEffect.ShowCustomErrorDialog(false, text, title)
                    viewModel.effectSubject.onNext(dialog)
                } else {
                    val formatUseCase = viewModel.formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl
                    // substring(length - 4, length) keeps the last four characters; for a
                    // 22-character iban that is indices 18 through 21.
                    viewModel.effectSubject.onNext(RequestPayoutEffect.ShowConfirmDialog(formatUseCase.formatAmount(capture2 as BigDecimal), formatUseCase.getFormattingPreferences().unitAmount, iban.substring(iban.length - 4, iban.length)))
                }
            } else {
                (capture0 as RequestPayoutViewModelImpl).effectSubject.onNext(RequestPayoutEffect.ShowNetworkErrorDialog(false))
            }
            return Unit
        }
        if (id == 0) {
            val isAppCodeSet = t as Boolean
            if (isAppCodeSet) {
                val data = (capture1 as Intent).data
                if (data != null) {
                    val holder = (capture0 as NavConfiguratorUseCaseImpl).selriraUriHolder
                    holder.uri = data
                    // Both fields are set before hasNewKey is called, so the check runs on the
                    // holder as just updated.
                    holder.keyIsNew = true
                    if (holder.hasNewKey()) {
                        val backstack: ABPNavigatorBackstack = (capture2 as MagnetScope).getSingle(ABPNavigatorBackstack::class.java, "")
                        // Subscribed here: the host maps to Unit and subscribes to nothing else.
                        (backstack as ABPNavigatorBackstackImpl).setNewBackstack(listOf<ActivationModule>(ActivationModule.CodeSentByEmail, ActivationModule.ActivateDevice))
                            .subscribe()
                    } else {
                        // error() throws IllegalStateException, which leaves apply and reaches the
                        // Rx stream as an error.
                        error("AppCode in DeepLink was invalid")
                    }
                }
            }
            // A false flag or an Intent without data ends here with no effect.
            return Unit
        }
        // Any id other than 0 or 1 reaches this throw.
        throw NullPointerException()
    }
}
