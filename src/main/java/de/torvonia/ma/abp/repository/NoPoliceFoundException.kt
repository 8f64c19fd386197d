/*
 * Declares an exception type that carries only its given message.
 */
package de.torvonia.ma.abp.repository

class NoPoliceFoundException(message: String) : Exception(message)
