package de.torvonia.ma.abp.activities.ui.details.usecase;

import android.content.Intent;
import android.net.Uri;

import io.reactivex.Single;
import kotlin.Pair;

/**
 * Consumers depend on this type. PhotoIntentCreatorImpl is bound to it by its factory.
 */
public interface PhotoIntentCreator {

    /** The photo chooser intent and the app's photo file, which the camera or the chosen picture fills. */
    Single<Pair<Intent, Uri>> create();
}
