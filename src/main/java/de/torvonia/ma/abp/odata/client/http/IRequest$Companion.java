/*
 * Holds one shared instance and the header pair that requests a CSRF token fetch.
 */
package de.torvonia.ma.abp.odata.client.http;

import kotlin.Pair;

public final class IRequest$Companion {
    public static final IRequest$Companion $$INSTANCE = new IRequest$Companion();
    public static final Pair<String, String> HEADER_CSRF_TOKEN_FETCH = new Pair<>("x-csrf-token", "Fetch");
}
