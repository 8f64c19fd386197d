package de.torvonia.ma.abp.qrcodepartner.ui.util;

/*
 * Implemented by objects that hold a logo id.
 */
public interface LogoIDprovider {
    /**
     * Callers can test hasLogo before relying on the value from getLogoID.
     */
    boolean hasLogo();
    String getLogoID();
}
