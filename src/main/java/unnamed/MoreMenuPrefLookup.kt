/*
 * Looks up one preference in a MoreMenuContentFragment by its key string resource: kind 0 the
 * biometric setting and kind 1 the local storage setting; other kinds throw NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.moremenu.ui.MoreMenuContentFragment
import de.torvonia.ma.abp.moremenu.ui.R

class MoreMenuPrefLookup(
    @JvmField val kind: Int, @JvmField val fragment: Any?
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (kind) {
        0 -> (fragment as MoreMenuContentFragment).findPrefByResId(R.string.mmu_setting_use_biometric_key)
        1 -> (fragment as MoreMenuContentFragment).findPrefByResId(R.string.mmu_setting_use_local_storage_key)
        else ->
            throw NullPointerException()
    }
}
