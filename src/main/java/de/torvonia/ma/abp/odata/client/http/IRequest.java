/*
 * Exposes the companion's instance and the CSRF fetch header as interface constants.
 */
package de.torvonia.ma.abp.odata.client.http;

public interface IRequest {
    IRequest$Companion Companion_2 = IRequest$Companion.$$INSTANCE;
    kotlin.Pair<String, String> HEADER_CSRF_TOKEN_FETCH = IRequest$Companion.HEADER_CSRF_TOKEN_FETCH;
}
