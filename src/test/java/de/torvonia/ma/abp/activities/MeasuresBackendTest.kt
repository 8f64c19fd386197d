package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.repository.NachweisRepositoryImpl
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewAction
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewModelImpl
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewState
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewAction
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewModelImpl
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewState
import de.torvonia.ma.abp.activities.ui.review.usecase.GenerateActivityReviewUIContentUseCaseImpl
import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl
import de.torvonia.ma.abp.core.android.utils.UriInteractorImpl
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.usecase.CheckMeasureLimitUseCase
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.customization.usecase.ValidMassnahmenCheckUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.qrcodepartner.manager.PartnerListDownloadManager
import de.torvonia.ma.abp.qrcodepartner.preferences.PartnerPreferences
import de.torvonia.ma.abp.qrcodepartner.usecase.FetchAllPartnerUseCase
import de.torvonia.ma.abp.qrcodepartner.usecase.FilterPartnersWithLocationUseCase
import de.torvonia.ma.abp.qrcodepartner.usecase.MergePartnerUseCase
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.FitnessNachweiseRepository
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.MassnahmeRepositoryImpl
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl
import de.torvonia.ma.abp.repository.PartnerRepository
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.stubs.backend.LocalBackend
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesAdapter
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewFragment
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewModel
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import io.reactivex.Completable
import magnet.Magnet
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.annotation.Config as RobolectricConfig
import de.torvonia.ma.abp.customization.formatting.PreferenceData as FormattingData
import de.torvonia.ma.abp.qrcodepartner.preferences.PreferenceData as PartnerData

