/*
 * Defines the single service constant and keeps its path for callers.
 */
package de.torvonia.ma.abp.odata.model.enumeration;

public enum Service {
    HELDENBONUS("", "Heldenbonus");

    public final String path;

    Service(String path, String contextName) {
        this.path = path;
    }
}
