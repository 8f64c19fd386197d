package com.garlerex.connector.shealth.exceptions

import java.io.IOException

/**
 *
 * [IOException], if a sync end date is after current date
 *
 */
class SHealthSyncEndAfterException : IOException("SHealth synchronization error: end date is after current date.")
