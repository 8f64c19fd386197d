package com.garlerex.connector.shealth.exceptions

import java.io.IOException

/**
 *
 * [IOException], if a sync end date is before sync start date
 *
 */
class SHealthSyncEndBeforeException : IOException("SHealth synchronization error: end date is before start date.")
