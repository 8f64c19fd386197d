// Stand-in for the SAP performance agent (com.sap.performance.android.lib), which no registry serves.
// The kind of work an interval times; the parsers time parsing only.
package com.sap.performance.android.lib.intervals;

public enum IntervalsType {
    Parsing
}
