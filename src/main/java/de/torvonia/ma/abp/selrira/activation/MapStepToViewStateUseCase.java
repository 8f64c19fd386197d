/*
 * Maps each activation step to the ActivationModule screen that shows it. The work is deferred to
 * a Callable that runs only when the returned Single is subscribed. Request-code and code-expired
 * steps share one screen and differ by a flag. A code-requested step picks the post or email
 * screen from its delivery method, and the remaining steps map to singleton modules.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule;

import io.reactivex.Single;

import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;

public class MapStepToViewStateUseCase {

  /** The screen of the activation flow that shows the given step. */
  public Single<Object> mapStepToViewState(SelriraStep step) {
    return Single.fromCallable(new mapStepToViewState$1<Object>(this, step));
  }

  /**
   * Callable that captures the step to map; a new one is built for each call to
   * mapStepToViewState.
   */
  public static final class mapStepToViewState$1<V> implements Callable {
     public final MapStepToViewStateUseCase this$0;
     public final SelriraStep $step;

     /**
      * Maps the step when called. Any step type not matched below throws
      * NoWhenBranchMatchedException, so a new SelriraStep subtype needs its own branch.
      */
     public Object call() {
        SelriraStep step = this.$step;
        ActivationModule module;
        if (step instanceof SelriraStep.RequestCode) {
           module = new ActivationModule.RequestCode(false);
        } else if (step instanceof SelriraStep.CodeExpired) {
           // An expired code shows the request screen again with its flag set to true, where a
           // plain request passes false.
           module = new ActivationModule.RequestCode(true);
        } else {
           if (step instanceof SelriraStep.CodeRequested) {
              // ordinal 0 is POST, ordinal 1 is EMAIL
              switch(((SelriraStep.CodeRequested)step).getDeliveryMethod().ordinal()) {
              case 0:
                 module = ActivationModule.CodeSentByPost.INSTANCE;
                 // Returns straight from the switch, skipping the shared return at the end.
                 return module;
              case 1:
                 module = ActivationModule.CodeSentByEmail.INSTANCE;
                 return module;
              default:
                 throw new NoWhenBranchMatchedException();
              }
           }

           if (step instanceof SelriraStep.ActivateDevice) {
              module = ActivationModule.ActivateDevice.INSTANCE;
           } else if (step instanceof SelriraStep.PermissionMissing) {
              module = ActivationModule.PermissionMissing.INSTANCE;
           } else {
              if (!(step instanceof SelriraStep.DeviceActivated)) {
                 throw new NoWhenBranchMatchedException();
              }

              module = ActivationModule.DeviceActivated.INSTANCE;
           }
        }

        return module;
     }

     public mapStepToViewState$1(MapStepToViewStateUseCase useCase, SelriraStep step) {
        this.this$0 = useCase;
        this.$step = step;
     }
  }
}
