/*
 * Builds the SelriraManagerInterface for a Magnet scope from the application, the environment's
 * build constants and its selected endpoint.
 */
package de.torvonia.ma.abp.selrira

import android.app.Application

import de.torvonia.common.selrira.SelriraManager
import de.torvonia.common.selrira.SelriraManagerInterface
import de.torvonia.ma.abp.environment.Environment

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideSelriraManagerInterfaceApplicationEnvironmentMagnetFactory :
    InstanceFactory<SelriraManagerInterface>() {

    companion object {
        /**
         * Reports the provided type as SelriraManagerInterface rather than the concrete
         * SelriraManager.
         */
        @JvmStatic
        fun getType(): Class<*> {
            return SelriraManagerInterface::class.java
        }
    }

    override fun create(scope: Scope): SelriraManagerInterface {
        scope as MagnetScope

        // Both dependencies are looked up with an empty classifier, and each call to create builds
        // a new SelriraManager.
        val application = scope.getSingle(Application::class.java, "")
        val environment = scope.getSingle(Environment::class.java, "")
        val buildConstants = environment.buildConstants
        // The endpoint id is read once, at creation, so a later change of endpoint does not reach
        // an instance that already exists.
        return SelriraManager(
            application,
            buildConstants.versionName,
            buildConstants.selriraAppName,
            environment.selectedEndpoint.id
        )
    }

}
