package de.torvonia.ma.abp.bonusaccount

import androidx.paging.PagingSource
import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.sybase.persistence.PrivateDataVault
import de.torvonia.ma.abp.activities.GetActivityCategoryUseCaseImpl
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.bonusaccount.datasource.BonusActivitiesDataSource
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem.BonusActivityVM
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewAction
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewState
import de.torvonia.ma.abp.bonusaccount.ui.overview.usecase.FilterBonusPagingDataWorkaroundUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivityVMsUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.FilterBonusAccountUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.usecase.GetBonusAccountHeaderUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.InvalidateBonusRelatedEntitiesUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.usecase.OfflineAttestationUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.PostTransaktionUseCase
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.android.utils.ServerTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.odata.model.collection.Nachweis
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
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.time.format.DateTimeFormatter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** The account overview shows the police's credit in its header and lists the proofs and payouts of the police. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class BonusAccountOverviewBackendTest {

    @Test
    fun overviewShowsCreditProofsAndPayouts() = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        val app = client.app
        app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).apply()
        val formatting = FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(app.filesDir, "formatting"), PreferenceData::class.java))
        val police = PoliceRepository(client.requestHelper, CachePreferences(app), CacheInvalidator(app), DeviceTimeProvider(),
            DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(formatting))
        val format = FormatPointsOrAmountUseCaseImpl(formatting)
        app.scope.bind(CredentialHolder::class.java, client.credentialHolder)
        app.scope.bind(AppCidStorage::class.java, client.appCidStorage)
        val vault = VaultHandlerHolder().apply { vaultHandler = VaultHandler(app) }
        EncryptionKeyManager.setPref("KeyAlreadyGenerated", true, app)
        PrivateDataVault.createVault("HeBoVault", "4711ab".toCharArray())
        val proofs = NachweisRepositoryImpl(client.requestHelper, vault, CachePreferences(app), DefaultSchedulerProvider(), CacheInvalidator(app))
        val payouts = TransaktionRepository(client.requestHelper, DefaultSchedulerProvider(), CacheInvalidator(app))
        val state = BehaviorSubject.createDefault(BonusAccountViewState())
        val viewModel = BonusAccountViewModelImpl(GetBonusAccountHeaderUseCase(format, police, client.customization), state,
            PublishSubject.create(), PublishSubject.create(), client.customization, NetworkManager(app),
            OfflineAttestationUseCase(proofs, untouched(), PublishSubject.create(), app.resources), untouched(), untouched(),
            BehaviorSubject.create(), untouched(), client.environment, InvalidateBonusRelatedEntitiesUseCaseImpl(CacheInvalidator(app)),
            FilterBonusPagingDataWorkaroundUseCase(FilterBonusAccountUseCaseImpl(ServerTimeProvider())), untouched(), PublishSubject.create(),
            app.resources, DefaultSchedulerProvider(), CompositeDisposable(), BehaviorSubject.createDefault(FilterBonusAccountSelectionState()),
            Observable.never())
        client.await(viewModel.onAction(BonusAccountViewAction.InitOrRestoreInstanceState(null)).toSingleDefault(Unit)).assertNoErrors()
        val credit = client.await(police.getPolice("HB2", clearCache = true)).values().single().bonusGuthabenInEUR
        assertEquals(format.formatAmountWithUnit(credit).pointsOrAmountText, state.value!!.bonusAccountHeaderVM!!.amountWithUnit)

        client.await(proofs.postNachweis(Nachweis().apply { policeID = "P1"; massnahmenID = 2; datum = Date() })).assertNoErrors()
        client.await(PostTransaktionUseCase(payouts, police, client.customization, DeviceTimeProvider()).createAndPostAttestation(10, "B1")).assertNoErrors()

        val categories = GetActivityCategoryUseCaseImpl(police, MassnahmenKategorieRepositoryImpl(client.requestHelper, CachePreferences(app),
            DefaultSchedulerProvider()), client.customization)
        val source = BonusActivitiesDataSource("P1", proofs, payouts, CreateBonusActivityVMsUseCase(categories, format, DateTimeFormatter.ofPattern("dd.MM.yyyy")))
        val page = client.await(source.loadSingle(PagingSource.LoadParams.Refresh(1, 30, false))).values().single()
            as PagingSource.LoadResult.Page<Int, BonusAccountFeedItem>
        assertEquals(1, page.data.count { it is BonusActivityVM.TransaktionVM })
        assertEquals(format.formatAmountWithUnit(java.math.BigDecimal.TEN).pointsOrAmountText,
            page.data.filterIsInstance<BonusActivityVM.TransaktionVM>().single().amountWithUnit)
        assertEquals(true, page.data.any { it is BonusActivityVM.NachweisVM })
    }
}
