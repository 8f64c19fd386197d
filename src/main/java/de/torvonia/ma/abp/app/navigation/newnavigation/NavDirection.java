/*
 * The three directions a navigation request can take.
 */
package de.torvonia.ma.abp.app.navigation.newnavigation;

public enum NavDirection {
    GO_TO,
    REPLACE_TOP,
    NEW_HISTORY
}
