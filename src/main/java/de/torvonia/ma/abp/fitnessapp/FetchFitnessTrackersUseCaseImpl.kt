package de.torvonia.ma.abp.fitnessapp

/**
 * Handed to the search use case, which lists the trackers itself; it declares no members.
 */
class FetchFitnessTrackersUseCaseImpl
