/*
 * Each apply call forwards its argument unchanged to the wrapped Kotlin function and returns that
 * function's result; both are plain Object, so no casts happen here.
 */
package de.torvonia.ma.abp.plansignup.ui;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to an RxJava Function.
public final class PlanSignUpViewModelKt$sam$io_reactivex_functions_Function$0 implements Function {
  public final Function1 function;

  public PlanSignUpViewModelKt$sam$io_reactivex_functions_Function$0(Function1 function1) {
    this.function = function1;
  }

  @Override
  public final Object apply(Object it) {
      return function.invoke(it);
  }
}
