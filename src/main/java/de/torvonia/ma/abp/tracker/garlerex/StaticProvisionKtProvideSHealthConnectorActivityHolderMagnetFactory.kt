/*
 * Supplies an SHealthConnector to the Magnet scope, built from the activity of the main host
 * activity holder and the value types listed by ShealthConnection. When create runs, the holder
 * must be an ActivityHolderImpl whose reference still yields an activity.
 */
package de.torvonia.ma.abp.tracker.garlerex

import com.garlerex.connector.shealth.SHealthConnector
import de.torvonia.ma.abp.core.android.ActivityHolder
import de.torvonia.ma.abp.core.android.ActivityHolderImpl
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthConnection
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

@Suppress(
    "UNCHECKED_CAST",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN"
)
internal class StaticProvisionKtProvideSHealthConnectorActivityHolderMagnetFactory :
        InstanceFactory<Any>(){
    private fun create(scope: MagnetScope): com.garlerex.connector.shealth.SHealthConnector {
        // requireNotNull throws IllegalArgumentException if the holder's reference yields null,
        // and the cast fails if the holder is another ActivityHolder type.
        val androidActivityActivity = requireNotNull((scope.getSingle(ActivityHolder::class.java,
                "MAIN_HOST_ACTIVITY_HOLDER") as ActivityHolderImpl).value.get())
        return SHealthConnector(androidActivityActivity, ShealthConnection.VALUE_TYPES)
    }

    override fun create(scope: Scope): Any {
        return create(scope as MagnetScope)
    }

    companion object {
        // Type this factory provides instances of.
        @JvmStatic
        fun getType(): Class<*> = SHealthConnector::class.java
    }
}
