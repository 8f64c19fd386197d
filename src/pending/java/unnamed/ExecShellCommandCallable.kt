/*
 * Yields a Process by id: 0 starts one by running the captured command array, 1 returns a captured
 * one.
 */
package unnamed

import java.util.concurrent.Callable

class ExecShellCommandCallable<V>(val id: Int, val captured: Any?) : Callable<java.lang.Process> {
   override fun call(): java.lang.Process = when(id) {
      0-> 
			Runtime.getRuntime().exec(captured as Array<String>)
      1-> 
			captured as java.lang.Process
      else -> 
			throw NullPointerException()
   }

}
