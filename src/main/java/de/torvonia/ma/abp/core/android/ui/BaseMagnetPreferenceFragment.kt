/*
 * Gives preference fragments a Magnet scope, built lazily with the "fragment" limit, and looks up
 * preferences by a string resource used as the key.
 */
package de.torvonia.ma.abp.core.android.ui

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import kotlin.lazy

import magnet.Scope

/**
 * Base class for PreferenceFragmentCompat that is responsible for
 * injecting MagnetModules into PreferenceFragmentCompat classes.
 */
abstract class BaseMagnetPreferenceFragment : PreferenceFragmentCompat(),ScopeOwner {

    private val scopeModel by lazy {
        ScopeModel.setup(this, arrayOf("fragment"))
    }
    override val scope: Scope
        get() = scopeModel.scope

    /**
     * getString needs the fragment to be attached, and the preferences must already be loaded. A
     * missing key makes requireNotNull throw IllegalArgumentException instead of returning null.
     */
    fun findPrefByResId(resId: Int): Preference{
        return requireNotNull(findPreference<Preference>(getString(resId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
