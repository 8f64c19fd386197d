package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.PlanSignUpModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.ui.util.SkipCheckFollowUpQuestionHolderImpl
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImpl
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewAction
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewState
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewAction
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewState
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.repository.TarifRepository
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.untouched
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** Signing up posts a police for the insurer's tariff; the status check polls it until the backend has processed it. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class PlanSignUpBackendTest {

    private val backstacks = mutableListOf<List<Screen>>()
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.complete()
        override fun isAbleToGoBack() = false
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.fromAction { backstacks += screens }
    }

    private fun LocalBackendClient.signedIn(user: String, password: String): PlanSignUpUseCase {
        signIn(user, password)
        app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).apply()
        val formatting = ModelStoreFactory().createStore<PreferenceData>(PlainStorage(app.filesDir, "formatting"), PreferenceData::class.java)
        val police = PoliceRepository(requestHelper, CachePreferences(app), CacheInvalidator(app), DeviceTimeProvider(),
            DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(FormattingPreferences(formatting)))
        return PlanSignUpUseCase(customization, TarifRepository(requestHelper, CachePreferences(app), DefaultSchedulerProvider()),
            police, CacheInvalidator(app))
    }

    @Test
    fun signingUpPostsAPolice() = LocalBackendClient().use { client ->
        val useCase = client.signedIn("ERIKA", "Heldenbonus2")
        val state = BehaviorSubject.createDefault(PlanSignUpViewState(" ", TaxIdState.NotLoaded,
            PlanSignUpViewState.DateSelectionState(0, System.currentTimeMillis()), BankSelectionState.NotLoaded, false))
        val bank = BehaviorSubject.createDefault<BankSelectionState>(BankSelectionState.BankSelectionSet.NoBankSelected)
        val taxId = BehaviorSubject.createDefault<TaxIdState>(TaxIdState.TaxIdSet.EmptyTaxId(""))
        val screen = PlanSignUpViewModelImpl(PublishSubject.create(), state, bank, taxId, DefaultSchedulerProvider(), useCase,
            untouched(), untouched(), CompositeDisposable(), untouched(), navigator, NetworkManager(client.app), client.app.resources)

        client.await(screen.onAction(PlanSignUpViewAction.InitOrRestoreInstanceState(null)).toSingleDefault(Unit)).assertNoErrors()
        screen.wireUpBankSelectionProvisionSubject()
        screen.wireUpTaxIdProvisionSubject()
        assertEquals("Heldenbonus", state.value!!.tarifName)
        assertEquals(true, state.value!!.isStartButtonEnable)

        client.await(screen.onAction(PlanSignUpViewAction.ConfirmPlanSignUp).toSingleDefault(Unit)).assertNoErrors()

        // the sign-up is in processing: the status check polls until the backend has processed it
        val check = CheckPoliceUseCaseImpl(useCase.policeRepository, useCase.cacheInvalidator, client.customization,
            CheckOpenQuestionnaireUseCaseImpl(), SkipCheckFollowUpQuestionHolderImpl(), NetworkManager(client.app))
        assertEquals(PoliceAction.GO_TO_POLICE_REFRESH_POLLING, client.await(check.policeAction).values().single())
        val statusCheck = PlanSignUpStatusCheckViewModelImpl(PublishSubject.create(),
            BehaviorSubject.createDefault<PlanSignUpStatusCheckViewState>(PlanSignUpStatusCheckViewState.Initialising), client.customization,
            untouched(), CompositeDisposable(), untouched(), check, useCase, BehaviorSubject.createDefault(1), Single.just(1L), navigator)

        client.await(statusCheck.onAction(PlanSignUpStatusCheckViewAction.UpdatePoliceStatus).toSingleDefault(Unit)).assertNoErrors()

        assertEquals(listOf(listOf<Screen>(DashboardModule.Dashboard), listOf(PlanSignUpModule.SignUpValid)), backstacks)
    }
}
