/*
 * Maps a MoreMenuModule to a new fragment and ignores the module itself. The shared CHANGE_TAX_ID
 * and REPORT_BARRIER instances fix the kind, and each call creates a fresh fragment instance.
 */
package unnamed

import de.torvonia.ma.abp.app.navigation.newnavigation.MoreMenuModule
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdContainerFragment
import de.torvonia.ma.abp.moremenu.ui.reportbarrier.ReportBarrierFragment

class MoreMenuFragmentFactory(
    @JvmField val kind: Int
) : Function1<MoreMenuModule, Any> {
    override operator fun invoke(
        module: MoreMenuModule
    ): Any = when (kind) {
        0 ->
            ChangeTaxIdContainerFragment()
        1 ->
            ReportBarrierFragment()
        else ->
            throw NullPointerException()
    }

    companion object {
        @JvmField
        val CHANGE_TAX_ID = MoreMenuFragmentFactory(0)

        @JvmField
        val REPORT_BARRIER = MoreMenuFragmentFactory(1)
    }
}
