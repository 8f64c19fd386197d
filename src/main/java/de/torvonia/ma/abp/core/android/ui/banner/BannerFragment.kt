/*
 * Base fragment that shows a vertical list of banner views driven by a view model's state stream.
 * onCreate keeps any saved state. onViewCreated subscribes to state changes, replays the saved
 * state once, and connects the view model to the event bus chosen by the subclass. Each emitted
 * state is compared with bannerTypeToViewMap, which holds one view per event type, and views are
 * removed or added to match. Subscriptions live in compositeDisposable and are cleared with the
 * map in onDestroyView.
 */
package de.torvonia.ma.abp.core.android.ui.banner

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.transition.Slide
import androidx.transition.TransitionManager

import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.R
import de.torvonia.ma.abp.core.android.ui.view.BannerView

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.ca_fragment_banner_fragment.*

import timber.log.Timber

abstract class BannerFragment : BaseMagnetFragment(R.layout.ca_fragment_banner_fragment),
    BannerView.BannerActionListener {
    /**
     * Subclasses supply this key; onViewCreated uses it to look up the PublishSubject that the
     * view model is wired to.
     */
    abstract val bannerEventBusClassifier: String
    val viewModel by lazy<BannerViewModel> { scope.getSingle(BannerViewModel::class.java, "") }
    val schedulerProvider by lazy<SchedulerProvider> { scope.getSingle(SchedulerProvider::class.java, "") }
    val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Non-null only when the saved bundle held a state; onViewCreated nulls it after use, so it is
     * replayed once.
     */
    var restorableState: BannerViewState? = null
    /**
     * Kept in step with the children of bannerListView: one BannerView per event type.
     */
    val bannerTypeToViewMap = HashMap<BannerEventType, BannerView>()
    /**
     * Two levels above the fragment's root view; requireView throws if called while no view
     * exists.
     */
    val bannerContainerParent: ViewGroup
        get() = requireView().parent.parent as ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restorableState = savedInstanceState?.getParcelable<BannerViewState>("INSTANCE_STATE_VIEW_STATE")
    }

    override fun onDestroyView() {
        (viewModel as BannerViewModelImpl).compositeDisposable.clear()
        compositeDisposable.clear()
        bannerTypeToViewMap.clear()

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // This Completable is not added to compositeDisposable; any errors are only logged.
        viewModel.onAction(BannerViewAction.SaveInstanceState(outState)).subscribeBy(onError = Timber::e)
    }

    /**
     * distinctUntilChanged skips a state equal to the previous one, so handleStateChange runs only
     * on real changes, always on the main scheduler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (viewModel as BannerViewModelImpl)
            .state
            .distinctUntilChanged()
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e, onNext = ::handleStateChange)
            .addTo(compositeDisposable)

        // Runs after the state subscription exists, so banners from the restored state reach
        // handleStateChange.
        restorableState?.let {
            subscribeTo(viewModel.onAction(BannerViewAction.RestoreInstanceState(it)), true)
            restorableState = null
        }

        // The view model listens to the banner event bus selected by the classifier
        (viewModel as BannerViewModelImpl).wireUp(
            scope.getSingle(PublishSubject::class.java, bannerEventBusClassifier) as PublishSubject<BannerEvent>
        )

        // CHANGING animates size changes of the container's parent as banners come and go.
        bannerContainerParent.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    /**
     * mainThread selects the subscribe scheduler; results are always observed on main, and errors
     * are logged.
     */
    fun subscribeTo(completable: Completable, mainThread: Boolean) {
        completable
            .subscribeOn(if (mainThread) schedulerProvider.main() else schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    // Removes the views of banners that are no longer in the state, then adds views for new banners
    private fun handleStateChange(state: BannerViewState) {
        // If two banners share an eventType, toMap keeps the last one.
        val bannerMap = state.bannerList
            .map { it.eventType to it }
            .toMap()
        // Example: the map holds A and B and the state lists B and C, so A's view is removed here
        // and C's is added below.
        HashSet(bannerTypeToViewMap.keys)
            .apply { removeAll(bannerMap.keys) }
            .map { requireNotNull(bannerTypeToViewMap.remove(it)) }
            .forEach {
                // The transition must begin before removeView, or the removal happens without the
                // slide.
                TransitionManager.beginDelayedTransition(
                    bannerContainerParent,
                    Slide(Gravity.TOP)
                )
                bannerListView.removeView(it)
                bannerTypeToViewMap.remove(it.bannerEventType)
            }
        HashSet(bannerMap.keys)
            .apply { removeAll(bannerTypeToViewMap.keys) }
            .forEach { eventToAdd ->
                val banner = requireNotNull(bannerMap[eventToAdd])
                // Each type missing from the map gets a fresh view configured from its banner's
                // type.
                BannerView(requireContext())
                    .also { bannerView ->
                        bannerView.listener = this
                    }
                    .apply {
                        val dismissType = banner.bannerType
                        setBackgroundColor(context.getColor(dismissType.color.colorResId))
                        setMessageIcon(dismissType.icon)
                        setClosable(dismissType.isCloseable)
                        timeout = dismissType.timeout
                        bannerEventType = banner.eventType
                        setText(banner.message)
                        TransitionManager.beginDelayedTransition(
                            bannerListView,
                            Slide(Gravity.TOP)
                        )

                        bannerListView.addView(this)
                        // A timeout of 5 hides the banner after 5 seconds on the main thread;
                        // DISPLAY_ENDLESS starts no timer.
                        if (timeout != BannerType.DISPLAY_ENDLESS) {
                            Completable.timer(timeout, TimeUnit.SECONDS, Schedulers.computation())
                                .observeOn(schedulerProvider.main())
                                .subscribe { hideBanner() }
                                .addTo(compositeDisposable)
                        }
                    }
                    .also {
                        // Recording the view stops the next state from adding a second view for
                        // the same type.
                        bannerTypeToViewMap[eventToAdd] = it
                    }
            }
    }
}
