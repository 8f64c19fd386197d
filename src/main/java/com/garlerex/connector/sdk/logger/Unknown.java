/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.garlerex.connector.sdk.logger;

public final class Unknown {
}
