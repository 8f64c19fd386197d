package de.torvonia.ma.abp.tracker.garlerex.usecases

import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnector
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GarlerexGoogleFitFitnessTracker
import de.torvonia.ma.abp.tracker.garlerex.repository.GarlerexRepository
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthFitnessTracker

/**
 * Business logic:
 * - Check for connected fitness and health trackers
 * - Sync Healthdata from smart phone (S Health or Google Fit)
 * - Fetch data from Garlerex
 */
internal open class FetchGarlerexDataUseCase(
    val garlerexRepository: GarlerexRepository,
    val garlerexCoreConnector: GarlerexCoreConnector,
    val shealthFitnessTracker: ShealthFitnessTracker,
    val googleFitFitnessTracker: GarlerexGoogleFitFitnessTracker
)
