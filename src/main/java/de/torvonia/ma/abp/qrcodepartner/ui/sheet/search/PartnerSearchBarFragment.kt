/*
 * Forwards text typed in the search field to the view model as DoSearch actions and reacts to the
 * effects the view model emits. The text watcher is attached in onResume and removed in onPause,
 * so searches fire only while the fragment is resumed. onViewCreated subscribes to effects, wires
 * the view model's subjects and requests initial data. onDestroyView then clears the fragment's
 * subscriptions and the view model's.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.util.KeyboardUtils
import de.torvonia.ma.abp.qrcodepartner.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import magnet.getSingle
import timber.log.Timber

class PartnerSearchBarFragment : BaseMagnetFragment(R.layout.qcpu_fragment_partner_search_bar) {

    /**
     * Holds the effect subscription and the subscriptions made by subscribeTo; cleared in
     * onDestroyView.
     */
    private val compositeDisposable = CompositeDisposable()
    // Holds only the latest search, so starting a new one disposes the previous one.
    private val searchDisposable = SerialDisposable()
    private val viewModel: PartnerSearchViewModel by lazy {
        scope.getSingle()
    }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle() }
    private val keyboardUtils: KeyboardUtils by lazy { scope.getSingle() }

    /**
     * Assigned when the watcher is attached in onResume, so onPause can remove that same instance.
     */
    private lateinit var searchTextWatcher: TextWatcher

    private fun handleEffect(effect: PartnerSearchEffect) {
        when (effect) {
            PartnerSearchEffect.CloseKeyboard -> {
                keyboardUtils.hideKeyboard(this)
            }
            // the list shows the failure (LoadingPartnersFailed)
            PartnerSearchEffect.ShowErrorNotification -> Unit
        }
    }

    /**
     * Subscribes on the io scheduler unless runOnUIthread is true, and always observes on main;
     * errors are only logged.
     */
    private fun subscribeTo(completable: Completable, runOnUIthread: Boolean = false){
        (if (runOnUIthread) completable.subscribeOn(schedulerProvider.main()) else completable.subscribeOn(schedulerProvider.io()))
            .observeOn(schedulerProvider.main())
            .subscribeBy( onError = { error ->
                Timber.e(error)
            }).addTo(compositeDisposable)


    }

    override fun onDestroyView() {
        (viewModel as PartnerSearchViewModelImpl).compositeDisposable.clear()
        compositeDisposable.clear()
        // Setting null disposes any search still running for the destroyed view.
        searchDisposable.set(null)
        super.onDestroyView()
    }

    /**
     * Passing true adds a new watcher on each call, and passing false removes the last one added.
     */
    private fun configureTextWatcher(working : Boolean){
        if(working){
            // HINT/DUMMY TEXT EDIT
            val watcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.let {
                            val currentInput = s.toString()

                            // The hint is cleared while there is input and restored when the field
                            // is empty again.
                            if (currentInput.isNotEmpty()) {
                                requireView().findViewById<TextInputEditText>(R.id.psbf_et_search_field_input).hint = ""
                            } else {
                                requireView().findViewById<TextInputEditText>(R.id.psbf_et_search_field_input).hint = getString(R.string.qrpartner_default_search_string_text)
                            }

                            // Each text change replaces and disposes the previous search
                            // subscription. For example, typing "ab" right after "a" cancels the
                            // "a" search if it has not finished.
                            searchDisposable.set(viewModel.onAction(PartnerSearchAction.DoSearch(currentInput))
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.main())
                                .subscribeBy(onError = { error -> Timber.e(error) }))
                        }
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        //does nothing
                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        //does nothing
                    }
                }
            requireView().findViewById<TextInputEditText>(R.id.psbf_et_search_field_input).addTextChangedListener(watcher)
            searchTextWatcher = watcher

        }else{
            // Removing by reference only works because searchTextWatcher still points to the
            // instance added in onResume.
            requireView().findViewById<TextInputEditText>(R.id.psbf_et_search_field_input).removeTextChangedListener(searchTextWatcher)
        }
    }

    override fun onPause() {
        super.onPause()

        configureTextWatcher(false)
    }

    override fun onResume() {
        super.onResume()

        configureTextWatcher(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (viewModel as PartnerSearchViewModelImpl).effectSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = {
                    handleEffect(it)
                }
            )
            .let { disposable -> compositeDisposable.add(disposable) }

        // VM WIRING
        (viewModel as PartnerSearchViewModelImpl).wireMapFullscreenRequestSubject()
        (viewModel as PartnerSearchViewModelImpl).wireSelectionStateSubject()

        // The initial-data check runs on the io scheduler and is sent after the wiring calls
        // above.
        subscribeTo(viewModel.onAction(PartnerSearchAction.CheckLoadInitialData))
    }


}
