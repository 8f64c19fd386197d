/*
 * Shows the app's library list and reacts to taps on the bottom of a library entry. Each tap goes
 * to the view model as an OpenLicense action. The view model then navigates away or emits a
 * ShowLicenseDialog effect. onViewCreated observes those effects and shows them as a LicenseDialog
 * with the description rendered as HTML. Both the action and the effect subscriptions go into one
 * CompositeDisposable taken from the scope.
 */
package de.torvonia.ma.abp.moremenu.ui.licenses

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.LibsConfiguration
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.mikepenz.aboutlibraries.util.LibsListenerImpl
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.showDistinct
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.moremenu.ui.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class LicensesFragment : RedesignBaseFragment(R.layout.mmu_fragment_licenses) {

    /**
     * Each dependency is looked up in the scope on first access, not when the fragment is
     * constructed.
     */
    private val viewModel: LicensesViewModel by lazy { scope.getSingle(LicensesViewModel::class.java, "") }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    private val compositeDisposable: CompositeDisposable by lazy { scope.getSingle(CompositeDisposable::class.java, "") }


    /**
     * Shows one license description as formatted text, with a single close button that dismisses
     * it.
     */
    class LicenseDialog(private val description: String) : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(description)
            )
            builder.setPositiveButton(R.string.close) { _, _ -> dismiss() }
            return builder.create()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    override val chromeConfig: ChromeConfiguration get() {

        return ChromeConfiguration(showActionBar = true,
            showActionBarUpButton = true,
            actionBarTitle = getString(R.string.more_licenses),
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.MORE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda builds the library list fragment that is placed in the container under
        // LIBS_FRAGMENT_TAG.
        getOrAddFragment(R.id.mmuf_licenses_container,LIBS_FRAGMENT_TAG, true){

            val builder = LibsBuilder()
                .withAboutIconShown(false)
                .withVersionShown(false)
                .withAboutMinimalDesign(true)
            // LibsConfiguration.listener is one global field, so this assignment replaces any
            // listener set before it and happens only when the lambda runs.
            LibsConfiguration.listener =
                object: LibsListenerImpl() {

                    // Returning true marks the click as handled. Errors that the Completable
                    // signals, such as a failed navigation, are only logged.
                    override fun onLibraryBottomClicked(v: View, library: Library): Boolean {
                        viewModel.onAction(LicensesViewAction.OpenLicense(library))
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.main())
                            .subscribeBy(onError = { Timber.e(it) })
                            .addTo(compositeDisposable)

                        return true
                    }
                }

            LibsSupportFragment().apply{
                arguments = Bundle().apply {
                    // The builder is serialized into the arguments bundle under "data", so it is
                    // kept when the fragment is recreated from its arguments.
                    putSerializable("data", builder)
                }
            }
        }

        (viewModel as DefaultLicensesViewModel).effects
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) },
                onNext = {
                    handleEffects(it)
                }
            )
            .addTo(compositeDisposable)
    }



    /**
     * Every effect becomes a new LicenseDialog in the child fragment manager, and all of them
     * share one tag.
     */
    private fun handleEffects(dialog: LicensesViewEffect.ShowLicenseDialog) {
        LicenseDialog(dialog.licenseDescription).showDistinct(childFragmentManager, LICENSES_DIALOG_TAG)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val LICENSES_DIALOG_TAG = "LICENSES_DIALOG_TAG"
        private const val LIBS_FRAGMENT_TAG = "LICENSES_FRAGMENT_TAG"
    }
}
