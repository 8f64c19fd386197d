/*
 * Shows the news list in a RecyclerView, sends taps and swipes to the view model as actions, and
 * renders the state and one-off effects that the view model emits. A swipe only marks an item for
 * deletion. The view model's effect then opens a confirmation dialog, and the dialog result either
 * sends a remove action or rebinds the list. State saved in the bundle is read in onCreate and
 * replayed to the view model once the view exists. Subscriptions, listeners and the adapter are
 * released in onDestroyView.
 */
package de.torvonia.ma.abp.news.ui.overview

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.recyclerview.LastElementBottomOffsetMarginItemDecoration
import de.torvonia.ma.abp.core.android.ui.recyclerview.SwipeToDeleteCallback
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.news.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.newsstore.NewsItem
import timber.log.Timber

class NewsFragment :
    RedesignBaseFragment(R.layout.ns_fragment_news_overview),
    SwipeToDeleteCallback.OnSwipedListener,
    RedesignDialogFragment.DialogResultListener,
    NewsAdapter.NewsClickedListener {
    companion object {
        private const val INSTANCE_STATE = "INSTANCE_STATE"
        private const val DELETE_NEWS_CONFIRM_DIALOG_TAG = "DELETE_NEWS_CONFIRM_DIALOG_TAG"
        /**
         * Matched in onDialogResult to recognise the result of the delete confirmation dialog.
         */
        private const val DELETE_NEWS_CONFIRM_DIALOG_REQUEST_CODE = 70
    }

    /**
     * Held from onCreate until onViewCreated, then set to null after one replay, so a later view
     * recreation does not send the same state again.
     */
    private var restorableState: NewsViewState? = null
    private val viewModel: NewsViewModel by lazy { scope.getSingle(NewsViewModel::class.java) }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java) }
    private val compositeDisposable by lazy { scope.getSingle(CompositeDisposable::class.java) }
    private val newsAdapter: NewsAdapter by lazy { scope.getSingle(NewsAdapter::class.java) }
    /**
     * Needs a context, so it must first be touched after the fragment is attached, as
     * onViewCreated does.
     */
    private val swipeToDeleteCallback: SwipeToDeleteCallback by lazy {
        SwipeToDeleteCallback(requireContext(), R.layout.ns_menu_delete)
    }

    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.NEWS,
            showActionBar = true,
            actionBarTitle = getString(R.string.mes_navigation_title)
        )

    /**
     * Looked up on every access, and requireView throws when there is no view, so this is valid
     * only between onViewCreated and onDestroyView.
     */
    private val ns_no_smlv_news_list get() = requireView().findViewById<RecyclerView>(R.id.ns_no_smlv_news_list)
    private val ns_no_mtv_no_messages_text get() = requireView().findViewById<View>(R.id.ns_no_mtv_no_messages_text)

    override fun onSwiped(position: Int) {
        // The position indexes the adapter's current list. Nothing is removed yet, because removal
        // waits for the dialog confirmation.
        viewModel.onAction(NewsViewAction.MarkToDelete(newsAdapter.currentList[position])).subscribeTo(false)
    }

    override fun onNewsClicked(newsItem: NewsItem) {
        viewModel.onAction(NewsViewAction.GoToNewsDetails(newsItem)).subscribeTo(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restorableState = savedInstanceState?.getParcelable(INSTANCE_STATE)
    }

    override fun onDestroyView() {
        // The adapter and callback live as long as the fragment, so their references back to it
        // and to the old RecyclerView are cut here.
        swipeToDeleteCallback.onSwipedListener = null
        newsAdapter.newsClickedListener = null
        ns_no_smlv_news_list.adapter = null
        // Both disposable sets are cleared, ending the state and effect streams; onViewCreated
        // subscribes again for the next view.
        viewModel.compositeDisposable.clear()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when (requestCode) {
            DELETE_NEWS_CONFIRM_DIALOG_REQUEST_CODE -> {
                if (result == RedesignDialogResult.PRIMARY) {
                    viewModel.onAction(NewsViewAction.RemoveNews).subscribeTo(false)
                } else {
                    // On cancel the item is still in the list, so rebinding every row draws the
                    // swiped row again.
                    newsAdapter.notifyDataSetChanged()
                }
            }
            else -> {
                // Any other request code is only logged.
                Timber.wtf("Unknown requestCode")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs on the calling UI thread and waits for completion, so the bundle is written before
        // this method returns.
        viewModel.onAction(NewsViewAction.SaveInstanceState(outState))
            .doOnError { Timber.e(it) }
            .onErrorComplete()
            .blockingAwait()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newsAdapter.newsClickedListener = this
        with(ns_no_smlv_news_list) {
            adapter = newsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            val spaceDefault = resources.getDimensionPixelSize(R.dimen.ca_grid_one)
            val spaceLastElement = resources.getDimensionPixelSize(R.dimen.ca_grid_two)
            addItemDecoration(
                LastElementBottomOffsetMarginItemDecoration(
                    spaceDefault = spaceDefault,
                    spaceLastElement = spaceLastElement
                )
            )
        }
        swipeToDeleteCallback.onSwipedListener = this
        ItemTouchHelper(swipeToDeleteCallback)
            .attachToRecyclerView(ns_no_smlv_news_list)
        // Sent before the state observers are subscribed.
        restorableState?.let {
            viewModel.onAction(NewsViewAction.RestoreInstanceState(it)).subscribeTo(false)
            restorableState = null
        }
        // Subscribed on the io scheduler but delivered on main, because handleStateChange touches
        // views.
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onNext = { state -> handleStateChange(state) }, onError = { Timber.e(it) })
            .also { compositeDisposable += it }
        viewModel.observeEffects()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onNext = { event -> handleEffect(event) }, onError = { Timber.e(it) })
            .also { compositeDisposable += it }
        // Called after both observers are attached.
        viewModel.observeNewsList()
    }

    private fun handleStateChange(state: NewsViewState) {
        // For a null or empty list the adapter is not given a new list, so it keeps its old items
        // while hidden. Example: deleting the last item shows the text and leaves the list
        // untouched.
        if (state.newsItems.isNullOrEmpty()) {
            ns_no_smlv_news_list.visibility = View.GONE
            ns_no_mtv_no_messages_text.visibility = View.VISIBLE
        } else {
            ns_no_smlv_news_list.visibility = View.VISIBLE
            ns_no_mtv_no_messages_text.visibility = View.GONE
            newsAdapter.submitList(state.newsItems)
        }
    }

    private fun handleEffect(effect: NewsViewEffect) {
        when (effect) {
            // The dialog goes through childFragmentManager, and its result comes back to
            // onDialogResult with request code 70.
            NewsViewEffect.ShowRemoveNewsDialog -> {
                RedesignDialogFragment.Builder().apply {
                    requestCode = DELETE_NEWS_CONFIRM_DIALOG_REQUEST_CODE
                    iconRes = R.drawable.ca_hand_warning
                    titleRes = R.string.mes_delete_title
                    messageRes = R.string.mes_delete_text
                    primaryButtonTextRes = R.string.delete
                    cancelButtonText = R.string.cancel
                }
                    .build()
                    .show(childFragmentManager, DELETE_NEWS_CONFIRM_DIALOG_TAG)
            }
        }
    }

    /**
     * Every call in this fragment passes false, so actions start on the io scheduler. Completion
     * and errors are observed on main, and errors are only logged. The subscription joins the set
     * cleared in onDestroyView, so pending actions are dropped with the view.
     */
    fun Completable.subscribeTo(runOnUIThread: Boolean) {
        val observable = if (runOnUIThread) {
            subscribeOn(schedulerProvider.main())
        } else {
            subscribeOn(schedulerProvider.io())
        }
        compositeDisposable += observable
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) })
    }
}
