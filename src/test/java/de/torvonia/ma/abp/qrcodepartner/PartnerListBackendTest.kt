package de.torvonia.ma.abp.qrcodepartner

import android.location.Location
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.qrcodepartner.manager.PartnerListDownloadManager
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import de.torvonia.ma.abp.qrcodepartner.preferences.PartnerPreferences
import de.torvonia.ma.abp.qrcodepartner.preferences.PreferenceData
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListState
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.search.PartnerSearchAction
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.search.PartnerSearchViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.usecase.FetchAllPartnerUseCase
import de.torvonia.ma.abp.qrcodepartner.usecase.FilterPartnersWithLocationUseCase
import de.torvonia.ma.abp.qrcodepartner.usecase.GetLatestLocationUseCase
import de.torvonia.ma.abp.qrcodepartner.usecase.MergePartnerUseCase
import de.torvonia.ma.abp.qrcodepartner.usecase.ProvideFilteredPartnersUseCase
import de.torvonia.ma.abp.qrcodepartner.usecase.SearchPartnersUseCase
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.PartnerRepository
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class PartnerListBackendTest {

    /** On the first start the partner list loads the backend's partners (Studio Kraftwerk in Berlin) and lists them. */
    @Test
    fun listShowsTheBackendsPartners() = LocalBackendClient().use { client ->
        // the partners are no personal data: the registered connection suffices
        check(client.connection.registerUserSync("MAX", "Heldenbonus1"))
        client.credentialHolder.setLoginAndPassword("MAX", "Heldenbonus1")
        val schedulers = DefaultSchedulerProvider()
        val preferences = PartnerPreferences(MergePartnerUseCase(DeviceTimeProvider()),
            ModelStoreFactory().createStore(PlainStorage(client.app.filesDir, "partners"), PreferenceData::class.java))
        val searchState = BehaviorSubject.create<PartnerSearchState>()
        val search = PartnerSearchViewModelImpl(BehaviorSubject.create(), PublishSubject.create(), schedulers, CompositeDisposable(),
            searchState, PublishSubject.create(), SearchPartnersUseCase(FetchAllPartnerUseCase(preferences,
                PartnerListDownloadManager(preferences, PartnerRepository(client.requestHelper, schedulers), schedulers),
                FilterPartnersWithLocationUseCase()), schedulers))
        val location = BehaviorSubject.createDefault<Optional<Location>>(Optional.None)
        val listState = BehaviorSubject.create<PartnerListState>()
        PartnerListViewModelImpl(PublishSubject.create(), BehaviorSubject.create(), listState, location,
            CheckPermissionUseCase(client.app), GetLatestLocationUseCase(client.app, CheckPermissionUseCase(client.app), location),
            CompositeDisposable(), schedulers, ProvideFilteredPartnersUseCase(BehaviorSubject.createDefault(GERMANY_BOUNDS), searchState, location))
            .wireMapBoundSearchResultWithLocationSubject()

        client.await(search.onAction(PartnerSearchAction.CheckLoadInitialData).toSingleDefault(Unit)).assertNoErrors()

        val shown = client.await(listState.filter { it !is PartnerListState.ShowLoadingPartners }.firstOrError()).values().single()
        assertEquals(listOf("Studio Kraftwerk"), (shown as PartnerListState.ShowPartners).partnerListItems.map { it.partner.name })
    }
}
