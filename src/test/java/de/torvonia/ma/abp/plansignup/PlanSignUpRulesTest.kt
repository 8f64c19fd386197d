package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.PlanSignUpModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.ui.util.SkipCheckFollowUpQuestionHolderImpl
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CustomTabsUseCase
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.Tarif
import de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImpl
import de.torvonia.ma.abp.plansignup.questionnaire.CreateQuestionnaireScreenUseCase
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewAction
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewEffect
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewState
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewAction
import de.torvonia.ma.abp.plansignup.ui.questionnaire.initial.InitialQuestionnaireViewModel
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewAction
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewEffect
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewState
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.TarifRepository
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.untouched
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The police status decides the status check's next step; the questionnaire makes the police be read again; a tariff not open for joining refuses the sign-up. */
@RunWith(AppTestRunner::class)
class PlanSignUpRulesTest {

    private val backstacks = mutableListOf<List<Screen>>()
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.complete()
        override fun isAbleToGoBack() = false
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.fromAction { backstacks += screens }
    }

    /** The use case over a backend that answers [polices] in turn (the last one from then on) and a tariff starting at [tarifStart]. */
    private fun useCase(vararg polices: Police, tarifStart: Date? = null): PlanSignUpUseCase {
        val answers = ArrayDeque(polices.toList())
        val police = object : PoliceRepository(untouched(), untouched(), untouched(), untouched(), untouched(), untouched()) {
            override fun getPolice(tarifId: String, avoidRetryFromCache: Boolean, onlyActivePolice: Boolean, clearCache: Boolean) =
                Single.fromCallable { if (answers.size > 1) answers.removeFirst() else answers.first() }
        }
        val tarif = object : TarifRepository(untouched(), untouched(), untouched()) {
            override fun getTarif(tarifId: String, avoidRetryFromCache: Boolean, clearCache: Boolean) =
                Single.just(listOf(Tarif().apply { tarifname = "Heldenbonus"; fruehesterStart = tarifStart }))
        }
        val customization = untouched<Customization>().also {
            Customization::class.java.getDeclaredField("cachedInsurerCustomization").apply { isAccessible = true }
                .set(it, InsurerCustomization(dataVersion = 6, tarifId = "T1", termsConditions = emptyList()))
        }
        return PlanSignUpUseCase(customization, tarif, police, CacheInvalidator(RuntimeEnvironment.getApplication()))
    }

    private fun police(status: Short, survey: Short? = null) =
        Police().apply { statusflag = status; isBefragungOffen = survey != null; befragungArt = survey }

    @Test
    fun policeStatusDecidesTheStatusCheckStep() {
        fun check(vararg polices: Police): Triple<PlanSignUpStatusCheckViewModelImpl, BehaviorSubject<PlanSignUpStatusCheckViewState>, PublishSubject<PlanSignUpStatusCheckViewEffect.ShowPoliceStatusLoadingError>> {
            val useCase = useCase(*polices)
            val state = BehaviorSubject.createDefault<PlanSignUpStatusCheckViewState>(PlanSignUpStatusCheckViewState.Initialising)
            val effects = PublishSubject.create<PlanSignUpStatusCheckViewEffect.ShowPoliceStatusLoadingError>()
            val checkPolice = CheckPoliceUseCaseImpl(useCase.policeRepository, useCase.cacheInvalidator, useCase.customization,
                CheckOpenQuestionnaireUseCaseImpl(), SkipCheckFollowUpQuestionHolderImpl(), NetworkManager(RuntimeEnvironment.getApplication()))
            val screen = PlanSignUpStatusCheckViewModelImpl(effects, state, useCase.customization, untouched(), CompositeDisposable(),
                untouched(), checkPolice, useCase, BehaviorSubject.createDefault(1), Single.just(0L), navigator)
            return Triple(screen, state, effects)
        }

        // in review: polled again until the police is valid
        check(police(100), police(100), police(103)).first.onAction(PlanSignUpStatusCheckViewAction.UpdatePoliceStatus).blockingAwait()
        assertEquals(listOf(listOf<Screen>(PlanSignUpModule.SignUpValid)), backstacks)

        // an open survey leads to its questionnaire
        check(police(102, survey = 1)).first.onAction(PlanSignUpStatusCheckViewAction.UpdatePoliceStatus).blockingAwait()
        assertEquals(listOf<Screen>(PlanSignUpModule.InitialQuestionnaire), backstacks.last())

        // still in processing: the error popup names the tariff
        val (processing, _, effects) = check(police(101))
        val shown = effects.test()
        processing.onAction(PlanSignUpStatusCheckViewAction.UpdatePoliceStatus).blockingAwait()
        shown.assertValue(PlanSignUpStatusCheckViewEffect.ShowPoliceStatusLoadingError("Heldenbonus"))

        // a status the app does not know: a retry is offered
        val (unknown, state, _) = check(police(105))
        unknown.onAction(PlanSignUpStatusCheckViewAction.UpdatePoliceStatus).blockingAwait()
        assertEquals(PlanSignUpStatusCheckViewState.CheckSignUpValid("Heldenbonus"), state.value)
        assertEquals(2, backstacks.size)
    }

    @Test
    fun initialQuestionnaireOpensAboveSignUpValidAndRereadsThePolice() {
        val app = RuntimeEnvironment.getApplication()
        val useCase = useCase(police(102, survey = 1).apply { fragetoolURL = "https://localhost/befragung" })
        val invalidator = CacheInvalidator(app)
        val screen = InitialQuestionnaireViewModel(PublishSubject.create(), CreateQuestionnaireScreenUseCase(useCase.policeRepository,
            useCase.customization, CreateExternalUrlIntentUseCase(CustomTabsUseCase(app))), navigator, invalidator)

        screen.onAction(QuestionnaireViewAction.OnStartClicked).blockingAwait()

        val (below, top) = backstacks.single()
        assertEquals(PlanSignUpModule.SignUpValid, below)
        assertEquals("https://localhost/befragung", (top as NavigationModule.ExternalActivity).intent.dataString)
        assertTrue(Police::class.java in invalidator.invalidClasses)
    }

    @Test
    fun closedTariffRefusesTheSignUp() {
        val state = BehaviorSubject.createDefault(PlanSignUpViewState("Heldenbonus", TaxIdState.TaxIdSet.EmptyTaxId(""),
            PlanSignUpViewState.DateSelectionState(0, 0), BankSelectionState.BankSelectionSet.NoBankSelected, true))
        val effects = PublishSubject.create<PlanSignUpViewEffect>()
        val screen = PlanSignUpViewModelImpl(effects, state, BehaviorSubject.create(), BehaviorSubject.create(), DefaultSchedulerProvider(),
            useCase(tarifStart = PlanSignUpUseCase.INACTIVE_TARIF_DATE_FROM_BACKEND), untouched(), untouched(), CompositeDisposable(),
            untouched(), navigator, NetworkManager(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication().resources)
        val shown = effects.test()

        screen.onAction(PlanSignUpViewAction.ConfirmPlanSignUp).test().assertError(IllegalStateException::class.java)

        shown.assertValues(PlanSignUpViewEffect.ShowBusyIndicator,
            PlanSignUpViewEffect.ShowPopup(PlanSignUpViewEffect.PopupType.SignUpError("Heldenbonus")), PlanSignUpViewEffect.HideBusyIndicator)
        assertEquals(emptyList<List<Screen>>(), backstacks)
    }
}
