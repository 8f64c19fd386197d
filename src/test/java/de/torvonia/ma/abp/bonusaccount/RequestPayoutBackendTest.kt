package de.torvonia.ma.abp.bonusaccount

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.RewardDto
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.TransactionState
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutAction
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutEffect
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutState
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.usecase.CreateUIContentUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.usecase.PostTransaktionUseCase
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.ratings.RatingsData
import de.torvonia.ma.abp.ratings.RatingsManager
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.repository.TransaktionRepository
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** Requesting a payout: the screen shows the credit of the insurer's police, wants a bank account, asks to confirm for it and posts the payout. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class RequestPayoutBackendTest {

    @Test
    fun payoutIsConfirmedPostedAndShownAsReward() = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        client.app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).apply()
        val formatting = FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(client.app.filesDir, "formatting"), PreferenceData::class.java))
        val police = PoliceRepository(client.requestHelper, CachePreferences(client.app), CacheInvalidator(client.app), DeviceTimeProvider(),
            DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(formatting))
        val format = FormatPointsOrAmountUseCaseImpl(formatting, client.app.resources)
        val backstacks = mutableListOf<List<Screen>>()
        val state = BehaviorSubject.createDefault(RequestPayoutState(true, null, null, null, BigDecimal.ZERO))
        val effects = PublishSubject.create<RequestPayoutEffect>()
        val bank = BehaviorSubject.create<BankSelectionState>()
        val amount = BehaviorSubject.create<Optional<BigDecimal>>()
        val viewModel = RequestPayoutViewModelImpl(state, effects, bank, amount, DefaultSchedulerProvider(), CompositeDisposable(),
            CreateUIContentUseCaseImpl(format, police, client.customization, client.app.resources),
            PostTransaktionUseCase(TransaktionRepository(client.requestHelper, DefaultSchedulerProvider(), CacheInvalidator(client.app)),
                police, client.customization, DeviceTimeProvider()),
            format, NetworkManager(client.app), client.app.resources, object : ABPNavigatorBackstack {
                override fun goBack() = Completable.complete()
                override fun goTo(screen: Screen) = Completable.complete()
                override fun isAbleToGoBack() = false
                override fun replaceTop(screen: Screen) = Completable.complete()
                override fun setNewBackstack(screens: List<Screen>) = Completable.fromAction { backstacks += screens }
            },
            RatingsManager(DeviceTimeProvider(), ModelStoreFactory().createStore<RatingsData>(PlainStorage(client.app.filesDir, "ratings"), RatingsData::class.java)),
            client.environment)
        val shown = effects.test()
        viewModel.wireUp()

        client.await(viewModel.onAction(RequestPayoutAction.LoadContent).toSingleDefault(Unit)).assertNoErrors()
        assertEquals(false, state.value!!.loadContent)
        assertTrue(state.value!!.uiContent!!.payoutText.isNotEmpty())

        // Without a bank account the payout asks to complete it first.
        viewModel.onAction(RequestPayoutAction.Payout(null, BigDecimal.TEN)).blockingAwait()
        assertEquals(client.app.getString(R.string.pay_alert_complete_bank_account_title),
            (shown.values().last() as RequestPayoutEffect.ShowCustomErrorDialog).errorTitle)

        bank.onNext(BankSelectionState.BankSelectionSet.BankSelected(Bankverbindung().apply { bankverbindungID = "B1"; iban = "DE02100100100006820101" }))
        amount.onNext(Optional.Some(BigDecimal.TEN))
        viewModel.onAction(RequestPayoutAction.Payout(state.value!!.iban, state.value!!.amount)).blockingAwait()
        val confirm = shown.values().last() as RequestPayoutEffect.ShowConfirmDialog
        assertEquals("0101", confirm.ibanChars)

        client.await(viewModel.onAction(RequestPayoutAction.ConfirmPayout).toSingleDefault(Unit)).assertNoErrors()
        assertEquals(BonusAccountModule.PayoutReward::class.java, backstacks.single().last().javaClass)
        assertEquals(RewardDto(BigDecimal.TEN, TransactionState.IN_PROGRESS), (backstacks.single().last() as BonusAccountModule.PayoutReward).rewardDto)
    }

}
