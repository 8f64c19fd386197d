/*
 * Shows the details of one news item and turns user input into actions for a view model. The view
 * model, scheduler provider and disposable container are looked up from the Magnet scope on first
 * use. In onViewCreated the fragment subscribes to the view model's state and effect streams, then
 * sends either an InitializeState built from the arguments or a RestoreInstanceState. Menu, link
 * button and dialog results become further actions, and every subscription is cleared in
 * onDestroyView.
 */
package de.torvonia.ma.abp.news.ui.details

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.bankselection.isNotEmptyOrNull
import de.torvonia.ma.abp.bankselection.requireParcelable
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.webview.formatDate
import de.torvonia.ma.abp.news.ui.R
import de.torvonia.ma.abp.newsstore.NewsItem
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import magnet.internal.MagnetScope
import timber.log.Timber

class NewsDetailsFragment :
        RedesignBaseFragment(R.layout.ns_fragment_news_details),
        RedesignDialogFragment.DialogResultListener {

    private val viewModel: NewsDetailsViewModel by lazy {
        (scope as MagnetScope).getSingle(NewsDetailsViewModel::class.java, "")
    }

    private val schedulerProvider: SchedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }
    /**
     * Shared by all subscriptions in this fragment; clear() in onDestroyView disposes them but
     * keeps the container usable for the next onViewCreated.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        (scope as MagnetScope).getSingle(CompositeDisposable::class.java, "")
    }

    /**
     * When non-null at onViewCreated, it is sent once through RestoreInstanceState and then reset,
     * so a later view creation starts from the arguments again.
     */
    private var restorableState: NewsDetailsViewState? = null

    /**
     * Built anew on each read, so the title string is resolved against the current resources.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
                    showBottomNavigationBar = true,
                    actionBarTitle = getString(R.string.mes_navigation_title),
                    showActionBar = true,
                    bottomNavigationSelectedItem = Tab.NEWS
            )

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.ns_menu_news_details, menu)
    }

    override fun onDestroyView() {
        compositeDisposable.clear()

        super.onDestroyView()
    }

    /**
     * Removal is requested only for request code 1 with a PRIMARY result; other results for that
     * code are ignored.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when(requestCode) {
            DELETE_NEWS_CONFIRM_DIALOG_REQUEST_CODE -> {
                if (result == RedesignDialogResult.PRIMARY) {
                    viewModel.onAction(NewsDetailsViewAction.RemoveNews).subscribeTo()
                }
            }
            else -> Timber.w("Unknown requestCode")
        }
    }

    /**
     * The delete item does not open the dialog itself; the dialog appears only when the view model
     * answers with a ShowRemoveNewsDialog effect.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.ns_remove_news_action -> {
            viewModel.onAction(NewsDetailsViewAction.ShowDeleteNewsDialog).subscribeTo()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this call onCreateOptionsMenu is not invoked and the delete action never
        // appears.
        setHasOptionsMenu(true)

        view.findViewById<MaterialButton>(R.id.ns_nd_mb_external_link).setOnClickListener {
            viewModel.onAction(NewsDetailsViewAction.GoToNewsExternalLink).subscribeTo()
        }

        (viewModel as NewsDetailsViewModelImpl).stateSubject.distinctUntilChanged().hide()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                        onNext = ::handleStateChange,
                        onError = { Timber.e(it) }
                )
                .addTo(compositeDisposable)

        (viewModel as NewsDetailsViewModelImpl).effectSubject.hide()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                        onNext = ::handleEffect,
                        onError = { Timber.e(it) }
                )
                .addTo(compositeDisposable)

        // Both streams are subscribed above before this action is sent, so emissions caused by it
        // find a subscriber.
        if (restorableState == null) {
            val newsItem = requireArguments().requireParcelable<NewsItem>(NEWS_ITEM_BUNDLE_ARG)
            viewModel.onAction(NewsDetailsViewAction.InitializeState(newsItem)).subscribeTo()
        } else {
            viewModel.onAction(NewsDetailsViewAction.RestoreInstanceState(restorableState!!)).subscribeTo()
            restorableState = null
        }
    }

    /**
     * Rebinds every field from state.newsItem; distinctUntilChanged upstream skips a state equal
     * to the previous one.
     */
    private fun handleStateChange(state: NewsDetailsViewState) {
        Timber.tag(TAG).v("#handleStateChange() state: $state")

        val newsItem: NewsItem = state.newsItem

        requireView().findViewById<MaterialTextView>(R.id.ns_nd_mtv_headline).text = newsItem.title
        requireView().findViewById<MaterialTextView>(R.id.ns_nd_mtv_date).text = newsItem.validFrom.formatDate()
        requireView().findViewById<MaterialTextView>(R.id.ns_nd_mtv_details).text = newsItem.description
        // The link button is shown only when link passes isNotEmptyOrNull and is removed from
        // layout otherwise.
        requireView().findViewById<MaterialButton>(R.id.ns_nd_mb_external_link).visibility = if (newsItem.link.isNotEmptyOrNull) View.VISIBLE else View.GONE
    }

    /**
     * Effects are one-shot events, unlike state, so they have no distinctUntilChanged.
     */
    private fun handleEffect(effect: NewsDetailsViewEffect) {
        Timber.tag(TAG).v("#handleEffect() effect: $effect")

        when (effect) {
            // The request code set here is the one onDialogResult matches before it sends
            // RemoveNews.
            NewsDetailsViewEffect.ShowRemoveNewsDialog -> RedesignDialogFragment.Builder().apply {
                requestCode = DELETE_NEWS_CONFIRM_DIALOG_REQUEST_CODE
                iconRes = R.drawable.ca_hand_warning
                titleRes = R.string.mes_delete_title
                messageRes = R.string.mes_delete_text
                primaryButtonTextRes = R.string.delete
                cancelButtonText = R.string.cancel
            }.build().show(childFragmentManager, DELETE_NEWS_CONFIRM_DIALOG_TAG)
        }
    }

    /**
     * Runs the Completable on the io scheduler unless runOnUIThread is true, delivers completion
     * on main, logs errors, and registers the subscription so onDestroyView cancels unfinished
     * work.
     */
    private fun Completable.subscribeTo(runOnUIThread: Boolean = false) {
        (if (runOnUIThread) this.subscribeOn(schedulerProvider.main()) else this.subscribeOn(schedulerProvider.io()))
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                        onError = { Timber.e(it) }
                ).addTo(compositeDisposable)
    }

    companion object {
        private const val TAG = "NewsDetailsFragment"
        /**
         * Must stay in step with the check in onDialogResult, or a confirmed delete is only logged
         * as unknown.
         */
        private const val DELETE_NEWS_CONFIRM_DIALOG_REQUEST_CODE = 1
        private const val DELETE_NEWS_CONFIRM_DIALOG_TAG = "DELETE_NEWS_CONFIRM_DIALOG_TAG"
        private const val NEWS_ITEM_BUNDLE_ARG = "NEWS_ITEM_BUNDLE_ARG"
    }
}
