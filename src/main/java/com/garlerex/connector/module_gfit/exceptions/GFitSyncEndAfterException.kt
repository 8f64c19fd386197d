package com.garlerex.connector.module_gfit.exceptions

import java.io.IOException

/**
 * Exception indicating that you attempted to fetch sample data for an end date that is in the future.
 */
class GFitSyncEndAfterException :
    IOException("GFit synchronization error: end date is after current date.")
