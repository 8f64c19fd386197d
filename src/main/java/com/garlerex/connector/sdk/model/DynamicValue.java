/*
 * Declares one accessor that reports an int value type for an implementing object.
 */
package com.garlerex.connector.sdk.model;

public interface DynamicValue {
    int getValueType();
}
