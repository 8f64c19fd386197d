/*
 * Derives the client Config from the environment's selected endpoint. Host and port are copied
 * straight from that endpoint, and the application endpoint is chosen through a chain of
 * fallbacks.
 */
package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.odata.client.config.Config

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideConfigEnvironmentCustomizationMagnetFactory: InstanceFactory<Any>() {

    companion object {
        @JvmStatic
        fun getType(): Class<*> = Config::class.java
    }

    override fun create(scope: Scope): Any {
        val scopeImplementation = scope as MagnetScope
        val environment = scopeImplementation.getSingle(Environment::class.java, "")
        val customization = scopeImplementation.getSingle(Customization::class.java, "")
        return environment.selectedEndpoint.let {
            // The endpoint's own application wins. If it is null, the customization's insurer
            // endpoint is used. If the insurer configuration or its endpoint is null as well, the
            // fixed default string applies.
            Config(
                host = it.hostName,
                port = it.port,
                applicationEndpoint = it.application ?: customization.insurerConfiguration?.applicationEndpoint ?: "de.torvonia.heldenbonus.v2"
            )
        }
    }
}
