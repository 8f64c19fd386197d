// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: the sessions (e.g. sleep) recorded on this device, none here, read back by time interval.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SessionsClient {
    private static final Map<Session, List<DataSet>> SESSIONS = new LinkedHashMap<>();

    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        long from = request.getStartTime(TimeUnit.MILLISECONDS);
        long to = request.getEndTime(TimeUnit.MILLISECONDS);
        Map<Session, List<DataSet>> found = new LinkedHashMap<>();
        synchronized (SessionsClient.class) {
            for (Map.Entry<Session, List<DataSet>> entry : SESSIONS.entrySet()) {
                Session session = entry.getKey();
                if (session.getEndTime(TimeUnit.MILLISECONDS) < from || session.getStartTime(TimeUnit.MILLISECONDS) > to) continue;
                List<DataSet> sets = new ArrayList<>();
                for (DataSet set : entry.getValue()) {
                    if (request.getDataTypes().contains(set.getDataType())) sets.add(set);
                }
                found.put(session, sets);
            }
        }
        return Tasks.forResult(new SessionReadResponse(found));
    }
}
