package de.torvonia.ma.abp.tracker.garlerex.usecases

import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnector

/**
 * Holds the connector for ConnectFunction and DisconnectFunction.
 */
open class GarlerexCoreConnectionUseCase(val garlerexCoreConnector: GarlerexCoreConnector)
