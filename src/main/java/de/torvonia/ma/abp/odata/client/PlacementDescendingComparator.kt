package de.torvonia.ma.abp.odata.client

/**
 * Orders request interceptors by descending placement.
 */
class PlacementDescendingComparator : Comparator<RequestInterceptor> {

    /**
     * Arguments are swapped so higher positions come first, e.g. 5, 0, then Innermost.
     */
    override fun compare(left: RequestInterceptor, right: RequestInterceptor): Int =
        compareValues(right.placement, left.placement)
}
