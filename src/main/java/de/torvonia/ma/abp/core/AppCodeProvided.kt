/*
 * Accepts a list of callbacks typed by an empty marker interface.
 */
package de.torvonia.ma.abp.core

class AppCodeProvided(callbacks: List<Callback>) {
    interface Callback
}
