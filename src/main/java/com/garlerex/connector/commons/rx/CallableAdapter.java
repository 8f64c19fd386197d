/*
 * Lets a Kotlin no-argument function serve wherever a Java Callable is expected; each call runs
 * the function once and returns its result.
 */
package com.garlerex.connector.commons.rx;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class CallableAdapter<T> implements Callable<T> {
   public final Function0<T> function;

   public CallableAdapter(Function0<T> function) {
      this.function = function;
   }

   @Override
   public final T call() {
      return function.invoke();
   }
}
