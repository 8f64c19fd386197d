package de.torvonia.ma.abp.activities.ui.details.usecase;

/**
 * Consumers depend on this type. PhotoIntentCreatorImpl is bound to it by its factory.
 */
public interface PhotoIntentCreator {}
