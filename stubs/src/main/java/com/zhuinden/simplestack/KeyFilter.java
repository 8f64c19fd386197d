// Stand-in for simple-stack's KeyFilter (com.zhuinden:simple-stack, not served by any registry).
package com.zhuinden.simplestack;

import java.util.List;

/** Chooses which restored keys come back after the process was recreated. */
public interface KeyFilter {
    List<Object> filterHistory(List<Object> restoredKeys);
}
