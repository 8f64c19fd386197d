/*
 * Only holds a CheckNachweisCountUseCaseFactory in a public property and defines no behaviour of
 * its own.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.tracker.autoposter.posting.factory.CheckNachweisCountUseCaseFactory

class FilterFitnessNachweisePerDayUseCase(val nachweisCountFactory: CheckNachweisCountUseCaseFactory)
