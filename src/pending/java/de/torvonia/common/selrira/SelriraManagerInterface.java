package de.torvonia.common.selrira;

/**
 * Interface zur Integration des SelriRa Manager SDK
 */
public interface SelriraManagerInterface {
}
