package de.torvonia.ma.abp.activities.ui.details.usecase;

import android.content.Intent;
import android.net.Uri;

import io.reactivex.Single;
import kotlin.Pair;

/**
 * Consumers depend on this type. PhotoIntentCreatorImpl is bound to it by its factory.
 */
public interface PhotoIntentCreator {

    /** The photo chooser intent and the file the camera writes to (null without a camera app). */
    Single<Pair<Intent, Uri>> create();
}
