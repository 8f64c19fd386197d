/*
 * Maps an OkHttp response body to an InputStream reading from its source. Ids 0 and 1 behave
 * identically, and the companion holds one shared, stateless instance of each.
 */
package unnamed

import io.reactivex.functions.Function

import okhttp3.ResponseBody

class ResponseBodyToStream<T, R>(val id: Int) : Function<ResponseBody, java.io.InputStream> {
   override fun apply(b: ResponseBody): java.io.InputStream = when(id) {
      0-> 
			b.source().inputStream()
      1-> 
			b.source().inputStream()
      else -> 
			throw NullPointerException()
   }

   companion object {
      @JvmField
      val INSTANCE: ResponseBodyToStream<Any, Any> = ResponseBodyToStream(0)
      @JvmField
      val OTHER_INSTANCE: ResponseBodyToStream<Any, Any> = ResponseBodyToStream(1)
   }
}
