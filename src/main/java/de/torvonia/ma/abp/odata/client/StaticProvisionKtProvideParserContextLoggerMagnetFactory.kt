/*
 * Builds the OData parser and the Preferences it reads from. The scope's Context and Logger feed
 * Preferences, which then receives the log level, the connectivity handler class name and two
 * timeouts taken from integer resources. The Parser is created from it last.
 */
package de.torvonia.ma.abp.odata.client

import android.content.Context

import com.sap.mobile.lib.configuration.Preferences
import com.sap.mobile.lib.parser.IParser
import com.sap.mobile.lib.parser.Parser
import com.sap.mobile.lib.supportability.Logger

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideParserContextLoggerMagnetFactory: InstanceFactory<Any>() {

    companion object {
        @JvmStatic
        fun getType(): Class<*> = IParser::class.java
    }

    override fun create(scope: Scope): Any {
        val scopeImplementation = scope as MagnetScope
        val context = scopeImplementation.getSingle(Context::class.java, "")
        val logger = scopeImplementation.getSingle(Logger::class.java, "")
        val logLevel = logger.logLevel
        val preferences = Preferences(context, logger)

        val reachabilityTimeout = context.resources.getInteger(R.integer.network_reachability_timeout_ms)
        val timeout = context.resources.getInteger(R.integer.network_timeout_ms)

        // Reapplies the level read before Preferences was constructed, so the logger leaves with
        // the level it entered with; the same value is stored as LOG_LEVEL.
        logger.logLevel = logLevel
        preferences.setIntPreference("LOG_LEVEL", logLevel)

        preferences.setStringPreference("CONNECTIVITY_HANDLER_CLASS_NAME", "com.sap.mobile.lib.request.SocketConnectionHandler")

        // The resource values are stored exactly as read, with no conversion to seconds.
        preferences.setIntPreference("CONNECTIVITY_CONNECTION_TIMEOUT", reachabilityTimeout)
        preferences.setIntPreference("CONNECTIVITY_SOCKET_CONNECTION_TIMEOUT", timeout)

        return Parser(preferences, logger)
    }
}
