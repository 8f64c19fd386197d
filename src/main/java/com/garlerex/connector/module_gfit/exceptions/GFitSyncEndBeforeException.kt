package com.garlerex.connector.module_gfit.exceptions

import java.io.IOException

/**
 * Exception indicating that you tried to fetch data for an end date that is before start date.
 */
class GFitSyncEndBeforeException :
    IOException("GFit synchronization error: end date is before start date.")
