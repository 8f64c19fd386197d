package de.torvonia.ma.abp.activities.ui.details.usecase

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.FileProvider

import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.bankselection.requireParcelable
import de.torvonia.ma.abp.core.android.utils.UriInteractor
import de.torvonia.ma.abp.core.android.utils.UriInteractorImpl

import io.reactivex.Single

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

class PhotoIntentCreatorImpl(private val context: Context, private val uriInteractor: UriInteractor) :
    PhotoIntentCreator {

  override fun create(): Single<Pair<Intent, Uri?>> = Single.fromCallable(TakePhotoIntentCallable(this))

  private class TakePhotoIntentCallable(private val creator: PhotoIntentCreatorImpl) :
      Callable<Pair<Intent, Uri?>> {

    /**
     * Returns the chooser and the app's photo file: the camera writes to it, and a picture chosen
     * from the gallery is copied into it, so it is given with or without a camera app.
     */
    override fun call(): Pair<Intent, Uri?> {
      val pickIntent =
          Intent.createChooser(
              Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_LOCAL_ONLY, true)
              },
              creator.context.getString(R.string.act_add_photo_button_label))

      val takePhotoIntent =
          with(creator) {
            // target file "nachweis_<timestamp>.jpg" in the share directory, exposed via the app's FileProvider
            val interactor = uriInteractor as UriInteractorImpl
            // The name has one-second resolution, so two captures in the same second target the
            // same file.
            val photoFile = File(
                interactor.shareDir(),
                String.format(
                    "%s_%s.%s",
                    "nachweis",
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.GERMANY)
                        .format(Date(interactor.timeProvider.getCurrentTimeMS())),
                    "jpg"))
            // The authority is the package name, so a FileProvider must be declared under that
            // authority covering the share directory, or this call throws.
            val generatedUri = FileProvider.getUriForFile(
                interactor.context, interactor.context.applicationInfo.packageName, photoFile)
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
              // Lets the camera app write the image into the FileProvider Uri.
              flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
              putExtra(MediaStore.EXTRA_OUTPUT, generatedUri)
            }
          }

      // The camera intent appears as an extra entry inside the gallery chooser rather than
      // replacing it, when a camera app can take it.
      if (takePhotoIntent.resolveActivity(creator.context.packageManager) != null) {
        pickIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePhotoIntent))
      }
      return Pair(pickIntent, takePhotoIntent.extras?.requireParcelable<Uri>(MediaStore.EXTRA_OUTPUT))
    }
  }
}
