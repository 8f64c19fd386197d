/*
 * Supplies a Fragment by asking the fragment's Magnet scope for its single RequestPermission
 * instance; dispatch ids 0 to 5 all behave alike.
 */
package unnamed

import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermission
import magnet.internal.MagnetScope

class RequestPermissionFragmentProvider(
    val dispatchId: Int,
    val fragment: BaseMagnetFragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        if (dispatchId !in 0..5) throw NullPointerException()
        // A result that is not a Fragment throws IllegalArgumentException rather than being
        // returned.
        return (fragment.scope as MagnetScope).getSingle(
            RequestPermission::class.java,
            ""
        ).let { single ->
            single as? Fragment ?: throw IllegalArgumentException("$single is not a Fragment")
        }
    }
}
