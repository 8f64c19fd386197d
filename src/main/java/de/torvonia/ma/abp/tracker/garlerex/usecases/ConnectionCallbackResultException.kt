/*
 * Wraps a callback Error as an exception whose message is its toString.
 */
package de.torvonia.ma.abp.tracker.garlerex.usecases

class ConnectionCallbackResultException(val error: ConnectionCallbackResult.Error) :
    Exception(error.toString())
