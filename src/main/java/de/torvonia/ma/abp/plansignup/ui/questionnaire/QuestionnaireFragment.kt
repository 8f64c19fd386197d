/*
 * Base fragment for questionnaire screens that shows a busy state on the start button in response
 * to view-model effects. Once the view exists, the subclass's setupButtons runs first. Effects are
 * then observed on the main thread and mapped to startButton.setBusy. Completables passed to
 * subscribeTo run on the IO scheduler, and their errors are only logged. Every subscription shares
 * one CompositeDisposable, which is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.plansignup.ui.questionnaire

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

abstract class QuestionnaireFragment(@LayoutRes layoutId: Int) : RedesignBaseFragment(layoutId) {

    /**
     * Looked up from scope on first access and reused after that.
     */
    val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }

    internal abstract val viewModel: QuestionnaireViewModel
    private val compositeDisposable = CompositeDisposable()

    abstract val startButton: ProgressButton

    override fun onDestroyView() {
        // Cleared before super so effect callbacks stop first; clear, unlike dispose, keeps the
        // container usable when the view is created again.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the effect subscription, so the subclass can set up startButton before any
        // effect reaches it.
        setupButtons()
        viewModel.observeEffects()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe { effect -> handleEffect(effect) }
            .addTo(compositeDisposable)
    }

    private fun handleEffect(effect: QuestionnaireViewEffect) {
        when (effect) {
            QuestionnaireViewEffect.ShowBusyIndicator -> startButton.setBusy(true)
            QuestionnaireViewEffect.HideBusyIndicator -> startButton.setBusy(false)
        }
    }

    /**
     * There is no observeOn, so completion and onError run on the IO thread and must not touch
     * views.
     */
    fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = { e ->
                    Timber.e(e)
                }
            ).addTo(compositeDisposable)
    }

    abstract fun setupButtons()
}
