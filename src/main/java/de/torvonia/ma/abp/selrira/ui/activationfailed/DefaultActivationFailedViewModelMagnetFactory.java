/*
 * Supplies Magnet with the default ActivationFailedViewModel through a lazily created
 * ViewModelFactory, passing it the scope, the abstract type, an empty classifier, UNSCOPED scoping
 * and this object as the Factory.Instantiator. instantiate needs just one dependency, a
 * CreateExternalScreenUseCase fetched by type with the empty classifier.
 */
package de.torvonia.ma.abp.selrira.ui.activationfailed;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCase;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final  class DefaultActivationFailedViewModelMagnetFactory extends InstanceFactory
    implements Factory.Instantiator {
  /**
   * Created on the first create call and reused afterwards while it stays non-null.
   */
  public ViewModelFactory<ActivationFailedViewModel> factory = null;

  public static Class getType() {
    return ActivationFailedViewModel.class;
  }

  public Object create(Scope scope) {
    if(this.factory == null) {
      factory = new ViewModelFactory();
    }
    return factory
        .create(scope,ActivationFailedViewModel.class,"",Scoping.UNSCOPED,this);
  }

  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  public Object instantiate(Scope scope) {
    CreateExternalScreenUseCase createExternalScreenUseCase = ((MagnetScope) scope)
        .<CreateExternalScreenUseCase>getSingle(CreateExternalScreenUseCase.class, "");
    return new DefaultActivationFailedViewModel(createExternalScreenUseCase);
  }
}
