package de.torvonia.ma.abp.tracker.garlerex.usecases

/**
 * Lets a callback Error be thrown where a Throwable is required.
 */
class ConnectionCallbackResultException(error: ConnectionCallbackResult.Error) :
    Exception()
