package de.torvonia.ma.abp.bonusaccount

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sybase.persistence.PrivateDataVault
import de.torvonia.ma.abp.activities.ActivityCategory
import de.torvonia.ma.abp.activities.GetActivityCategoryUseCaseImpl
import de.torvonia.ma.abp.activities.SelectedActivityCategory
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountFragment
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModel
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewState
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusActivitiesAdapter
import de.torvonia.ma.abp.bonusaccount.ui.overview.StaticProvistionKtProvidePagingDataObservableCreateBonusActivitiesPagerUseCaseCreateBonusItemsDataSourceUseCaseMagnetFactory
import de.torvonia.ma.abp.bonusaccount.ui.overview.usecase.FilterBonusPagingDataWorkaroundUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivitiesDataSourceUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivitiesPagerUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivitiesWorkaroundDataSourceUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivityVMsUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusItemsDataSourceUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.FilterBonusAccountUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.usecase.GetBonusAccountHeaderUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.InvalidateBonusRelatedEntitiesUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.usecase.OfflineAttestationUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.PostTransaktionUseCase
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.util.KeyboardUtils
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.android.utils.ServerTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl
import de.torvonia.ma.abp.repository.NachweisRepositoryImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.repository.TransaktionRepository
import de.torvonia.ma.abp.untouched
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.time.format.DateTimeFormatter
import magnet.Magnet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

