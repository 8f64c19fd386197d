package de.torvonia.ma.abp.repository.query;

import de.torvonia.ma.abp.odata.client.QueryOption;

import java.util.Map;

/** A provider of query options. */
@SuppressWarnings("CheckReturnValue")
public interface QueryParameterProvider {

  /** @return a map of query parameters */
  Map<QueryOption, String> toQueryOptions();
}
