package de.torvonia.ma.abp.communication.csrf;

/**
 * Token is a plain public field, null until something assigns a value.
 */
public class OGScsrfTokenHolder {
	/**
	 * Holds the CSRF token, if any
	 */
	public String token = null;

}
