/*
 * Maps each Police to its policeID as an RxJava function.
 */
package unnamed

import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.functions.Function

object PoliceIdMapper: Function<Police, Any?> {
  override fun apply(police: Police): Any? {
    return police.policeID
  }
}
