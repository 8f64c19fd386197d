// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: the sessions found by a session read, with their data sets.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SessionReadResponse {
    private final Map<Session, List<DataSet>> sessions;

    public SessionReadResponse(Map<Session, List<DataSet>> sessions) { this.sessions = sessions; }

    public List<Session> getSessions() { return new ArrayList<>(sessions.keySet()); }

    public List<DataSet> getDataSet(Session session) { return sessions.get(session); }
}
