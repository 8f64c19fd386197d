/*
 * Collects query options in a public map that callers fill directly, and hands that map out as the
 * query's parameters.
 */
package de.torvonia.ma.abp.repository.query.paging;

import de.torvonia.ma.abp.odata.client.QueryOption;
import de.torvonia.ma.abp.repository.query.QueryParameterProvider;

import java.util.HashMap;
import java.util.Map;

/** A query which holds a map of query options. */
@SuppressWarnings("CheckReturnValue")
public final class CompoundQuery implements QueryParameterProvider {

  public final HashMap<QueryOption, String> queryOptions = new HashMap<>();

  @Override
  public Map toQueryOptions() {
    // Returns the live map itself rather than a copy, so later changes to queryOptions show in the
    // result.
    return queryOptions;
  }
}
