package com.garlerex.connector.shealth.exceptions

import java.io.IOException

/**
 *
 * [IOException], if a sync start date is after current date
 *
 */
class SHealthSyncStartAfterException : IOException("SHealth synchronization error: start date is after current date.")
