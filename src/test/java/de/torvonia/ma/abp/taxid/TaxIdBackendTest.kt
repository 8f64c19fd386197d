package de.torvonia.ma.abp.taxid

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import com.sybase.persistence.PrivateDataVault
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.taxid.ui.TaxIdValidator
import de.torvonia.ma.abp.taxid.ui.TaxIdViewFragment
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModel
import magnet.Magnet
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewAction
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModelImpl
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewState
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.FeedbackRepository
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl
import de.torvonia.ma.abp.taxid.ui.TaxIdViewAction
import de.torvonia.ma.abp.taxid.ui.TaxIdViewEffect
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModelImpl
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState
import de.torvonia.ma.abp.untouched
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

/** The tax id view loads the insured person's tax id; a typed one is complete at eleven digits, and the change screen sends it as feedback. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class TaxIdBackendTest {

    private val taxIdInformation = BehaviorSubject.createDefault<TaxIdState>(TaxIdState.NotLoaded)
    private val state = BehaviorSubject.createDefault<TaxIdViewState>(TaxIdViewState.Initialising)
    private val effects = PublishSubject.create<TaxIdViewEffect>()
    private val bannerTypes = mutableListOf<BannerEventType>()

    private fun viewModel(useCase: TaxIdUseCase) = TaxIdViewModelImpl(useCase, untouched(), CompositeDisposable(), taxIdInformation,
        state, effects, BehaviorSubject.createDefault(true), untouched(), RuntimeEnvironment.getApplication())

    @Test
    fun enteredTaxIdIsSentAndLoadedAgain(): Unit = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        client.app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).apply()
        // The user keeps data on the device (an app-code vault): the insured person is cached.
        PrivateDataVault.init(client.app)
        PrivateDataVault.createVault("HeBoVault", "4711ab".toCharArray())
        val cached = object : CachePreferences(client.app) { override fun getPersistanceState(default: Boolean?) = true }
        val useCase = TaxIdUseCaseImpl(VersicherterRepositoryImpl(client.requestHelper, cached, DefaultSchedulerProvider()),
            FeedbackRepository(client.requestHelper, DefaultSchedulerProvider()), client.customization,
            client.app.scope.getSingle(CacheInvalidator::class.java, ""))
        val viewModel = viewModel(useCase)

        client.await(viewModel.onAction(TaxIdViewAction.LoadTaxId(true)).toSingleDefault(Unit)).assertNoErrors()
        assertEquals(TaxIdViewState.Loaded.TaxIdNotAvailable, state.value)
        viewModel.onAction(TaxIdViewAction.TaxIdChange("12 345 678 901")).blockingAwait()
        assertEquals(TaxIdState.TaxIdSet.EnteredTaxId("12 345 678 901", "12 345 678 901"), taxIdInformation.value)

        // The change screen sends the typed id once the tax id view holds a complete one.
        val banners = PublishSubject.create<BannerEvent>().also { banners -> banners.subscribe { bannerTypes += it.eventType } }
        val sendEnabled = BehaviorSubject.create<ChangeTaxIdViewState>()
        val changeScreen = ChangeTaxIdViewModelImpl(sendEnabled, PublishSubject.create(), taxIdInformation, banners,
            object : ABPNavigatorBackstack {
                override fun goBack() = Completable.complete()
                override fun goTo(screen: Screen) = Completable.complete()
                override fun isAbleToGoBack() = true
                override fun replaceTop(screen: Screen) = Completable.complete()
                override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
            }, useCase, CompositeDisposable(), object : SchedulerProvider {
                override fun computation() = Schedulers.trampoline()
                override fun io() = Schedulers.trampoline()
                override fun main() = Schedulers.trampoline()
            }, client.app.resources, untouched())
        changeScreen.wireUp()
        assertEquals(ChangeTaxIdViewState(true), sendEnabled.value)
        client.await(changeScreen.onAction(ChangeTaxIdViewAction.SendTaxIdUpdate).toSingleDefault(Unit)).assertNoErrors()
        assertEquals(listOf(BannerEventType.TaxIdChangedSuccess), bannerTypes)

        // The same id again (spaces aside), sent at once, is refused outside the sign-up, with a banner, and passes quietly in it.
        client.await(changeScreen.onAction(ChangeTaxIdViewAction.SendTaxIdUpdate).toSingleDefault(Unit))
            .assertError(TaxIdUseCaseImpl.TAX_ID_IS_IDENTICAL_EXCEPTION)
        assertEquals(BannerEventType.TaxIdChangeFailed, bannerTypes.last())
        client.await(useCase.postTaxIdUpdateWhenItIsNotIdentical("12 345 678 901", true).toSingleDefault(Unit)).assertNoErrors()

        taxIdInformation.onNext(TaxIdState.NotLoaded)
        client.await(viewModel.onAction(TaxIdViewAction.LoadTaxId(true)).toSingleDefault(Unit)).assertNoErrors()
        assertEquals(TaxIdViewState.Loaded.TaxIdAvailable("12345678901"), state.value)
    }

    /** Typed digits get their spaces; fourteen characters complete the id and lock the field until the change dialog is confirmed. */
    @Test
    fun typedTaxIdIsCompleteAtFourteenCharacters() {
        state.onNext(TaxIdViewState.Loaded.TaxIdNotAvailable)
        val fragment = TaxIdViewFragment().apply {
            arguments = bundleOf("SHOW_IN_ONBOARDING_FLOW_ARG" to true)
            scope = Magnet.createRootScope()
                .bind(SchedulerProvider::class.java, object : SchedulerProvider {
                    override fun computation() = Schedulers.trampoline()
                    override fun io() = Schedulers.trampoline()
                    override fun main() = Schedulers.trampoline()
                })
                .bind(TaxIdViewModel::class.java, viewModel(untouched()))
                .bind(TaxIdValidator::class.java, TaxIdValidator())
                .bind(BehaviorSubject::class.java, BehaviorSubject.createDefault(false), "RELOAD_TAX_ID_INDICATOR")
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_NoActionBar) }.setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val field = fragment.requireView().findViewById<TextInputLayout>(R.id.ti_til_tax_id)
        val input = field.editText!!

        input.setText("123456")
        assertEquals("12 345 6", input.text.toString())
        assertEquals(TaxIdViewState.TaxIdSet.EnteringTaxId("12 345 6"), state.value)
        assertTrue(field.isErrorEnabled)

        input.setText("12345678901")
        assertEquals("12 345 678 901", input.text.toString())
        assertEquals(TaxIdState.TaxIdSet.EnteredTaxId("12 345 678 901", ""), taxIdInformation.value)
        assertFalse(input.isEnabled)
        assertTrue(field.isEndIconVisible)

        fragment.onDialogResult(1, RedesignDialogResult.PRIMARY)
        assertTrue(input.isEnabled)
    }
}
