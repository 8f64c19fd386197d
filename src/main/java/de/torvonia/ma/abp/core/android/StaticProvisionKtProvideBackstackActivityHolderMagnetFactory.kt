/*
 * Magnet factory that builds the Backstack for the "activity" limit: it fetches the ActivityHolder
 * registered in the scope as MAIN_HOST_ACTIVITY_HOLDER, uses the held activity as Context, and
 * returns the Backstack of that activity's simple-stack Navigator host.
 */
package de.torvonia.ma.abp.core.android

import android.content.Context

import com.zhuinden.simplestack.navigator.Navigator

import com.zhuinden.simplestack.Backstack

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideBackstackActivityHolderMagnetFactory : InstanceFactory<Backstack>() {
    companion object {
        @JvmStatic
        val type = Backstack::class.java
    }

    override fun getLimit(): String = "activity"

    override fun create(scope: Scope): Backstack {
        val activityHolder =
            (scope as MagnetScope).getSingle(ActivityHolder::class.java, "MAIN_HOST_ACTIVITY_HOLDER")
        return Navigator.getBackstackHost(activityHolder.value.get() as Context).backstack
    }
}
