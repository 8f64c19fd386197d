package de.torvonia.ma.abp.tracker.manager;

/**
 * DefaultFitnessTrackerManagerMagnetFactory binds this type through getType, and callers look it
 * up by it.
 */
public interface FitnessTrackerManager {

}
