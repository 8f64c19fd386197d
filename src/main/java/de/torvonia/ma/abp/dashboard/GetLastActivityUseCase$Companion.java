/*
 * Holds one shared instance, made in the static initializer, and the category used by default for
 * last-activity lookups.
 */
package de.torvonia.ma.abp.dashboard;

import de.torvonia.ma.abp.activities.ActivityCategory;

public final class GetLastActivityUseCase$Companion {
    public static final GetLastActivityUseCase$Companion $$INSTANCE;
    public static final ActivityCategory defaultActivityCategory;

    private GetLastActivityUseCase$Companion() {
    }

    static {
        // The private constructor leaves this the only instance ever created.
        GetLastActivityUseCase$Companion instance = new GetLastActivityUseCase$Companion();
        $$INSTANCE = instance;
        // Sport is used by default.
        defaultActivityCategory = ActivityCategory.sport;
    }
}
