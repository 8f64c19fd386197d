/*
 * Hosts the app's main screen. It wires a toolbar, a bottom navigation bar and a shared navigator
 * backstack, all resolved lazily from the activity's scope. onCreate publishes the activity and,
 * once initial navigation completes, the navigator into weak-reference holders. It also adds four
 * fragments by tag, feeds the unread news count into a tab badge and registers scoped lifecycle
 * observers. Back, up and bottom-bar actions let the top fragment intercept first, then fall back
 * to the navigator, then to the platform default. Every Rx subscription goes into one
 * CompositeDisposable, and onDestroy disposes it and releases the holders.
 */
package de.torvonia.ma.abp.app.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zhuinden.simplestack.navigator.Navigator
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.code.ui.util.LockAppCodeStorageControllerFragment
import de.torvonia.ma.abp.app.start.ui.requirementscheck.RequirementsCheckLifecycleObserverFragment
import de.torvonia.ma.abp.app.start.ui.utils.NavConfiguratorUseCaseImpl
import de.torvonia.ma.abp.app.ui.globaldialog.UserStateChangedFragment
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.getScope
import de.torvonia.ma.abp.core.android.ActivityHolderImpl
import de.torvonia.ma.abp.core.android.MutableActivityHolder
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackHolderImpl
import de.torvonia.ma.abp.core.android.navigation.ActivityResultConsumer
import de.torvonia.ma.abp.core.android.navigation.MutableABPNavigatorBackstackHolder
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetActivity
import de.torvonia.ma.abp.core.android.ui.ChromeExtensionsProvider
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.network.MonitorOnlineStateUseCase
import de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImpl
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.BottomBarNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.UpNavigationInterceptor
import de.torvonia.ma.abp.selrira.ui.lockobserver.ObserveSelriraLockedStateFragment
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GarlerexGoogleFitFitnessTracker
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import unnamed.DeepLinkPayoutFunction
import java.lang.ref.WeakReference

/**
 * Also serves as the RequirementsCheckLifecycleObserverFragment.SecureOverlayController and the
 * ChromeExtensionsProvider for code that reaches it through those interfaces.
 */
