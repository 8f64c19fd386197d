/*
 * Emits one Boolean for the check chosen by selector. One check reads whether the user is
 * activated from another app's content provider. The others connect Google Fit or Samsung Health.
 * A connection that is already active emits true at once, and a missing platform app emits a
 * PlatformConnectionException. Otherwise the emitter goes to AuthorizationCallback and
 * EmitterErrorForwarder with the branch index, and the authorization result is emitted from there
 * rather than here.
 */
package unnamed

import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.shealth.SHealthConnector
import de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitConnection
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitException
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthConnection
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthException
import android.net.Uri
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

class IntegrationSubscriber(private val selector: Int, private val capture: Any) : SingleOnSubscribe<Boolean> {
  override fun subscribe(emitter: SingleEmitter<Boolean>) {
    when (selector) {
      0 -> {
        val imauauc = capture as IsMeineAokUserActivatedUseCase
        val uri = Uri.parse("content://${imauauc.environment.getMetaData("amgApplicationId")}.provider.UserStateProvider")
        val cursor = imauauc.context.contentResolver.query(uri, null, null, null, null, null)
        // When the provider can't be queried, the check reports false instead of an error.
        if (cursor == null) {
          Timber.wtf("The URI %s could not be queried", uri)
          emitter.onSuccess(false)
          return
        }

        // Closes the cursor once the subscriber disposes
        emitter.setCancellable { cursor.close() }
        // Only the first onSuccess reaches the subscriber, so the first row decides. An empty
        // cursor emits false.
        while (cursor.moveToNext()) {
          // Looked up on each row; -1 means the provider has no such column.
          val isActivatedColumn = cursor.getColumnIndex("isActivated")
          if (isActivatedColumn == -1) {
            Timber.wtf("The column %s does not exist in the content provider", "isActivated")
            emitter.onSuccess(false)
            // Only this first false reaches the subscriber; later rows and emissions are ignored.
            continue
          }

          val isActivated = cursor.getInt(isActivatedColumn)
          emitter.onSuccess(isActivated == 1)
        }
        if (cursor.count == 0) emitter.onSuccess(false)
      }
      1 -> {
        val connection = capture as GoogleFitConnection
        // An active connection succeeds without asking for authorization again.
        if (connection.isActive()) {
          emitter.onSuccess(true)
          Timber.tag("GoogleFitConnection").i("was already connected")
        } else if (connection.gFitConnector.isGoogleFitInstalled()) {
          // Asks for the step and activity value types in one authorization request.
          connection.gFitConnector.authorizeGFitIntegration(GoogleFitConnection.VALUE_TYPES_STEPS + GoogleFitConnection.VALUE_TYPES_ACTIVITIES,
              AuthorizationCallback(0, connection, emitter),
              EmitterErrorForwarder(0, emitter))
        } else {
          emitter.onError(GoogleFitException.PlatformConnectionException())
        }
      }
      2 -> {
        val connection = capture as ShealthConnection
        val shealthConnector = connection.shealthConnector
        // Samsung Health has to be installed before its integration can be authorized
        val isSamsungHealthInstalled = try {
          // getPackageInfo throws when the package isn't installed, and the catch below turns that
          // into false.
          val packageInfo = shealthConnector.activity.packageManager.getPackageInfo("com.sec.android.app.shealth", 1)
          Logger.i(shealthConnector.javaClass.simpleName,
              "isSamsungHealthInstalled::SHealth Package ${packageInfo.packageName} is installed. SHealth integration is possible.")
          true
        } catch (e: Exception) {
          Logger.e(SHealthConnector::class.java.simpleName, e.message, e)
          false
        }
        // The try covers only the synchronous authorize call; anything it throws becomes onError.
        if (isSamsungHealthInstalled) try {
          connection.shealthConnector.authorizeSHealthIntegration(ShealthConnection.VALUE_TYPES,
              AuthorizationCallback(1, connection, emitter),
              EmitterErrorForwarder(1, emitter))
        } catch (e: Exception) {
          Timber.tag("ShealthConnection").e(e)
          emitter.onError(e)
        } else {
          emitter.onError(ShealthException.PlatformConnectionException(Exception("SHealth not available")))
        }
      }
      else -> throw NullPointerException()
    }
  }
}
