/*
 * An open holder of an IConnectionHandler, with no members of its own.
 */
package de.torvonia.ma.abp.odata.client

open class ConnectionHandlerReInitializerImpl(val connectionHandler:  IConnectionHandler)