/** The bonus account screen shows the police's credit and pages its entries from the backend into its list. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class BonusAccountScreenBackendTest {

    private val filter = BehaviorSubject.createDefault(FilterBonusAccountSelectionState())

    /** Back on the account after a payout (its view made again), the payout is listed and the credit lowered. */
    @Test
    fun accountShowsThePayoutWhenBackFromIt() = LocalBackendClient().use { client ->
        val (fragment, payout) = openAccount(client)
        waitForRows(fragment) { "Zahnvorsorge" in it }
        val credit = client.await(payout.policeRepository.getPolice("HB2")).values().single().bonusGuthabenInEUR
        client.await(payout.createAndPostAttestation(10, "B1")).assertNoErrors()
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()

        val payoutTitle = client.app.getString(R.string.bod_overview_payment_title_text)
        waitForRows(fragment) { payoutTitle in it }
        assertEquals(listOf(payoutTitle, "Zahnvorsorge"), rowTitles(fragment))
        assertEquals(FormatPointsOrAmountUseCaseImpl(formatting(client), client.app.resources).formatAmountWithUnit(credit - 10.toBigDecimal()).pointsOrAmountText,
            fragment.requireView().findViewById<TextView>(R.id.bac_mtv_amount).text.toString())
        PrivateDataVault.deleteVault("HeBoVault")
    }

    /** Each chosen category filters the loaded entries again: none of Bewegung, then the proof of Vorsorge. */
    @Test
    fun filterKeepsTheChosenCategory() = LocalBackendClient().use { client ->
        val fragment = openAccount(client).first
        waitForRows(fragment) { "Zahnvorsorge" in it }
        filter.onNext(FilterBonusAccountSelectionState(selectedActivityCategories = setOf(SelectedActivityCategory(ActivityCategory.undefined, "Bewegung"))))
        waitForRows(fragment) { it.isEmpty() }
        filter.onNext(FilterBonusAccountSelectionState(selectedActivityCategories = setOf(SelectedActivityCategory(ActivityCategory.vorsorge, "Vorsorge"))))
        waitForRows(fragment) { it.isNotEmpty() }
        assertEquals(listOf("Zahnvorsorge"), rowTitles(fragment))
        PrivateDataVault.deleteVault("HeBoVault")
    }

    private fun formatting(client: LocalBackendClient) =
        FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(client.app.filesDir, "formatting"), PreferenceData::class.java))

    private fun rowTitles(fragment: BonusAccountFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.bac_rv_activities).let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.bac_mtv_name)?.text?.toString() }
    }

    private fun waitForRows(fragment: BonusAccountFragment, condition: (List<String>) -> Boolean) {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.bac_rv_activities)
        list.itemAnimator = null // rows leave at once, not after an animation
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition(rowTitles(fragment)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        }
    }

    /** Signs MAX in and shows his bonus account; gives the screen and the payout use case. */
    private fun openAccount(client: LocalBackendClient): Pair<BonusAccountFragment, PostTransaktionUseCase> {
        client.signIn("MAX", "Heldenbonus1")
        val app = client.app
        app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).apply()
        val formatting = formatting(client)
        // the app's one cache invalidator, which the client's requests read too
        val invalidator = app.scope.getSingle(CacheInvalidator::class.java, "")
        val police = PoliceRepository(client.requestHelper, CachePreferences(app), invalidator, DeviceTimeProvider(),
            DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(formatting))
        val format = FormatPointsOrAmountUseCaseImpl(formatting, app.resources)
        app.scope.bind(CredentialHolder::class.java, client.credentialHolder)
        app.scope.bind(AppCidStorage::class.java, client.appCidStorage)
        val vault = VaultHandlerHolder().apply { vaultHandler = VaultHandler(app).apply { mVault = PrivateDataVault.createVault("HeBoVault", "4711ab".toCharArray()) } }
        val proofs = NachweisRepositoryImpl(client.requestHelper, vault, CachePreferences(app), DefaultSchedulerProvider(), invalidator)
        val payouts = TransaktionRepository(client.requestHelper, DefaultSchedulerProvider(), invalidator)

        val vms = CreateBonusActivityVMsUseCase(GetActivityCategoryUseCaseImpl(police, MassnahmenKategorieRepositoryImpl(client.requestHelper,
            CachePreferences(app), DefaultSchedulerProvider()), client.customization), format, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        val paging = StaticProvistionKtProvidePagingDataObservableCreateBonusActivitiesPagerUseCaseCreateBonusItemsDataSourceUseCaseMagnetFactory()
            .create(Magnet.createRootScope().apply {
                bind(CreateBonusActivitiesPagerUseCase::class.java, ObjenesisStd().newInstance(CreateBonusActivitiesPagerUseCase::class.java))
                bind(CreateBonusItemsDataSourceUseCase::class.java, CreateBonusActivitiesWorkaroundDataSourceUseCase(
                    CreateBonusActivitiesDataSourceUseCase(police, proofs, payouts, vms)), "CREATE_BONUS_ACTIVITIES_WORKAROUND_DATA_SOURCE")
            }) as Observable<*>
        val navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.complete()
            override fun goTo(screen: Screen) = Completable.complete()
            override fun isAbleToGoBack() = false
            override fun replaceTop(screen: Screen) = Completable.complete()
            override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
        }
        @Suppress("UNCHECKED_CAST")
        val viewModel = BonusAccountViewModelImpl(GetBonusAccountHeaderUseCase(format, police, client.customization),
            BehaviorSubject.createDefault(BonusAccountViewState()), PublishSubject.create(), PublishSubject.create(), client.customization,
            NetworkManager(app), OfflineAttestationUseCase(proofs, untouched(), PublishSubject.create(), app.resources), navigator, untouched(),
            BehaviorSubject.create(), untouched(), client.environment, InvalidateBonusRelatedEntitiesUseCaseImpl(invalidator),
            FilterBonusPagingDataWorkaroundUseCase(FilterBonusAccountUseCaseImpl(ServerTimeProvider())), untouched(), PublishSubject.create(),
            app.resources, DefaultSchedulerProvider(), CompositeDisposable(), filter,
            paging as Observable<androidx.paging.PagingData<de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem>>)
        val fragment = BonusAccountFragment().apply {
            scope = Magnet.createRootScope().apply {
                bind(BonusAccountViewModel::class.java, viewModel)
                bind(SchedulerProvider::class.java, DefaultSchedulerProvider())
                bind(BonusActivitiesAdapter::class.java, BonusActivitiesAdapter(format))
                bind(KeyboardUtils::class.java, KeyboardUtils())
                bind(ABPNavigatorBackstack::class.java, navigator)
            }
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        host.get().setTheme(R.style.AppTheme_NoActionBar)
        host.start().resume()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "account").commitNow()

        return fragment to PostTransaktionUseCase(payouts, police, client.customization, DeviceTimeProvider())
    }
}
