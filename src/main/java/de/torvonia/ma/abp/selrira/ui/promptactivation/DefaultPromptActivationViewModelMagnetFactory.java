/*
 * Binds the abstract PromptActivationViewModel to DefaultPromptActivationViewModel. create does
 * not construct the model itself; it hands the scope, the abstract type, its scoping and itself as
 * Instantiator to a ViewModelFactory, while instantiate builds the concrete model.
 */
package de.torvonia.ma.abp.selrira.ui.promptactivation;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import magnet.Factory;
import magnet.internal.InstanceFactory;

public final class DefaultPromptActivationViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator<de.torvonia.ma.abp.selrira.ui.promptactivation.PromptActivationViewModel> {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.selrira.ui.promptactivation.PromptActivationViewModel.class;
  }

  /**
   * Created on the first create call and reused afterwards; being public, it can be set beforehand
   * to supply another ViewModelFactory.
   */
  public ViewModelFactory<de.torvonia.ma.abp.selrira.ui.promptactivation.PromptActivationViewModel> factory = null;

  @Override
  public de.torvonia.ma.abp.selrira.ui.promptactivation.PromptActivationViewModel create(magnet.Scope scope) {
    if (factory == null)
      factory = new ViewModelFactory<>();
    return factory.create(scope, de.torvonia.ma.abp.selrira.ui.promptactivation.PromptActivationViewModel.class, "", getScoping(), this);
  }

  @Override
  public de.torvonia.ma.abp.selrira.ui.promptactivation.PromptActivationViewModel instantiate(magnet.Scope scope) {
    return new de.torvonia.ma.abp.selrira.ui.promptactivation.DefaultPromptActivationViewModel();
  }

  @Override
  public magnet.Scoping getScoping() {
    // This value reaches ViewModelFactory through the getScoping call inside create.
    return magnet.Scoping.UNSCOPED;
  }
}
