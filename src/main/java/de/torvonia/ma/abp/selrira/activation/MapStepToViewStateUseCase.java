package de.torvonia.ma.abp.selrira.activation;

import io.reactivex.Single;

/**
 * It holds no state, so one instance can serve every mapping.
 */
public class MapStepToViewStateUseCase {

  /** The screen of the activation flow that shows the given step. */
  public Single<Object> mapStepToViewState(SelriraStep step) {
    return Single.fromCallable(new MapStepToViewStateUseCase$mapStepToViewState$1<Object>(this, step));
  }
}
