/*
 * On every start after the first, asks the navigator to check requirements for the screen on top
 * of the back stack, off the main thread. On success it moves the back stack to the returned
 * target on the main scheduler. Each check's subscription is kept in a private composite that
 * onStop clears, tying a running check to the started period of the owner.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import ct.CompositeDisposable

import ef.SchedulerProvider

import ke.Backstack

import kg.Screen

import mp.Navigator

import rs.subscribeBy

import sh.AppStartListener

class RequirementsCheckLifecycleObserver constructor(
    private val navigator: Navigator,
    private val backstack: Backstack,
    private val schedulers: SchedulerProvider,
) : AppStartListener, DefaultLifecycleObserver {

    // the check is skipped on the first start
    private var firstStart = true
    private val composite = CompositeDisposable()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // firstStart belongs to this instance, so a newly created observer skips its own first
        // start again.
        if (firstStart) {
            firstStart = false
        } else {
            // The screen is read at start time, so the check uses whatever is on top when the
            // owner returns.
            val screen = backstack.top<Screen>()
            val disposable = navigator.checkRequirements(screen)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.main())
                .subscribeBy(
                    onSuccess = { target -> backstack.goTo(target) },
                    // a failed check leaves the current screen in place
                    onError = { },
                )
            composite.add(disposable)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Clearing drops checks still in flight before the owner stops, and the composite stays
        // usable for the next start.
        composite.clear()
        super.onStop(owner)
    }
}