class MainHostActivity : BaseMagnetActivity(),
    RequirementsCheckLifecycleObserverFragment.SecureOverlayController, ChromeExtensionsProvider {

    /**
     * Every dependency below is looked up in the activity's scope on first access, not at
     * construction. The empty string is the default qualifier.
     */
    private val schedulerProvider: SchedulerProvider by lazy {
        getScope().getSingle(SchedulerProvider::class.java, "")
    }
    private val abpNavigator: ABPNavigatorBackstack by lazy {
        getScope().getSingle(ABPNavigatorBackstack::class.java, "")
    }
    private val garlerexGoogleFitFitnessTracker: GarlerexGoogleFitFitnessTracker by lazy {
        getScope().getSingle(GarlerexGoogleFitFitnessTracker::class.java, "")
    }
    private val navConfigurationUseCase: NavConfiguratorUseCaseImpl by lazy {
        getScope().getSingle(NavConfiguratorUseCaseImpl::class.java, "")
    }
    private val bottomBarNavigator: BottomBarNavigatorImpl by lazy {
        getScope().getSingle(BottomBarNavigatorImpl::class.java, "")
    }
    private val activityResultListener: ActivityResultConsumer by lazy {
        getScope().getSingle(ActivityResultConsumer::class.java, "")
    }
    private val monitorOnlineStateUseCase: MonitorOnlineStateUseCase by lazy {
        getScope().getSingle(MonitorOnlineStateUseCase::class.java, "")
    }
    private val newsItemRepository: NewsItemRepository by lazy {
        getScope().getSingle(NewsItemRepository::class.java, "")
    }
    private val activityHolder: ActivityHolderImpl by lazy {
        // The named qualifier selects a specific holder, and the cast to the Impl type throws
        // ClassCastException if the scope holds another MutableActivityHolder implementation.
        getScope().getSingle(MutableActivityHolder::class.java, "MAIN_HOST_ACTIVITY_HOLDER") as ActivityHolderImpl
    }
    private val abpNavigatorBackstackHolder: ABPNavigatorBackstackHolderImpl by lazy {
        // Same pattern as the activity holder: a named qualifier plus a cast that fails fast on
        // any other implementation.
        getScope().getSingle(MutableABPNavigatorBackstackHolder::class.java, "ABP_NAVIGATOR_BACKSTACK_HOLDER") as ABPNavigatorBackstackHolderImpl
    }

    /**
     * All LifecycleObserver instances in the scope. They are added in onCreate and removed in
     * onDestroy.
     */
    private val lifecycleObservers by lazy {
        getScope().getMany(LifecycleObserver::class.java, "")
    }

    /**
     * Collects every subscription the activity starts, including those from subscribeTo and the
     * online-state monitor, so that onDestroy can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Ensures four tagged fragments exist: app-code lock storage, requirements check, user-state
     * dialogs and the Selrira lock observer. It runs both right after setContentView and again
     * when initial navigation completes.
     */
    private fun addFragmentsIfNecessary() {
        getOrAddFragment(
            fragmentTag = "LOCK_APP_STORAGE_CONTROLLER_FRAGMENT_TAG",
            fragmentFactory = {
                LockAppCodeStorageControllerFragment()
            }
        )
        getOrAddFragment(
            fragmentTag = "REQUIREMENTS_LIFECYCLE_CHECK_FRAGMENT_TAG",
            fragmentFactory = {
                RequirementsCheckLifecycleObserverFragment()
            }
        )
        getOrAddFragment(
            fragmentTag = "userStateChangedFragment",
            fragmentFactory = {
                UserStateChangedFragment()
            }
        )
        getOrAddFragment(
            fragmentTag = "SELRIRA_DEVICE_LOCKED_STATE_OBSERVER_FRAGMENT_TAG",
            fragmentFactory = {
                ObserveSelriraLockedStateFragment()
            }
        )
    }

    override fun attachBaseContext(newBase: Context) {
        // Night mode is switched off for the production build
        if ("production" == "production") {
            // This is set before super.attachBaseContext, so the delegate applies light mode when
            // the base context is attached.
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    /**
     * The last entry of the support FragmentManager's list is treated as the top fragment. With no
     * fragments this returns null, and callers skip interception.
     */
    private fun getTopFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments

        return fragments.lastOrNull()
    }

    /**
     * Request codes 1010 and 10196 go to the Garlerex tracker. Any other code first pops one
     * backstack entry and only then is forwarded to the shared ActivityResultConsumer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Google Fit results are handed to the Garlerex tracker
            1010, 10196 -> {
                garlerexGoogleFitFitnessTracker.handleGoogleAuthIntent(requestCode, resultCode, intent)
            }
            else -> {
                Timber.wtf("Garlerex GoogleFit unknown requestCode $requestCode")
                // This uses simple-stack's Navigator backstack for this activity, which is
                // separate from abpNavigator.
                Navigator.getBackstack(this).goBack()

                activityResultListener.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Hands over the activity's CompositeDisposable, so network-state observation ends when
     * onDestroy disposes it.
     */
    override fun onAttachedToWindow() {
        monitorOnlineStateUseCase.observeNetworkState(compositeDisposable)
        super.onAttachedToWindow()
    }

    /**
     * Precedence: an intercepting top fragment that reports isHandlingBackPress consumes the
     * press. Otherwise abpNavigator pops if it can. Only when neither applies does the system
     * default run, which can finish the activity.
     */
    override fun onBackPressed() {
        when (val fragment = getTopFragment()) {
            is BackNavigationInterceptor -> {
                if (fragment.isHandlingBackPress) {
                    fragment.onBackPressed(this)
                    return
                }
            }
        }
        if (abpNavigator.isAbleToGoBack()) {
            abpNavigator.goBack().subscribeTo()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A WeakReference lets other code reach this activity without keeping it alive after
        // destruction.
        activityHolder.value = WeakReference(this)

        setContentView(R.layout.activity_main_host)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.mainActionBar))
        val scope = this.getScope()

        // Initial navigation runs asynchronously. Only on completion is abpNavigator published to
        // its holder, so holder users see it after the first screens are set up. Errors are only
        // logged, and the holder then stays unset.
        navConfigurationUseCase.onCreateConfigureInitialNavigation(this, scope)
            .subscribeBy(
                onError = { Timber.e(it) },
                onComplete = {
                    abpNavigatorBackstackHolder.value = WeakReference(abpNavigator)
                    addFragmentsIfNecessary()
                }
            ).addTo(compositeDisposable)

        addFragmentsIfNecessary()

        // Menu item ids map to Tab by tabId, and ids without a matching Tab do nothing. An
        // intercepting top fragment gets the tab first. Otherwise bottomBarNavigator switches tabs
        // on the io/main schedulers.
        findViewById<BottomNavigationView>(R.id.mha_mbnv_bottom_navigation).setOnNavigationItemSelectedListener {
            Tab.values().find { tab -> tab.tabId == it.itemId }?.let { newTab ->
                when (val fragment = getTopFragment()) {
                    is BottomBarNavigationInterceptor -> {
                        if (fragment.isHandlingBottomNavigation) {
                            fragment.handleBottomNavigation(newTab)
                            return@let true
                        }
                    }
                }
                bottomBarNavigator.navigateTo(newTab).subscribeTo()
            }
            false
        }

        // The count is read on the io scheduler and applied on main so the view is touched on the
        // UI thread. For example, 3 shows a badge with 3 on the NEWS tab, while 0 or less removes
        // the badge.
        newsItemRepository.observeUnreadNewsCount()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    val tabId = Tab.NEWS.tabId
                    if (it > 0) {
                        findViewById<BottomNavigationView>(R.id.mha_mbnv_bottom_navigation)
                            .getOrCreateBadge(tabId).number = it
                    } else {
                        findViewById<BottomNavigationView>(R.id.mha_mbnv_bottom_navigation).removeBadge(tabId)
                    }
                }
            ).addTo(compositeDisposable)


        // Observers are attached here and removed in onDestroy, mirroring the activity's lifetime.
        lifecycleObservers.forEach { lifecycle.addObserver(it) }
    }

    override fun onDestroy() {
        // Holders are cleared only if they still point at this instance or this navigator, so a
        // newer activity that already replaced them keeps its value.
        if (activityHolder.value.get() == this) {
            activityHolder.value = WeakReference(null)
        }
        if (abpNavigatorBackstackHolder.value.get() == abpNavigator) {
            abpNavigatorBackstackHolder.value = WeakReference(null)
        }
        // Disposing stops pending navigation, badge updates and network monitoring before the
        // activity is torn down.
        compositeDisposable.dispose()
        lifecycleObservers.forEach { lifecycle.removeObserver(it) }
        super.onDestroy()
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Replaces the stored intent so later getIntent calls see the newest one.
        intent = newIntent
        val scope = getScope()
        // Deep-link handling runs on the result of isAppCodeSet. ignoreElement drops the mapped
        // value, so only completion or a logged error remains.
        navConfigurationUseCase.checkAppCodeUseCase
            .isAppCodeSet()
            .map(DeepLinkPayoutFunction<Any, Any>(0, navConfigurationUseCase, newIntent, scope))
            .ignoreElement()
            .subscribeBy(
                onError = { Timber.e(it) }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Same precedence as onBackPressed: fragment interceptor first, then abpNavigator, then the
     * toolbar's default up handling. A true return means the up action was handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        val success: Boolean
        when (val fragment = getTopFragment()) {
            is UpNavigationInterceptor -> {
                if (fragment.isHandlingUpNavigation) {
                    fragment.onUpPressed()
                    return true
                }
            }
        }
        if (abpNavigator.isAbleToGoBack()) {
            abpNavigator.goBack().subscribeTo()
            success = true
        } else {
            success = super.onSupportNavigateUp()
        }
        return success
    }

    /**
     * Runs a navigation Completable on io, delivers on main, logs failures and ties the
     * subscription to compositeDisposable so it cannot outlive the activity.
     */
    private fun Completable.subscribeTo() {
        this.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
            ).addTo(compositeDisposable)
    }
}
