/*
 * Bridges a Police write into an RxJava Single. On subscribe, the repository's request helper
 * sends the entity to the police collection and reports back through a callback built from the
 * emitter, so the Single finishes only when the helper answers. Id 0 posts a new entry, id 1
 * replaces an existing one, and any other id throws.
 */
package unnamed

import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.repository.PoliceRepository

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class PolicePostOnSubscribe(val id: Int, val repository: Any?, val police: Any?) : SingleOnSubscribe<ListResponse<Police>> {
   override fun subscribe(emitter: SingleEmitter<ListResponse<Police>>) {
      when(id) {
      0-> 
			run {
         (repository as PoliceRepository).requestHelper.post(Police::class.java, police as Police, Collection.POLICE.collectionId, emitter.toListRequestCallback())
      }
      1-> 
			run {
         val requestHelper: RequestHelper = (repository as PoliceRepository).requestHelper
         val policeEntity: Police = police as Police
         val collectionId: String = Collection.POLICE.collectionId
         // The PUT targets the entry addressed by the entity's own policeID, formatted with
         // toEntryFormat.
         val policeId: String = policeEntity.policeID
         requestHelper.send(Police::class.java, policeEntity, collectionId, policeId.toEntryFormat(), "PUT", emitter.toListRequestCallback())
      }
      else -> 
			throw NullPointerException()
      }
   }

}
