package de.torvonia.ma.abp.bonusaccount

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewAction
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewState
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.usecase.UserInputAmountParserUseCaseImpl
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

/** A typed payout must lie between the policy's minimum payout and the bonus credit. */
@RunWith(AppTestRunner::class)
class PayoutAmountTest {

    private val context = RuntimeEnvironment.getApplication()
    private val objenesis = ObjenesisStd()
    private val police = Police().apply {
        minAuszahlBetrag = BigDecimal.TEN; punkteInEUR = BigDecimal("100"); ausgezahltePunkteInEUR = BigDecimal.ZERO
    }
    // The police the backend would send for the insurer's tariff.
    private val policeRepository = object : PoliceRepository(
        objenesis.newInstance(de.torvonia.ma.abp.odata.client.util.request.RequestHelper::class.java),
        objenesis.newInstance(de.torvonia.ma.abp.core.legacy.CachePreferences::class.java),
        objenesis.newInstance(de.torvonia.ma.abp.core.legacy.CacheInvalidator::class.java),
        objenesis.newInstance(de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider::class.java),
        objenesis.newInstance(de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider::class.java),
        objenesis.newInstance(de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase::class.java)) {
        override fun getPolice(tarifId: String, avoidRetryFromCache: Boolean, onlyActivePolice: Boolean, clearCache: Boolean) =
            Single.just(police)
    }

    @Test
    fun amountIsCheckedAgainstMinimumAndCredit() {
        val prefs = context.getSharedPreferences("bundles", 0)
        prefs.edit().putString("JSON_CONFIG_insurance", """{"data_version":1,"tarif_id":"T1","terms_conditions":[]}""").commit()
        val formatting = FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(context.filesDir, "fmt"), PreferenceData::class.java))
        formatting.modelStore.save(PreferenceData())
        val state = BehaviorSubject.createDefault<PayoutAmountViewState>(PayoutAmountViewState.Initialising)
        val amount = BehaviorSubject.create<Optional<BigDecimal>>()
        val viewModel = PayoutAmountViewModelImpl(state, FormatPointsOrAmountUseCaseImpl(formatting, context.resources), policeRepository,
            Customization(BundlePreferencesManager(prefs, Moshi.Builder().build()), context), context.resources,
            UserInputAmountParserUseCaseImpl(formatting), amount)

        viewModel.onAction(PayoutAmountViewAction.ProcessUserInput("50 €")).blockingAwait()
        assertEquals(PayoutAmountViewState.ValidInputAmount("50 €"), state.value)
        assertEquals(Optional.Some(BigDecimal("50")), amount.value)
        // the cents after a decimal comma are not read as more euros
        viewModel.onAction(PayoutAmountViewAction.ProcessUserInput("12,50 €")).blockingAwait()
        assertEquals(Optional.Some(BigDecimal("12")), amount.value)

        viewModel.onAction(PayoutAmountViewAction.ProcessUserInput("5")).blockingAwait()
        assertEquals(true, (state.value as PayoutAmountViewState.InvalidInputAmount).inputTooLow)
        assertEquals(Optional.None, amount.value)

        viewModel.onAction(PayoutAmountViewAction.ProcessUserInput("150")).blockingAwait()
        assertEquals("100 €", (state.value as PayoutAmountViewState.InvalidInputAmount).inputTextPointsOrAmount)
        assertEquals(Optional.Some(BigDecimal("100")), amount.value)
    }
}
