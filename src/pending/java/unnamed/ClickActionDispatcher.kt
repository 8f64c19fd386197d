/*
 * Routes every click on the views it is attached to through one View.OnClickListener, choosing the
 * behaviour by the caseId fixed at construction and reading its inputs from the two untyped
 * captures. Cases 0 to 6 serve a library-credits screen: each first notifies the global
 * LibsConfiguration.listener if one is set, then may show an HTML dialog or open a URL with
 * ACTION_VIEW. Case 7 forwards a RecyclerView row click to the FastAdapter extensions. Cases 9 and
 * 10 call an ActivitiesAdapter.SelectionListener directly, and cases 8 and 11 to 19 send a view
 * action to a fragment's view model. No state is kept between clicks; each case casts capture0 and
 * capture1 to the types it expects, so whoever creates the dispatcher must pair every caseId with
 * matching captures or the click fails at the cast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsConfiguration
import com.mikepenz.aboutlibraries.ui.item.HeaderItem
import com.mikepenz.aboutlibraries.ui.item.LibraryItem
import com.mikepenz.aboutlibraries.ui.item.SimpleLibraryItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.R
import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesFragment
import de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewAction
import de.torvonia.ma.abp.activities.ui.filter.activitycarousel.CategoryCarouselAdapter
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesAdapter
import de.torvonia.ma.abp.bonusaccount.ui.filter.BonusCategoryTile
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountFragment
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountViewAction
import de.torvonia.ma.abp.bonusaccount.ui.filter.PeriodOfTimeTile
import de.torvonia.ma.abp.bonusaccount.ui.filter.activitycarousel.BonusCategoryCarouselAdapter
import de.torvonia.ma.abp.bonusaccount.ui.filter.periodoftime.PeriodOfTimeAdapter
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountFragment
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewAction
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutAction
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutFragment
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutState
import de.torvonia.ma.abp.dashboard.Feature
import de.torvonia.ma.abp.dashboard.ui.DashboardFragment
import de.torvonia.ma.abp.dashboard.ui.DashboardViewAction
import de.torvonia.ma.abp.dashboard.ui.othercarousel.OtherFeaturesCarouselAdapter
import de.torvonia.ma.abp.news.ui.overview.NewsAdapter
import de.torvonia.ma.abp.news.ui.overview.NewsFragment
import de.torvonia.ma.abp.news.ui.overview.NewsViewAction
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListAction
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListAdapter
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListFragment
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListItemVM
import io.reactivex.rxkotlin.subscribeBy

/**
 * caseId picks the branch in onClick, and capture0 and capture1 hold that branch's objects, for
 * example the HeaderItem and a Context in cases 0 to 2, or an adapter and the tapped tile in cases
 * 8, 11, 12 and 16. A caseId outside 0 to 19 matches no branch, so the click does nothing.
 */
