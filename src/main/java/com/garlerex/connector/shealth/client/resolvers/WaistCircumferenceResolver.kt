/*
 * A DiscreteResolver subclass that only stores its accessToken, HealthDataStore and date.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthDataStore
import java.util.Date

class WaistCircumferenceResolver(val accessToken: String, val healthDataStore: HealthDataStore, val date: Date) : DiscreteResolver()