/** The measures of the insured's police as the overview lists and filters them, and a proof posted from the review. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class MeasuresBackendTest {

    private class RecordingNavigator : ABPNavigatorBackstack {
        val backstacks = mutableListOf<List<Screen>>()
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.fromAction { backstacks += listOf(screen) }
        override fun isAbleToGoBack() = false
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.fromAction { backstacks += screens }
    }

    private fun LocalBackendClient.signedInWithInsurer(): PoliceRepository {
        signIn("MAX", "Heldenbonus1")
        // the measure list needs the insurer's yearly measure limit (here: end of January)
        app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())
                .replaceFirst("{", """{"massnahmen_limit": {"month": 1, "day": 31}, """)).apply()
        val formatting = ModelStoreFactory().createStore<FormattingData>(PlainStorage(app.filesDir, "formatting"), FormattingData::class.java)
        return PoliceRepository(requestHelper, CachePreferences(app), CacheInvalidator(app), DeviceTimeProvider(),
            DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(FormattingPreferences(formatting)))
    }

    private fun ActivityDto.label() = when (this) {
        is ActivityDto.ActivivtyHeader.Header -> "# $categoryDescription"
        is ActivityDto.Activity -> activityName + if (isQrCodeRelevant) " (QR)" else ""
        else -> toString()
    }

    private class Overview(val viewModel: ActivitiesOverviewViewModelImpl, val state: BehaviorSubject<ActivitiesOverviewViewState>,
                           val selection: BehaviorSubject<FilterActivitiesSelectionState>)

    /** The overview with its real use cases on the signed-in insured's police. */
    private fun LocalBackendClient.overview(): Overview {
        val police = signedInWithInsurer()
        val limit = CheckMeasureLimitUseCase(DeviceTimeProvider(), customization)
        val schedulers = DefaultSchedulerProvider()
        // the partner list as stored on the device: the gym takes QR codes for measure 2
        val partners = PartnerPreferences(MergePartnerUseCase(object : TimeProvider {
            override fun getCurrentTimeMS() = System.currentTimeMillis()
        }), ModelStoreFactory().createStore(PlainStorage(app.filesDir, "partners"), PartnerData::class.java))
        partners.saveQrPartner(listOf(QrCodePartner().apply {
            mPartnerID = "FIT01"; mName = "Studio"; mPositionLat = "52.5"; mPositionLon = "13.4"; mVersionID = "1"
            mGueltigBis = Date(System.currentTimeMillis() + 86_400_000); massnahmenNummern = "2"
        })).blockingAwait()
        val downloads = PartnerListDownloadManager(partners, ObjenesisStd().newInstance(PartnerRepository::class.java), schedulers)
            .apply { firstStart = false }
        val list = GetActivitiesDtoListUseCaseImpl(
            MassnahmeRepositoryImpl(requestHelper, CachePreferences(app), schedulers, ValidMassnahmenCheckUseCase(limit, DeviceTimeProvider())),
            MassnahmenKategorieRepositoryImpl(requestHelper, CachePreferences(app), schedulers),
            police, customization,
            FetchFitnessActivitiesUseCase(customization, DeviceTimeProvider(),
                FitnessNachweiseRepository(requestHelper, CachePreferences(app), schedulers, CacheInvalidator(app))),
            FetchAllPartnerUseCase(partners, downloads, FilterPartnersWithLocationUseCase()))
        val state = BehaviorSubject.create<ActivitiesOverviewViewState>()
        val selection = BehaviorSubject.createDefault(FilterActivitiesSelectionState())
        return Overview(ActivitiesOverviewViewModelImpl(state, PublishSubject.create(), CompositeDisposable(),
            GetFilteredActivitiesDtoListUseCaseImpl(list, FilterGroupedActivitiesDtoListUseCaseImpl()), RecordingNavigator(),
            customization, MeasureLimitHelper(police, customization, limit), PublishSubject.create(), schedulers, selection), state, selection)
    }

    @Test
    fun overviewListsThePoliceMeasuresByCategoryAndFilters() = LocalBackendClient().use { client ->
        val (overview, state, selection) = client.overview().let { Triple(it.viewModel, it.state, it.selection) }

        client.await(overview.onAction(ActivitiesOverviewAction.InitOrRestoreInstanceState(null)).toSingleDefault(Unit)).assertNoErrors()

        // categories the app knows no picture for come first, by name; the QR flag follows the partners; the
        // steps measure (not submittable in the app) is left out
        assertEquals(listOf("# Bewegung", "Fitnessstudio (QR)", "# Ernährung", "Ernährungskurs", "# Vorsorge", "Zahnvorsorge"),
            state.value!!.activitiesDto.map { it.label() })
        assertEquals(true, state.value!!.qrCodeActivated)

        overview.wireUp()
        client.await(state.skip(1).firstOrError().doOnSubscribe {
            selection.onNext(FilterActivitiesSelectionState(listOf(SelectedActivityCategory(ActivityCategory.vorsorge, "Vorsorge"))))
        }).assertNoErrors()
        assertEquals(listOf("# Vorsorge", "Zahnvorsorge"), state.value!!.activitiesDto.map { it.label() })
    }

    @Test
    fun postedProofLeadsToItsReward() = LocalBackendClient().use { client ->
        val police = client.signedInWithInsurer()
        // the police read stores the insurer's formatting, which the review's points text needs
        client.await(police.getPolice("HB2", avoidRetryFromCache = true)).assertNoErrors()
        val navigator = RecordingNavigator()
        val post = PostAttestationUseCaseImpl(
            GenerateAttestationUseCaseImpl(client.customization, police,
                CreatePreparedPhotoDataUseCaseImpl(ObjenesisStd().newInstance(com.squareup.picasso.Picasso::class.java),
                    ExecutionUtilsImpl(DefaultSchedulerProvider()))),
            Class.forName("de.torvonia.ma.abp.repository.NachweisRepositoryImpl").constructors.single().newInstance(client.requestHelper,
                VaultHandlerHolder(), CachePreferences(client.app), DefaultSchedulerProvider(), CacheInvalidator(client.app))
                as de.torvonia.ma.abp.repository.NachweisRepository,
            UriInteractorImpl(client.app, DeviceTimeProvider()), PersistenceStateManager(client.app, CachePreferences(client.app)))
        val review = ActivityReviewViewModelImpl(PublishSubject.create(), BehaviorSubject.create<ActivityReviewViewState>(),
            GenerateActivityReviewUIContentUseCaseImpl(DateTimeFormatter.ISO_LOCAL_DATE,
                FormatPointsOrAmountUseCaseImpl(FormattingPreferences(ModelStoreFactory().createStore<FormattingData>(
                    PlainStorage(client.app.filesDir, "formatting"), FormattingData::class.java)), client.app.resources)),
            post, navigator, ObjenesisStd().newInstance(de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImpl::class.java))
        // measure 2 of plan P1 needs neither photo nor free text
        val gym = ActivityDto.Activity.ActivityDone(2, 2, ActivityCategory.undefined, "Bewegung", "Fitnessstudio", "", 20,
            java.math.BigDecimal.ZERO, null, null, ActivityDto.Gender.ALL, false, 4, null, null, null, false, false, "", true, null)

        client.await(review.onAction(ActivityReviewViewAction.Init(ReviewDto(gym, LocalDate.now(), null, null))).toSingleDefault(Unit)).assertNoErrors()
        client.await(review.onAction(ActivityReviewViewAction.Submit).toSingleDefault(Unit)).assertNoErrors()

        val backstack = navigator.backstacks.single()
        assertEquals(listOf(DashboardModule.Dashboard, ActivitiesModule.ActivitiesOverview), backstack.dropLast(1))
        val reward = (backstack.last() as ActivitiesModule.ActivityReward).rewardDto
        assertEquals(listOf(ActivityType.NORMAL, 2, 20), listOf(reward.activityType, reward.massnahmeId, reward.pointsReward))
    }

    /** A photo proof built as the review builds it reaches the backend with its photo and is accepted. */
    @Test
    fun photoProofIsPostedWithItsPhoto() = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        // measure 4 of plan P1 needs a photo and the course's name
        val course = ActivityDto.Activity.ActivityDone(4, 3, ActivityCategory.undefined, "Ernährung", "Ernährungskurs", "", 100,
            java.math.BigDecimal.TEN, null, null, ActivityDto.Gender.ALL, false, 1, null, null, null, true, true, "Kursname", true, null)
        val proof = CreateAttestationZip(ReviewDto(course, LocalDate.now(), "Kochen", null)).apply("HB2", "P1", Optional.Some(byteArrayOf(1, 2, 3)))

        val posted = client.await(NachweisRepositoryImpl(client.requestHelper, VaultHandlerHolder(), CachePreferences(client.app),
            DefaultSchedulerProvider(), CacheInvalidator(client.app)).postNachweis(proof)).values().single()
        assertEquals(listOf(Nachweis.NUMERICAL_STATUS_GENEHMIGT, null), listOf(posted.statusNumerisch, posted.ablehnungsgrundKlartext))
    }

    @Test
    fun backendChecksTheDayOfAMeasure() = LocalBackendClient().use { client ->
        val police = client.signedInWithInsurer()
        val limit = CheckMeasureLimitUseCase(DeviceTimeProvider(), client.customization)
        val check = ValidateActivityDateBackendUseCaseImpl(
            MassnahmeRepositoryImpl(client.requestHelper, CachePreferences(client.app), DefaultSchedulerProvider(),
                ValidMassnahmenCheckUseCase(limit, DeviceTimeProvider())),
            police, client.customization, DeviceTimeProvider(), ObjenesisStd().newInstance(ValidateActivityFrontendUseCaseImpl::class.java),
            de.torvonia.ma.abp.core.android.NetworkManager(client.app))
        fun day(text: String) = LocalDate.parse(text).atStartOfDay(java.time.ZoneId.of("Europe/Berlin")).toInstant().toEpochMilli()

        val today = day(LocalDate.now().toString())
        assertEquals(today, (client.await(check.validate(2, today)).values().single() as ActivityValidationResult.DateValidationSuccess).date)
        // measure 2 is valid from 2020 on: the backend gives a reason the app shows as unknown
        assertEquals(ActivityValidationResult.Unknown, client.await(check.validate(2, day("2019-06-01"))).values().single())
    }

    @Test
    fun overviewScreenShowsTheMeasures() = LocalBackendClient().use { client ->
        val overview = client.overview()
        val fragment = ActivitiesOverviewFragment().apply {
            scope = Magnet.createRootScope().apply {
                bind(ActivitiesOverviewViewModel::class.java, overview.viewModel)
                bind(SchedulerProvider::class.java, DefaultSchedulerProvider())
                bind(ActivitiesAdapter::class.java, ActivitiesAdapter(FormatPointsOrAmountUseCaseImpl(FormattingPreferences(
                    ModelStoreFactory().createStore<FormattingData>(PlainStorage(client.app.filesDir, "formatting"), FormattingData::class.java)), client.app.resources)))
                bind(ABPNavigatorBackstack::class.java, RecordingNavigator())
            }
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).create().apply { get().setTheme(R.style.AppTheme_NoActionBar) }.start().resume()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        client.await(overview.state.firstOrError()).assertNoErrors()
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.activities_rv)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val texts = (0 until list.childCount).map { list.getChildAt(it) }
            .flatMap { row -> listOf(R.id.activityHeader, R.id.activityNameDone).mapNotNull { row.findViewById<TextView>(it)?.text?.toString() } }
        assertEquals(listOf("Bewegung", "Fitnessstudio", "Ernährung", "Ernährungskurs", "Vorsorge", "Zahnvorsorge"), texts)
        // the QR footer closes the list
        assertEquals(ActivityDto.Footer, (list.adapter as ActivitiesAdapter).items.last())
    }
}