internal class ClickActionDispatcher(
    private val caseId: Int,
    private val capture0: Any?,
    private val capture1: Any?,
) : View.OnClickListener {
    /**
     * Runs on each tap. In cases 0 to 4 and 6, exceptions thrown inside the try blocks are caught
     * and dropped, so such a tap simply has no visible effect; casts done outside those blocks are
     * not covered.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                // Special 1
                if (LibsConfiguration.listener != null) {
                    // The listener is told about the tap before the dialog check, so it fires even
                    // when no description is set, and it does not stop the dialog from opening.
                    LibsConfiguration.listener!!.onExtraClicked(view, Libs.SpecialButton.SPECIAL1)
                }
                // open a dialog, if "special1Description" exists
                if (!(capture0 as HeaderItem).libsBuilder.aboutAppSpecial1Description.isNullOrEmpty()) {
                    // The description is treated as HTML, so markup and links in it are rendered
                    // by Html.fromHtml rather than shown as raw text.
                    try {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(capture1 as Context)
                        builder
                            .setMessage(
                                Html.fromHtml((capture0 as HeaderItem).libsBuilder.aboutAppSpecial1Description)
                            )
                        val dialog: AlertDialog = builder.create()
                        dialog.show()
                        // The message TextView exists only after show() has built the dialog, so
                        // this lookup has to come after show(); it can still be null, hence the
                        // check.
                        val messageText = dialog.findViewById<View>(
                            android.R.id.message
                        ) as TextView?
                        if (messageText != null) {
                            // LinkMovementMethod makes the links from the HTML description respond
                            // to taps inside the dialog.
                            messageText.movementMethod = LinkMovementMethod.getInstance()
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            1 -> {
                // Special 2
                if (LibsConfiguration.listener != null) {
                    // Same flow as case 0, but for the second special button and
                    // aboutAppSpecial2Description.
                    LibsConfiguration.listener!!.onExtraClicked(view, Libs.SpecialButton.SPECIAL2)
                }
                // open a dialog, if "special2Description" exists
                if (!(capture0 as HeaderItem).libsBuilder.aboutAppSpecial2Description.isNullOrEmpty()) {
                    try {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(capture1 as Context)
                        builder
                            .setMessage(
                                Html.fromHtml((capture0 as HeaderItem).libsBuilder.aboutAppSpecial2Description)
                            )
                        val dialog: AlertDialog = builder.create()
                        dialog.show()
                        val messageText = dialog.findViewById<View>(
                            android.R.id.message
                        ) as TextView?
                        if (messageText != null) {
                            messageText.movementMethod = LinkMovementMethod.getInstance()
                        }
                    } catch (e: Exception) {
                    }
                }

            }

            2 -> {
                // Special 3
                if (LibsConfiguration.listener != null) {
                    // Same flow as case 0, but for the third special button and
                    // aboutAppSpecial3Description.
                    LibsConfiguration.listener!!.onExtraClicked(view, Libs.SpecialButton.SPECIAL3)
                }
                // open a dialog, if "special3Description" exists
                if (!(capture0 as HeaderItem).libsBuilder.aboutAppSpecial3Description.isNullOrEmpty()) {
                    try {
                        val builder: AlertDialog.Builder =
                            AlertDialog.Builder(capture1 as Context)
                        builder
                            .setMessage(
                                Html.fromHtml((capture0 as HeaderItem).libsBuilder.aboutAppSpecial3Description)
                            )
                        val dialog: AlertDialog = builder.create()
                        dialog.show()
                        val messageText = dialog.findViewById<View>(
                            android.R.id.message
                        ) as TextView?
                        if (messageText != null) {
                            messageText.movementMethod = LinkMovementMethod.getInstance()
                        }
                    } catch (e: Exception) {
                    }
                }

            }

            3 -> {
                // Author place
                if (LibsConfiguration.listener != null) {
                    // The author callback does not replace the default, so the browser is still
                    // opened afterwards.
                    LibsConfiguration.listener!!.onAuthorClicked(
                        view,
                        (capture0 as LibraryItem).library
                    )
                }

                // Any exception from parsing authorWebsite or starting the activity, for example
                // when no app can handle the URL, is caught here and the tap is ignored.
                try {
                    (capture1 as Context).startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse((capture0 as LibraryItem).library.authorWebsite)
                        )
                    )
                } catch (e: Exception) {
                }
            }

            4 -> {
                // library website
                if (LibsConfiguration.listener != null) {
                    // As in case 3, the callback runs and then libraryWebsite is opened in any
                    // case.
                    LibsConfiguration.listener!!.onLibraryContentClicked(
                        view,
                        (capture0 as LibraryItem).library
                    )
                }

                try {
                    (capture1 as Context).startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse((capture0 as LibraryItem).library.libraryWebsite)
                        )
                    )
                } catch (e: Exception) {
                }
            }

            5 -> {
                // open more
                var more = false
                if (LibsConfiguration.listener != null) {
                    LibsConfiguration.listener!!.onLibraryBottomClicked(
                        view,
                        (capture0 as LibraryItem).library
                    )
                    // Unlike cases 3 and 4, a registered listener replaces the default here: more
                    // becomes true and openLicense is skipped.
                    more = true
                }

                //we handle the license
                if (!more) {
                    (capture0 as LibraryItem).openLicense(
                        (capture1 as Context),
                        (capture0 as LibraryItem).libsBuilder,
                        (capture0 as LibraryItem).library
                    )
                }
            }

            // This mirrors case 5 for SimpleLibraryItem, but chooses between the dialog and the
            // browser inline instead of calling openLicense.
            6 -> {
                // open more
                var more = false
                if (LibsConfiguration.listener != null) {
                    LibsConfiguration.listener!!.onLibraryBottomClicked(
                        view,
                        (capture0 as SimpleLibraryItem).library
                    )
                    more = true
                }

                //we handle the license
                if (!more) {
                    try {
                        val libsBuilder = (capture0 as SimpleLibraryItem).libsBuilder
                        val library = (capture0 as SimpleLibraryItem).library
                        // The dialog is used only when showLicenseDialog is true and the license
                        // has a non-empty description. For example, showLicenseDialog true with a
                        // description of length 0 falls through to the else branch, which opens
                        // licenseWebsite instead.
                        if (libsBuilder.showLicenseDialog && library.license != null && library.license!!
                                .licenseDescription != null && library.license!!.licenseDescription!!.length > 0
                        ) {
                            val builder: AlertDialog.Builder =
                                AlertDialog.Builder((capture1 as Context))
                            builder
                                .setMessage(
                                    Html.fromHtml(library.license?.licenseDescription)
                                )
                            builder.create().show()
                        } else {
                            (capture1 as Context).startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(library.license?.licenseWebsite)
                                )
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            7 -> {
                // The row's ViewHolder carries its FastAdapter and its bound item as view tags. A
                // missing or wrongly typed tag becomes null through as?, and the click is dropped.
                val fastAdapter: FastAdapter<IItem<*>>? =
                    (capture1 as RecyclerView.ViewHolder).itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>
                if (null != fastAdapter) {
                    val position = fastAdapter.getHolderAdapterPosition(capture1 as RecyclerView.ViewHolder)
                    // A NO_POSITION result means the holder has no usable adapter position, and
                    // the click is ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        val item: IItem<*>? =
                            ((capture1 as RecyclerView.ViewHolder).itemView?.getTag(R.id.fastadapter_item) as? IItem<*>)
                        if (null != item) {
                            // Disabled items and positions that getAdapter cannot resolve never
                            // reach the extensions.
                            if (item.isEnabled) {
                                if (null != fastAdapter.getAdapter(position)) {
                                    // the first extension that consumes the click ends the loop
                                    for (ext in fastAdapter.extensionsCache.values) {
                                        if (ext.onClick(view, position, fastAdapter, item)) {
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            8 -> {
                ((capture0 as CategoryCarouselAdapter).categoryClickedListener as FilterActivitiesFragment?)?.run {
                    // UpdateSelectedCategories carries the tapped CategoryTile; the view model
                    // decides what selection change follows, and the resulting stream is handed to
                    // the fragment's subscribeTo.
                    subscribeTo(
                        viewModel.onAction(
                            FilterActivitiesViewAction.UpdateSelectedCategories(
                                capture1 as CategoryTile
                            )
                        )
                    )
                }
            }

            // Here capture0 is the listener itself rather than an adapter, and the tapped
            // ActivityDto.Activity goes straight to it without a view-model round trip.
            9 -> {
                (capture0 as ActivitiesAdapter.SelectionListener).onActivitySelected(
                    capture1 as ActivityDto.Activity
                )
            }

            10 -> {
                (capture0 as ActivitiesAdapter.SelectionListener).onActivitySelected(
                    capture1 as ActivityDto.Activity
                )
            }

            11 -> {
                ((capture0 as BonusCategoryCarouselAdapter).categoryClickedListener as FilterBonusAccountFragment?)?.run {
                    subscribeTo(
                        viewModel.onAction(
                            FilterBonusAccountViewAction.UpdateSelectedCategories(
                                capture1 as BonusCategoryTile
                            )
                        )
                    )
                }
            }

            12 -> {
                ((capture0 as PeriodOfTimeAdapter).periodOfTimeClickedListener as FilterBonusAccountFragment?)?.run {
                    subscribeTo(
                        viewModel.onAction(
                            FilterBonusAccountViewAction.UpdateSelectedPeriodOfTime(
                                capture1 as PeriodOfTimeTile
                            )
                        )
                    )
                }
            }

            13 -> {
                (capture0 as BonusAccountFragment).run {
                    subscribeTo(
                        viewModel.onAction(
                            BonusAccountViewAction.CheckRequestPayout
                        )
                    )
                }
            }

            14 -> {
                (capture0 as RequestPayoutFragment).run {
                    // iban and amount are read at click time from the RequestPayoutState object
                    // held in capture1, not from the view model.
                    subscribeTo(
                        viewModel.onAction(
                            RequestPayoutAction.Payout(
                                (capture1 as RequestPayoutState).iban,
                                (capture1 as RequestPayoutState).amount
                            )
                        )
                    )
                }
            }
            
            15 -> {
                (capture0 as DashboardFragment).run {
                    subscribeTo(
                        viewModel.onAction(
                            DashboardViewAction.GoToLastActivityDetails
                        )
                    )
                }
            }

            16 -> {
                ((capture0 as de.torvonia.ma.abp.dashboard.ui.activitycarousel.CategoryCarouselAdapter).categoryClickedListener as DashboardFragment?)?.run {
                    // The extra false argument is passed here and in cases 17 and 18 but not in
                    // cases 8 and 11 to 15; what it changes is decided by subscribeTo.
                    subscribeTo(
                        viewModel.onAction(
                            DashboardViewAction.CategoryClicked(
                                capture1 as CategoryTile
                            )
                        ),
                        false
                    )
                }
            }

            17 -> {
                ((capture0 as OtherFeaturesCarouselAdapter).otherFeatureClickedListener as DashboardFragment?)?.run {
                    // IF_YOU and COMING_SOON map to null, so ?.let sends nothing for them. Because
                    // this when is an exhaustive expression over Feature, adding a new constant
                    // will not compile until it is mapped here.
                    when (capture1 as Feature) {
                        Feature.SCAN_QR -> DashboardViewAction.GoToQrCodeContent
                        Feature.PARTNER -> DashboardViewAction.GoToQrCodePartner
                        Feature.BONUS_ACCOUNT -> DashboardViewAction.GoToBonusAccount
                        Feature.WITHDRAW -> DashboardViewAction.GoToWithdraw
                        Feature.IF_YOU -> null
                        Feature.COMING_SOON -> null
                    }?.let { action ->
                        subscribeTo(viewModel.onAction(action), false)
                    }
                }
            }

            18 -> {
                ((capture0 as NewsAdapter).newsClickedListener as NewsFragment?)?.run {
                    // The tapped NewsItem is passed whole inside GoToNewsDetails, and the view
                    // model decides where it leads.
                    subscribeTo(
                        viewModel.onAction(
                            NewsViewAction.GoToNewsDetails(capture1 as NewsItem)
                        ),
                        false
                    )
                }
            }

            19 -> {
                ((capture0 as PartnerListAdapter).partnerClickListener as PartnerListFragment?)?.run {
                    // Unlike the other fragment cases, this stream is subscribed here rather than
                    // through subscribeTo. The work runs on schedulerProvider.io() and results
                    // arrive on main(). The empty onError drops failures instead of raising an
                    // unhandled-error crash, and the Disposable is added to compositeDisposable,
                    // which disposes it when that container is cleared.
                    viewModel.onAction(PartnerListAction.ShowPartnerDetails(capture1 as PartnerListItemVM))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.main())
                        .subscribeBy(onError = {}).also { compositeDisposable.add(it) }
                }
            }
        }
    }
}
