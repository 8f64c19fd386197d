package de.torvonia.ma.abp.activities

import android.net.Uri
import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewAction
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewEffect
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImpl
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewState
import de.torvonia.ma.abp.activities.ui.details.usecase.UIContent
import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewAction
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewModelImpl
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewState
import de.torvonia.ma.abp.activities.ui.review.usecase.GenerateActivityReviewUIContentUseCaseImpl
import de.torvonia.ma.abp.activities.ui.review.usecase.UIContent as ReviewUIContent
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardViewAction
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardViewModelImpl
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardViewState
import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType
import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.navigation.ActivityResultProxyImpl
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.android.utils.UriInteractorImpl
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.RuntimeEnvironment

/** The details screen's checks before the review and before leaving, and the reward screen's texts. */
@RunWith(AppTestRunner::class)
class MeasureScreensTest {

    private val context = RuntimeEnvironment.getApplication()
    private val objenesis = ObjenesisStd()
    private val screens = mutableListOf<Screen>()
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.fromAction { screens += ActivitiesModule.ActivitiesOverview }
        override fun goTo(screen: Screen) = Completable.fromAction { screens += screen }
        override fun isAbleToGoBack() = true
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
    }
    private val state = BehaviorSubject.create<ActivityDetailsViewState>()
    private val effects = PublishSubject.create<ActivityDetailsViewEffect>()
    private val banners = PublishSubject.create<BannerEvent>()
    @Suppress("UNCHECKED_CAST")
    private fun <T> unused(type: Class<T>): T = if (type.isInterface)
        java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null } as T
    else objenesis.newInstance(type)
    private val details = ActivityDetailsViewModelImpl(PublishSubject.create(), state, effects, banners, CompositeDisposable(),
        unused(de.torvonia.ma.abp.activities.ui.util.SubmitDateValidatorFactoryImpl::class.java), navigator,
        unused(de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager::class.java), DefaultSchedulerProvider(),
        unused(de.torvonia.ma.abp.activities.ui.details.usecase.GenerateActivityDetailsUIContentUseCaseImpl::class.java),
        unused(de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImpl::class.java),
        unused(ValidateActivityDateBackendUseCaseImpl::class.java), context.resources,
        unused(de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl::class.java),
        unused(de.torvonia.ma.abp.activities.ui.details.usecase.PhotoIntentCreatorImpl::class.java),
        unused(ValidateActivityFrontendUseCaseImpl::class.java), unused(ActivityResultProxyImpl::class.java),
        UriInteractorImpl(context, DeviceTimeProvider()),
        unused(de.torvonia.ma.abp.activities.ui.details.usecase.PhotoFileRotateUseCaseImpl::class.java),
        unused(de.torvonia.ma.abp.core.android.NetworkManager::class.java))

    private val course = ActivityDto.Activity.ActivityDone(4, 3, ActivityCategory.undefined, "Ernährung", "Ernährungskurs", "", 50,
        BigDecimal.ZERO, null, null, ActivityDto.Gender.ALL, false, null, null, null, null, true, true, "Kursname", false, null)

    private fun restore(date: Long?, freeText: String?, photo: Uri?) = details.onAction(ActivityDetailsViewAction.RestoreInstanceState(
        ActivityDetailsViewState(date, photo, photo, course, UIContent("", "", "", "", "", 0, course.activityName, "", true, true,
            "Kursname", freeText, photo), freeText != null, null, false, false, false))).blockingAwait()

    private fun bannerOnGoForward(): String? {
        val shown = banners.ofType(BannerEvent.ActivateBanner::class.java).test()
        details.onAction(ActivityDetailsViewAction.GoForward).blockingAwait()
        return shown.values().singleOrNull()?.message
    }

    @Test
    fun goingToTheReviewNeedsDateThenFreeTextThenPhoto() {
        // 23:30 UTC on the 15th is already the 16th in Germany
        val date = Instant.parse("2026-12-15T23:30:00Z").toEpochMilli()
        val photo = Uri.parse("content://de.torvonia.ma.abp.app/shared/nachweis.jpg")

        restore(null, null, null)
        assertEquals(context.getString(R.string.act_error_empty_date_text), bannerOnGoForward())
        restore(date, " ", null)
        assertEquals(context.getString(R.string.act_error_empty_description_text), bannerOnGoForward())
        restore(date, "Kochkurs", null)
        assertEquals(context.getString(R.string.act_error_empty_proofimage_text), bannerOnGoForward())
        restore(date, "Kochkurs", photo)
        assertEquals(null, bannerOnGoForward())

        val review = (screens.single() as ActivitiesModule.ActivityReview).reviewDto
        assertEquals(listOf(LocalDate.parse("2026-12-16"), "Kochkurs", photo), listOf(review.selectedDate, review.freeText, review.photoPath))
    }

    @Test
    fun leavingWithEntriesAsksFirst() {
        restore(null, null, null)
        details.onAction(ActivityDetailsViewAction.CheckNavigateAwayInterception(NavigateAwayInterceptor.Direction.Back)).blockingAwait()
        assertEquals(1, screens.size)

        restore(null, "Kochkurs", null)
        val asked = effects.test()
        details.onAction(ActivityDetailsViewAction.CheckNavigateAwayInterception(NavigateAwayInterceptor.Direction.Back)).blockingAwait()
        assertEquals(listOf(ActivityDetailsViewEffect.ShowDeleteActivityInformationDialog), asked.values())
        assertEquals(1, screens.size)
        details.onAction(ActivityDetailsViewAction.ProceedWithNavigateAwayAttempt).blockingAwait()
        assertEquals(2, screens.size)
    }

    @Test
    fun aSecondConfirmOnTheReviewStays() {
        val review = ActivityReviewViewModelImpl(PublishSubject.create(), BehaviorSubject.createDefault(ActivityReviewViewState(
            ReviewDto(course, LocalDate.parse("2026-12-16"), null, null), ReviewUIContent("", 0, "", "", null, null, null))),
            unused(GenerateActivityReviewUIContentUseCaseImpl::class.java), unused(PostAttestationUseCase::class.java), navigator,
            unused(de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImpl::class.java))
        review.onAction(ActivityReviewViewAction.CheckNavigateAwayInterception(NavigateAwayInterceptor.Direction.Back)).blockingAwait()
        review.onAction(ActivityReviewViewAction.ProceedWithNavigateAwayAttempt).blockingAwait()
        // a second dialog's confirm finds no attempt left
        review.onAction(ActivityReviewViewAction.ProceedWithNavigateAwayAttempt).blockingAwait()
        assertEquals(1, screens.size)
    }

    @Test
    fun detailsScreenDescribesTheMeasure() {
        val formatting = FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(context.filesDir, "fmt"),
            PreferenceData::class.java)).apply { modelStore.save(PreferenceData()) }
        val shown = ActivityDetailsViewModelImpl(PublishSubject.create(), state, effects, banners, CompositeDisposable(),
            unused(de.torvonia.ma.abp.activities.ui.util.SubmitDateValidatorFactoryImpl::class.java), navigator,
            unused(de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager::class.java), DefaultSchedulerProvider(),
            de.torvonia.ma.abp.activities.ui.details.usecase.GenerateActivityDetailsUIContentUseCaseImpl(context.resources,
                java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"), FormatPointsOrAmountUseCaseImpl(formatting, context.resources),
                de.torvonia.ma.abp.activities.usecase.GenerateFrequencyDescriptionForUseCaseImpl(context.resources), DeviceTimeProvider()),
            unused(de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImpl::class.java),
            unused(ValidateActivityDateBackendUseCaseImpl::class.java), context.resources,
            unused(de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl::class.java),
            unused(de.torvonia.ma.abp.activities.ui.details.usecase.PhotoIntentCreatorImpl::class.java),
            // the insured may do the course
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ValidateActivityFrontendUseCase::class.java)) { _, _, _ ->
                io.reactivex.Single.just(ActivityValidationResult.ConditionFulfilled) } as ValidateActivityFrontendUseCase,
            ActivityResultProxyImpl(android.util.SparseArray(), navigator), UriInteractorImpl(context, DeviceTimeProvider()),
            unused(de.torvonia.ma.abp.activities.ui.details.usecase.PhotoFileRotateUseCaseImpl::class.java),
            unused(de.torvonia.ma.abp.core.android.NetworkManager::class.java))
        val route = de.torvonia.ma.abp.activities.ui.ActivitiesRouteResolver().resolve(ActivitiesModule.ActivityDetails(course))
            as de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute.FragmentRoute<ActivitiesModule.ActivityDetails>
        val fragment = route.fragmentFactory(route.screen) as de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
        fragment.scope = magnet.Magnet.createRootScope().apply {
            bind(de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModel::class.java, shown)
            bind(de.torvonia.ma.abp.core.android.rx.SchedulerProvider::class.java, DefaultSchedulerProvider())
            bind(ABPNavigatorBackstack::class.java, navigator)
        }
        val host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).create()
            .apply { get().setTheme(R.style.AppTheme_NoActionBar) }.start().resume()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        state.firstOrError().blockingGet()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

        fun view(id: Int) = fragment.requireView().findViewById<android.view.View>(id)
        assertEquals(listOf("Ernährungskurs", context.getString(R.string.act_age_all), context.getString(R.string.act_validity_allways)),
            listOf(R.id.ad_mtv_activity_name, R.id.ad_mtv_age, R.id.ad_mtv_calendar_date).map { (view(it) as android.widget.TextView).text.toString() })
        // the course needs a photo and a free text: both inputs are shown
        assertEquals(listOf(android.view.View.VISIBLE, android.view.View.VISIBLE),
            listOf(R.id.ad_cl_photo_container, R.id.ad_til_activity_free_text).map { view(it).visibility })
    }

    @Test
    fun filterSheetTogglesCategoriesAndNamesTheSelection() {
        val tiles = listOf(CategoryTile("Vorsorge", ActivityCategory.vorsorge, false), CategoryTile("Sport", ActivityCategory.sport, false))
        val categories = object : GetActivitiesCategoryListUseCase {
            override fun getCategories() = io.reactivex.Single.just(tiles)
        }
        val trampoline = object : de.torvonia.ma.abp.core.android.rx.SchedulerProvider {
            override fun computation() = io.reactivex.schedulers.Schedulers.trampoline()
            override fun io() = io.reactivex.schedulers.Schedulers.trampoline()
            override fun main() = io.reactivex.schedulers.Schedulers.trampoline()
        }
        val sheet = BehaviorSubject.create<de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewState>()
        val selection = BehaviorSubject.createDefault(FilterActivitiesSelectionState())
        val filter = de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewModelImpl(sheet, categories, context.resources, trampoline,
            CompositeDisposable(), selection)
        filter.wireUp()
        val category = context.getString(R.string.acf_category_text)
        assertEquals("$category ${context.getString(R.string.acf_all_tile_label)}", sheet.value!!.categoryHeader)

        filter.onAction(de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewAction.UpdateSelectedCategories(tiles[0])).blockingAwait()
        assertEquals(listOf(SelectedActivityCategory(ActivityCategory.vorsorge, "Vorsorge")), selection.value!!.selectedActivityCategories)
        assertEquals("$category Vorsorge", sheet.value!!.categoryHeader)
        assertEquals(listOf(true, false), sheet.value!!.categoryTiles.map { it.isChecked })

        // a second tap takes the category out again
        filter.onAction(de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewAction.UpdateSelectedCategories(tiles[0])).blockingAwait()
        assertEquals(emptyList<SelectedActivityCategory>(), selection.value!!.selectedActivityCategories)
    }

    @Test
    fun rewardShowsThePointsAndTheTextsOfTheProofsKind() {
        val prefs = context.getSharedPreferences("bundles", 0)
        val formatting = FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(context.filesDir, "fmt"), PreferenceData::class.java))
        formatting.modelStore.save(PreferenceData(3, "Punkte", "EUR"))
        val reward = BehaviorSubject.create<ActivityRewardViewState>()
        val viewModel = ActivityRewardViewModelImpl(reward, navigator,
            Customization(BundlePreferencesManager(prefs, Moshi.Builder().build()), context), FormatPointsOrAmountUseCaseImpl(formatting, context.resources))
        fun init(type: ActivityType, points: Int, amount: BigDecimal) =
            viewModel.onAction(ActivityRewardViewAction.Init(RewardDto(type, 1, points, amount))).blockingAwait()

        init(ActivityType.NORMAL, 20, BigDecimal.ZERO)
        assertEquals(ActivityRewardViewState(ActivityType.NORMAL, "20 Punkte", context.getString(R.string.activity_reward_header_normal_text),
            context.getString(R.string.activity_reward_text, "Punkte")), reward.value)
        init(ActivityType.Teilnahme, 0, BigDecimal(5))
        assertEquals(listOf("5.00 EUR", context.getString(R.string.activity_reward_header_teilnahme_text)),
            listOf(reward.value!!.pointsText, reward.value!!.rewardHeader))
        // a tracker's data (MDT) shows its points, even when only an amount is given
        init(ActivityType.MDT, 0, BigDecimal(5))
        assertEquals(listOf("0 Punkte", context.getString(R.string.activity_reward_text_mdt, "Punkte")),
            listOf(reward.value!!.pointsText, reward.value!!.rewardDescription))
    }

    @Test
    fun proofPhotoMustBeAtLeast300PixelsEachWay() {
        val photos = ValidateActivityFrontendUseCaseImpl(unused(de.torvonia.ma.abp.repository.VersicherterRepositoryImpl::class.java),
            DeviceTimeProvider(), unused(ValidateActivityFrequencyOfSubmittingUseCase::class.java),
            de.torvonia.ma.abp.core.android.utils.ImageSizeUseCaseImpl(context,
                de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl(DefaultSchedulerProvider())))
        fun photo(width: Int, height: Int) = Uri.fromFile(java.io.File(context.cacheDir, "${width}x$height.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        })
        fun check(uri: Uri) = photos.validateOnlyPhoto(uri).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()

        assertEquals(ActivityValidationResult.ConditionFulfilled, check(photo(300, 400)))
        assertEquals(ActivityValidationResult.PictureTooSmall, check(photo(300, 299)))
        assertEquals(ActivityValidationResult.PictureNotInSupportedFormat, check(Uri.fromFile(java.io.File(context.cacheDir, "missing.jpg"))))
    }
}
