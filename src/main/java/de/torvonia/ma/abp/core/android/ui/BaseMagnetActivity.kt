/*
 * Gives activities a Magnet scope, which ScopeModel.setup builds on the first read of scope and
 * which is then reused.
 */
package de.torvonia.ma.abp.core.android.ui

import androidx.appcompat.app.AppCompatActivity

import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import kotlin.lazy

abstract class BaseMagnetActivity:AppCompatActivity(), ScopeOwner{

    /**
     * No scope limits are passed here, unlike in the fragment bases.
     */
    private val scopeModel by lazy {
        ScopeModel.setup(this)
    }

    override val scope get()=scopeModel.scope
}
