package de.torvonia.ma.abp.tracker.garlerex.repository

import de.torvonia.ma.abp.tracker.garlerex.usecases.SplitDaterangeUseCase

/**
 * The GarlerexRepository gives access to garlerex
 */
internal class GarlerexRepository(val garlerexDataSource: GarlerexDataSource, val splitDaterangeUseCase: SplitDaterangeUseCase)
