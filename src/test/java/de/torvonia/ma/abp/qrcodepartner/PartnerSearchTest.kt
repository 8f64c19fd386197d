package de.torvonia.ma.abp.qrcodepartner

import android.location.Location
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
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
import de.torvonia.ma.abp.repository.PartnerRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(AppTestRunner::class)
class PartnerSearchTest {

    private val now = System.currentTimeMillis()
    private val schedulers = object : SchedulerProvider {
        override fun computation() = Schedulers.trampoline()
        override fun io() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
    }

    private fun partner(id: String, name: String, city: String, lat: String?, lon: String?, validUntil: Long = now + 86_400_000) =
        QrCodePartner().apply {
            mPartnerID = id; mName = name; mStrasse = "Hauptstr. 1"; mOrt = city; mPlz = "10115"
            mPositionLat = lat; mPositionLon = lon; mVersionID = "1"; mGueltigBis = Date(validUntil)
        }

    /** Every word must match a field; expired partners and partners without coordinates never show. */
    @Test
    fun searchKeepsStoredPartnersMatchingEveryWord() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = PartnerPreferences(MergePartnerUseCase(object : TimeProvider {
            override fun getCurrentTimeMS() = now
        }), ModelStoreFactory().createStore(PlainStorage(context.filesDir, "qrcodepartner-test"), PreferenceData::class.java))
        // not the first start: the stored list is used, the server is not asked
        val downloadManager = PartnerListDownloadManager(preferences,
            ObjenesisStd().newInstance(PartnerRepository::class.java), schedulers).apply { firstStart = false }
        preferences.saveQrPartner(listOf(
            partner("1", "Bäckerei Korn", "Berlin", "52.5", "13.4"),
            partner("2", "Bäckerei Mehl", "Hamburg", "53.5", "10.0"),
            partner("3", "Bäckerei Alt", "Berlin", "52.5", "13.4", validUntil = now - 1),
            partner("4", "Bäckerei Ohne Ort", "Berlin", null, null))).blockingAwait()
        val searchState = BehaviorSubject.create<PartnerSearchState>()
        val viewModel = PartnerSearchViewModelImpl(BehaviorSubject.create(), PublishSubject.create(), schedulers,
            CompositeDisposable(), searchState, PublishSubject.create(), SearchPartnersUseCase(
                FetchAllPartnerUseCase(preferences, downloadManager, FilterPartnersWithLocationUseCase()), schedulers))

        viewModel.onAction(PartnerSearchAction.DoSearch("bäckerei BERLIN")).blockingAwait()

        val result = searchState.value as PartnerSearchState.SearchResult
        assertEquals(listOf("1"), result.partners.map { it.partnerID })
        assertEquals(true, result.filteredBySearch)
    }

    /** Unfiltered partners are cut to the map region and listed nearest first, with their distance. */
    @Test
    fun listShowsPartnersInTheRegionNearestFirst() {
        val context = RuntimeEnvironment.getApplication()
        val user = Location("test").apply { latitude = 52.52; longitude = 13.40 }
        val searchState = BehaviorSubject.createDefault<PartnerSearchState>(PartnerSearchState.SearchResult(listOf(
            partner("munich", "A", "München", "48.14", "11.58"),
            partner("potsdam", "B", "Potsdam", "52.40", "13.06"),
            partner("berlin", "C", "Berlin", "52.51", "13.39"),
            partner("paris", "D", "Paris", "48.86", "2.35")), false))
        val latest = BehaviorSubject.createDefault<Optional<Location>>(Optional.Some(user))
        val state = BehaviorSubject.create<PartnerListState>()
        val viewModel = PartnerListViewModelImpl(PublishSubject.create(), BehaviorSubject.create(), state,
            BehaviorSubject.createDefault(Optional.Some(user)), CheckPermissionUseCase(context),
            GetLatestLocationUseCase(context, CheckPermissionUseCase(context), latest), CompositeDisposable(), schedulers,
            ProvideFilteredPartnersUseCase(BehaviorSubject.createDefault(GERMANY_BOUNDS), searchState, latest))

        viewModel.wireMapBoundSearchResultWithLocationSubject()

        val items = (state.value as PartnerListState.ShowPartners).partnerListItems
        assertEquals(listOf("berlin", "potsdam", "munich"), items.map { it.id })
        assertEquals(items[0].location.distanceTo(user), items[0].distanceMeters!!, 0.1f)
    }
}
