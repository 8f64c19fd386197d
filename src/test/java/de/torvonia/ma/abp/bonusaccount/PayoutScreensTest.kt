package de.torvonia.ma.abp.bonusaccount

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewAction
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewState
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.usecase.GenerateUIContentUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.PayoutRewardViewAction
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.PayoutRewardViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.PayoutRewardViewState
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.RewardDto
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.TransactionState
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.untouched
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.time.format.DateTimeFormatter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** A payout's details show its bank data only once it is carried out (status 3); the reward screen names the payout's state. */
@RunWith(AppTestRunner::class)
class PayoutScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val format = FormatPointsOrAmountUseCaseImpl(FormattingPreferences(
        ModelStoreFactory().createStore<PreferenceData>(PlainStorage(app.filesDir, "formatting"), PreferenceData::class.java)).apply {
        modelStore.save(PreferenceData())
    }, app.resources)

    private fun details(status: Int): BonusPayoutDetailsViewState.DisplayContent {
        val state = BehaviorSubject.createDefault<BonusPayoutDetailsViewState>(BonusPayoutDetailsViewState.LoadContent)
        val payout = Transaktion().apply { statusNumerisch = status; betrag = BigDecimal.TEN; antragsDatum = Date(0); iban = "DE02100100100006820101" }
        BonusPayoutDetailsViewModelImpl(state, GenerateUIContentUseCaseImpl(app.resources, DateTimeFormatter.ofPattern("dd.MM.yyyy"), format))
            .onAction(BonusPayoutDetailsViewAction.LoadContent(payout)).blockingAwait()
        return state.value as BonusPayoutDetailsViewState.DisplayContent
    }

    @Test
    fun payoutDetailsShowTheBankOnlyWhenCarriedOut() {
        assertEquals(app.getString(R.string.bok_details_payment_carry_out_text), details(3).uiContent.status)
        assertEquals(true, details(3).uiContent.showIban)
        assertEquals(app.getString(R.string.bok_details_payment_in_review_text), details(1).uiContent.status)
        assertEquals(false, details(1).uiContent.showIban)
        assertEquals("01.01.1970", details(1).uiContent.date)
    }

    @Test
    fun rewardNamesTheStateOfThePayout() {
        val state = BehaviorSubject.create<PayoutRewardViewState>()
        val viewModel = PayoutRewardViewModelImpl(state, app, untouched(), format)
        viewModel.onAction(PayoutRewardViewAction.Init(RewardDto(BigDecimal.TEN, TransactionState.IN_PROGRESS))).blockingAwait()
        assertEquals(PayoutRewardViewState(format.formatAmountWithUnit(BigDecimal("10.00")).pointsOrAmountText,
            app.getString(R.string.bonusaccount_payoutreward_msg_state_transferred)), state.value)
        viewModel.onAction(PayoutRewardViewAction.Init(RewardDto(BigDecimal.TEN, TransactionState.VALID))).blockingAwait()
        assertEquals(app.getString(R.string.bonusaccount_payoutreward_msg_state_payed), state.value!!.headerText)
    }
}
