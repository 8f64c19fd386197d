package com.garlerex.connector.module_gfit.exceptions

import java.io.IOException

/**
 * Exception indicating that you tried to fetch data starting from a date that
 * is in the future.
 */
class GFitSyncStartAfterException :
    IOException("GFit synchronization error: start date is after current date.")
