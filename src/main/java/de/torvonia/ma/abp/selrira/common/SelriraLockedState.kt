/*
 * Either unlocked, or locked together with the error that caused the lock.
 */
package de.torvonia.ma.abp.selrira.common

sealed class SelriraLockedState {
    object Unlocked : SelriraLockedState()
    data class Locked(val reason: Throwable) : SelriraLockedState()
}
