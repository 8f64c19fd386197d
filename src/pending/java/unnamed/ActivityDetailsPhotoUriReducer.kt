/*
 * Builds the next ActivityDetailsViewState from the current one and pushes it to a view model's
 * stateSubject, returning Unit. Variant 0 expects owner to be an ActivityDetailsViewModelImpl and
 * photo a Uri. Variant 1 expects an ActivityDetailsPhotoChooserCallback and an Optional.Some
 * holding a Uri. Both are held as Any, so these pairings are checked only by the casts when apply
 * runs.
 */
package unnamed

import android.net.Uri

import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsPhotoChooserCallback
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImpl
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewState
import de.torvonia.ma.abp.core.rxjava.Optional

import io.reactivex.functions.Function

import kotlin.Unit

class ActivityDetailsPhotoUriReducer(
    private val variant: Int,
    private val owner: Any,
    private val photo: Any
) : Function<ActivityDetailsViewState, Unit> {

    override fun apply(oldState: ActivityDetailsViewState): Unit {
        when (variant) {
            // a taken photo: shown and kept as the last taken photo
            0 -> {
                val viewModel = owner as ActivityDetailsViewModelImpl
                val photoUri = photo as Uri
                viewModel.stateSubject.onNext(
                    oldState.copy(
                        photoUri = photoUri,
                        lastTakenPhotoUri = photoUri,
                        uiContent = oldState.uiContent.copy(
                            pictureContent = photoUri
                        )
                    )
                )
            }
            // a photo chosen from the gallery
            1 -> {
                val photoChooserCallback = owner as ActivityDetailsPhotoChooserCallback
                val selectedPhotoUrl = photo as Optional.Some<*>
                // Only photoUri changes here; unlike variant 0, lastTakenPhotoUri and uiContent
                // keep their old values.
                photoChooserCallback.viewModel.stateSubject.onNext(
                    oldState.copy(photoUri = selectedPhotoUrl.element as Uri)
                )
            }
            else -> throw NullPointerException()
        }
    }
}
