package com.selrira.midapp.ast.api.enums;

/**
 * Defines how cookies are handled.
 */
public enum AstCookieCleaning {
    /***
     * Cookies are cleaned before login and second time during logout
     */
    WITH_COOKIE_CLEANING(1),
    /***
     * Cookies are not cleaned
     */
    WITHOUT_COOKIE_CLEANING(2);

    /**
     * The int argument is discarded, so constants carry no numeric code at runtime.
     */
    AstCookieCleaning(int i) {
    }
}
