/*
 * Assembles the connection handler offered under the IConnectionHandler interface. It fetches six
 * collaborators from the scope and passes them to DefaultConnectionHandler. Credentials, app CID
 * storage, request helper, request manager, config and environment all come from that scope, so
 * the handler works on the same instances as other consumers of it.
 */
package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.config.Config
import de.torvonia.ma.abp.odata.client.http.IRequestManager
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideConnectionHandlerCredentialHolderAppCidStorageRequestManagerEnvironmentConfigRequestHelperMagnetFactory: InstanceFactory<Any>() {

    companion object {
        /**
         * Reports the interface, not DefaultConnectionHandler, as the type this factory provides.
         */
        @JvmStatic
        fun getType(): Class<*> = IConnectionHandler::class.java
    }

    override fun create(scope: Scope): Any {
        // Throws ClassCastException if the scope is any Scope other than a MagnetScope.
        val scopeImplementation = scope as MagnetScope
        val credentialHolder = scopeImplementation.getSingle(CredentialHolder::class.java, "")
        val appCidStorage = scopeImplementation.getSingle(AppCidStorage::class.java, "")
        val requestManager = scopeImplementation.getSingle(IRequestManager::class.java, "")
        val environment = scopeImplementation.getSingle(Environment::class.java, "")
        val config = scopeImplementation.getSingle(Config::class.java, "")
        val requestHelper = scopeImplementation.getSingle(RequestHelper::class.java, "")
        // The arguments are positional and ordered differently from the lookups above: request
        // helper comes before request manager, and config before environment.
        return DefaultConnectionHandler(credentialHolder, appCidStorage, requestHelper, requestManager, config, environment)
    }
}
