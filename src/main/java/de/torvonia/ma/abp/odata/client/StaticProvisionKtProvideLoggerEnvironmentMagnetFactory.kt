/*
 * Creates the Logger and configures it from the build's debug flag. That flag decides whether
 * output goes to the Android log and which numeric log level is set.
 */
package de.torvonia.ma.abp.odata.client

import com.sap.mobile.lib.supportability.Logger

import de.torvonia.ma.abp.environment.Environment

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideLoggerEnvironmentMagnetFactory: InstanceFactory<Any>() {

    companion object {
        @JvmStatic
        fun getType(): Class<*> = Logger::class.java
    }

    override fun create(scope: Scope): Any {
        val scopeImplementation = scope as MagnetScope
        val environment = scopeImplementation.getSingle(Environment::class.java, "")
        val logger = Logger()
        // One flag drives both settings, so debug and non-debug builds differ in both at once.
        val isDebugMode = environment.buildConstants.debug
        logger.logToAndroid(isDebugMode)
        logger.logLevel = if (isDebugMode) 5 else 8
        return logger
    }
}
