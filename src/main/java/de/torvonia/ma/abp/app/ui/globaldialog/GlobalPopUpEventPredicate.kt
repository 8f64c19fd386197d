package de.torvonia.ma.abp.app.ui.globaldialog

import de.torvonia.ma.abp.core.GlobalPopUpEvent

import io.reactivex.functions.BiPredicate

/**
 * Stateless, so this one shared instance serves every comparison.
 */
object GlobalPopUpEventPredicate: BiPredicate<GlobalPopUpEvent, GlobalPopUpEvent> {
    // Events are never treated as equal, so every event passes
    override fun test(previous: GlobalPopUpEvent, current: GlobalPopUpEvent): Boolean {
        return false
    }

}
