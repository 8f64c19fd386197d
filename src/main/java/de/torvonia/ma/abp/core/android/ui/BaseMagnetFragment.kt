/*
 * Gives fragments a Magnet scope. The scope is built lazily from scopeLimits, unless a scope has
 * been assigned from outside.
 */
package de.torvonia.ma.abp.core.android.ui

import androidx.fragment.app.Fragment

import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import kotlin.lazy

import magnet.Scope

open class BaseMagnetFragment : Fragment, ScopeOwner{
    /**
     * Once set, this scope is returned instead, and scopeModel is never built.
     */
    private var testScope: Scope? = null
    constructor():super()
    constructor(contentLayoutId:Int):super(contentLayoutId)

    /**
     * scopeLimits is read only when this block runs, so a subclass override is already
     * initialized, as long as scope is not read during construction.
     */
    private val scopeModel by lazy {
        ScopeModel.setup(this, scopeLimits)
    }

    open val scopeLimits: Array<String> = arrayOf("fragment")

    // A scope set from outside takes precedence over the view model's scope.
    override var scope: Scope
        get() = testScope ?: scopeModel.scope
        set(value) {
            // This only stores the value and leaves scopeModel untouched.
            testScope = value
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
