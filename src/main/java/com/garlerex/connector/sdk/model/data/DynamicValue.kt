/*
 * Declares a mutable value holder with a nullable slot for each value kind, integer type codes and
 * a token.
 */
package com.garlerex.connector.sdk.model.data

import java.util.Date

interface DynamicValue {

    var stringValue: String?
    var booleanValue: Boolean?
    var doubleValue: Double?
    var longValue: Long?
    var dataSourceType: Int
    var dateValue: Date?
    var type: Int
    var valueType: Int
    var accessToken: String
}
