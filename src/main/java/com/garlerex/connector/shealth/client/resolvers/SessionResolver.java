/*
 * Abstract class with no members; it cannot be instantiated, only extended.
 */
package com.garlerex.connector.shealth.client.resolvers;

public abstract class SessionResolver {
}
