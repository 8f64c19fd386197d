package de.torvonia.ma.abp.repository.query.paging;

import de.torvonia.ma.abp.odata.client.QueryOption;
import de.torvonia.ma.abp.repository.query.QueryParameterProvider;
import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

/**
 * A page query which skips the amount of rows and top defines the page size. Classic pagination
 * paging approach.
 *
 * @property pageSize defines the maximum page size
 * @property pageNumber starts at 1
 */
@SuppressWarnings("CheckReturnValue")
public final class PageQuery implements QueryParameterProvider {

  public final int pageSize;
  public final int pageNumber;

  /**
   * The fields are assigned before validation so the error messages can report them. The page
   * number is checked first, so if both values are invalid only the page number error is thrown.
   */
  public PageQuery(int pageNumber, int pageSize) {
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;

    if (!(pageNumber >= 1)) {
      String msg = "Illegal page number. Needs to be >= 1 but was " + this.pageNumber + "";
      throw new IllegalArgumentException(msg.toString());
    }

    if (!(this.pageSize >= 1)) {
      String msg = "Illegal page size. Needs to be >= 1 but was " + this.pageSize + "";
      throw new IllegalArgumentException(msg.toString());
    }
  }

  /**
   * Builds the TOP and SKIP options. For example, pageNumber 3 and pageSize 20 give TOP 20 and
   * SKIP (3 - 1) * 20 = 40, and page 1 always gives SKIP 0.
   */
  @Override
  public Map<QueryOption, String> toQueryOptions() {
    return
        MapsKt.mapOf(
            new Pair[] { new Pair<>(QueryOption.TOP, String.valueOf(pageSize)),
                new Pair<>(QueryOption.SKIP, String.valueOf((pageNumber - 1) * pageSize)) });
  }
}
