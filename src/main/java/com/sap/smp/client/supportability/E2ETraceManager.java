package com.sap.smp.client.supportability;

import android.content.Context;

/** Manages end-to-end traces; {@link Supportability} loads the implementation by class name. */
public interface E2ETraceManager {
	void init(Context context);

	E2ETrace getActiveTrace();
}
