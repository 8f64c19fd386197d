// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), a service of the device that no
// registry serves: it keeps the records a test or a run inserts and answers reads and aggregates from them.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HealthDataResolver {

    public enum SortOrder { ASC, DESC }

    /** Records of one data type whose time property lies in [from, to). */
    static class Filter {
        String dataType;
        String timeProperty = "start_time";
        long from = Long.MIN_VALUE;
        long to = Long.MAX_VALUE;
        String sortProperty;
        SortOrder sortOrder;

        List<HealthData> select() {
            List<HealthData> out = new ArrayList<>();
            synchronized (HealthDataStore.class) {
                List<HealthData> records = HealthDataStore.RECORDS.get(dataType);
                if (records != null) {
                    for (HealthData data : records) {
                        long time = data.getLong(timeProperty);
                        if (time >= from && time < to) out.add(data);
                    }
                }
            }
            return out;
        }

        List<HealthData> sort(List<HealthData> list) {
            if (sortProperty != null) {
                Comparator<HealthData> c = Comparator.comparing(d -> String.valueOf(d.get(sortProperty)));
                if (list.stream().allMatch(d -> d.get(sortProperty) instanceof Number)) {
                    c = Comparator.comparingDouble(d -> d.getDouble(sortProperty));
                }
                list.sort(sortOrder == SortOrder.DESC ? c.reversed() : c);
            }
            return list;
        }
    }

    public static class ReadRequest {
        final Filter filter;

        ReadRequest(Filter filter) { this.filter = filter; }

        public static class Builder {
            private final Filter filter = new Filter();

            public Builder setDataType(String dataType) { filter.dataType = dataType; return this; }
            public Builder setProperties(String[] properties) { return this; }
            public Builder setLocalTimeRange(String startProperty, String offsetProperty, long start, long end) {
                filter.timeProperty = startProperty; filter.from = start; filter.to = end; return this;
            }
            public Builder setTimeAfter(long time) { filter.from = time; return this; }
            public Builder setTimeBefore(long time) { filter.to = time; return this; }
            public Builder setSort(String property, SortOrder order) {
                filter.sortProperty = property; filter.sortOrder = order; return this;
            }
            public ReadRequest build() { return new ReadRequest(filter); }
        }
    }

    public static class AggregateRequest {
        public enum AggregateFunction { SUM, AVG }
        public enum TimeGroupUnit { DAILY }

        final Filter filter;
        final List<Object[]> functions;
        final String groupTimeProperty;
        final String groupAlias;

        AggregateRequest(Builder b) {
            filter = b.filter; functions = b.functions; groupTimeProperty = b.groupTimeProperty; groupAlias = b.groupAlias;
        }

        public static class Builder {
            private final Filter filter = new Filter();
            private final List<Object[]> functions = new ArrayList<>();
            private String groupTimeProperty;
            private String groupAlias;

            public Builder setDataType(String dataType) { filter.dataType = dataType; return this; }
            public Builder addFunction(AggregateFunction function, String property, String alias) {
                functions.add(new Object[] {function, property, alias}); return this;
            }
            public Builder setTimeGroup(TimeGroupUnit unit, int amount, String timeProperty, String offsetProperty, String alias) {
                groupTimeProperty = timeProperty; groupAlias = alias; return this;
            }
            public Builder setLocalTimeRange(String startProperty, String offsetProperty, long start, long end) {
                filter.timeProperty = startProperty; filter.from = start; filter.to = end; return this;
            }
            public Builder setSort(String property, SortOrder order) {
                filter.sortProperty = property; filter.sortOrder = order; return this;
            }
            public AggregateRequest build() { return new AggregateRequest(this); }
        }
    }

    public static class ReadResult extends HealthResultHolder.BaseResult implements Iterable<HealthData> {
        private final List<HealthData> rows;

        ReadResult(List<HealthData> rows) { this.rows = rows; }

        @Override
        public Iterator<HealthData> iterator() { return rows.iterator(); }

        public void close() { }
    }

    public static class AggregateResult extends ReadResult {
        AggregateResult(List<HealthData> rows) { super(rows); }
    }

    public HealthDataResolver(HealthDataStore store, Handler handler) { }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        return new HealthResultHolder<>(new ReadResult(request.filter.sort(request.filter.select())));
    }

    public HealthResultHolder<AggregateResult> aggregate(AggregateRequest request) {
        Map<String, List<HealthData>> groups = new LinkedHashMap<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (HealthData data : request.filter.select()) {
            String key = request.groupAlias == null ? "" : day.format(data.getLong(request.groupTimeProperty));
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(data);
        }
        List<HealthData> rows = new ArrayList<>();
        for (Map.Entry<String, List<HealthData>> group : groups.entrySet()) {
            HealthData row = new HealthData();
            if (request.groupAlias != null) row.putString(request.groupAlias, group.getKey());
            for (Object[] f : request.functions) {
                double sum = 0;
                for (HealthData data : group.getValue()) sum += data.getDouble((String) f[1]);
                row.putDouble((String) f[2], f[0] == AggregateRequest.AggregateFunction.SUM ? sum : sum / group.getValue().size());
            }
            rows.add(row);
        }
        return new HealthResultHolder<>(new AggregateResult(request.filter.sort(rows)));
    }
}
