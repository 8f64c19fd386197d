package de.torvonia.ma.abp.odata.client;

/**
 * OData system query options; RequestHelper.createUrl writes each as "$" + mName + "=" + value.
 */
public enum QueryOption {
    FILTER("filter"),
    ORDER_BY("orderby"),
    SKIP("skip"),
    TOP("top");

    public final String mName;

    QueryOption(final String name) {
        this.mName = name;
    }
}
