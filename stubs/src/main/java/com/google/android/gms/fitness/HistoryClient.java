// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: the fitness history kept on this device, which holds no data points here; reads return the points of the
// asked types in the time range, aggregates sum them (or give average/max/min for summaries), in time buckets when
// asked.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HistoryClient {
    private static final List<DataPoint> HISTORY = new ArrayList<>();
    private static final DataSource AGGREGATE_SOURCE = new DataSource(DataSource.TYPE_DERIVED, "com.google.android.gms", "aggregated");

    public Task<DataReadResponse> readData(DataReadRequest request) {
        long from = request.getStartTime(TimeUnit.MILLISECONDS);
        long to = request.getEndTime(TimeUnit.MILLISECONDS);
        long bucket = request.getBucketDuration(TimeUnit.MILLISECONDS);
        List<Bucket> buckets = new ArrayList<>();
        if (bucket <= 0) return Tasks.forResult(new DataReadResponse(read(request, from, to), buckets));
        for (long start = from; start < to; start += bucket) {
            buckets.add(new Bucket(read(request, start, Math.min(start + bucket, to))));
        }
        return Tasks.forResult(new DataReadResponse(new ArrayList<>(), buckets));
    }

    public Task<DataSet> readDailyTotal(DataType type) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return Tasks.forResult(aggregate(type, day.getTimeInMillis(), System.currentTimeMillis()));
    }

    public Task<DataSet> readDailyTotalFromLocalDevice(DataType type) { return readDailyTotal(type); }

    private static List<DataSet> read(DataReadRequest request, long from, long to) {
        List<DataSet> sets = new ArrayList<>();
        for (DataType type : request.getDataTypes()) {
            List<DataPoint> points = points(type, from, to);
            sets.add(new DataSet(points.isEmpty() ? AGGREGATE_SOURCE : points.get(0).getDataSource(), type, points));
        }
        for (DataType type : request.getAggregatedDataTypes()) sets.add(aggregate(type, from, to));
        return sets;
    }

    private static synchronized List<DataPoint> points(DataType type, long from, long to) {
        List<DataPoint> found = new ArrayList<>();
        for (DataPoint point : HISTORY) {
            long start = point.getStartTime(TimeUnit.MILLISECONDS);
            if (point.getDataType() == type && start >= from && start < to) found.add(point);
        }
        return found;
    }

    private static DataSet aggregate(DataType type, long from, long to) {
        List<DataPoint> points = points(type, from, to);
        DataType output = type.getAggregateType();
        List<DataPoint> result = new ArrayList<>();
        if (!points.isEmpty()) {
            DataPoint total = new DataPoint(AGGREGATE_SOURCE, output, from, to);
            if (output.getFields().contains(Field.FIELD_AVERAGE)) {
                double sum = 0, max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
                for (DataPoint point : points) {
                    double value = number(point, type.getFields().get(0));
                    sum += value;
                    max = Math.max(max, value);
                    min = Math.min(min, value);
                }
                total.setField(Field.FIELD_AVERAGE, (float) (sum / points.size())).setField(Field.FIELD_MAX, (float) max).setField(Field.FIELD_MIN, (float) min);
            } else if (output == type) {
                for (Field field : type.getFields()) {
                    double sum = 0;
                    boolean whole = true;
                    for (DataPoint point : points) {
                        sum += number(point, field);
                        whole &= !point.getValue(field).toString().contains(".");
                    }
                    total.setField(field, whole ? (Object) (long) sum : (Object) (float) sum);
                }
            } else {
                return new DataSet(AGGREGATE_SOURCE, output, points);
            }
            result.add(total);
        }
        return new DataSet(AGGREGATE_SOURCE, output, result);
    }

    private static double number(DataPoint point, Field field) { return Double.parseDouble(point.getValue(field).toString()); }
}
