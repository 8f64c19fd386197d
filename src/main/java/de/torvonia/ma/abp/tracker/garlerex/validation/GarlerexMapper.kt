package de.torvonia.ma.abp.tracker.garlerex.validation

/**
 * Handed to [GarlerexValidator], which calls nothing on it; the Magnet index names its factory.
 */
class GarlerexMapper
