// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: the data sets of one time bucket of a read.
package com.google.android.gms.fitness.data;

import java.util.List;

public final class Bucket {
    private final List<DataSet> dataSets;

    public Bucket(List<DataSet> dataSets) { this.dataSets = dataSets; }

    public List<DataSet> getDataSets() { return dataSets; }
}
