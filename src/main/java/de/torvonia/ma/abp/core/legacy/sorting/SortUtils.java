package de.torvonia.ma.abp.core.legacy.sorting;

public class SortUtils {

    public enum SortOrder { ASCENDING, DESCENDING }

    public static class SortInfo {
        public final String mSortKey;
        public final SortOrder mSortOrder;

        public SortInfo(String sortKey, SortOrder sortOrder) {
            mSortKey = sortKey;
            mSortOrder = sortOrder;
        }
    }
}
