package com.garlerex.connector.commons.bluetooth

interface IReporter {
    fun connect()
    fun enable()
    fun disable()
    fun close()
}
