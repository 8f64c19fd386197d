/*
 * Supplies BankSelectionViewModel instances through ViewModelFactory, with this class as its
 * Instantiator. create builds the ViewModelFactory lazily and delegates to it. instantiate builds
 * BankSelectionViewModelImpl from four named Rx subjects plus two unnamed singletons. Three of the
 * subjects are raw BehaviorSubjects, and only their names tell them apart.
 */
package de.torvonia.ma.abp.bankselection.bankselection;

import androidx.annotation.NonNull;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.usecase.CreateInsurerWebsiteScreenUseCase;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory.Instantiator;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * <p>The Magnet_Factory for {@link BankSelectionViewModelImpl}.<p>
 */
public final class BankSelectionViewModelImplMagnetFactory extends InstanceFactory implements Instantiator {

  /**
   * UNSCOPED means Magnet stores no instance. The setting is also forwarded to
   * ViewModelFactory.create.
   */
  @Override
  public Scoping getScoping() {
  return Scoping.UNSCOPED;
  }

  /**
   * The abstract type is both the registration key and the type argument passed to
   * ViewModelFactory.
   */
  public static Class getType() {
  return BankSelectionViewModel.class;
  }

  /**
   * Built by the first create call and reused afterwards. The field is public and unsynchronized.
   */
  public ViewModelFactory<BankSelectionViewModel> factory = null;

  public Object create(final Scope scope) {
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    // Passes this object as the Instantiator, so ViewModelFactory can reach instantiate.
    return factory.create(scope, getType(), "", getScoping(), this);
  }

  public Object instantiate(final Scope scope) {
    // The "BANK_SELECTION_SCREEN_STATE_PUBLISHER" name selects the screen state subject.
    @NonNull final BehaviorSubject _cache_BehaviorSubject = ((MagnetScope) scope).getSingle(BehaviorSubject.class, "BANK_SELECTION_SCREEN_STATE_PUBLISHER");
    @NonNull final PublishSubject _cache_PublishSubject = ((MagnetScope) scope).getSingle(PublishSubject.class, "BANK_SELECTION_SCREEN_EFFECT_PUBLISHER");
    // "BANK_SELECTION_INFORMATION" and "RELOAD_BANKS_INDICATOR" share the raw BehaviorSubject type
    // with the state subject. Swapping their positions would compile but wire the wrong streams.
    @NonNull final BehaviorSubject _cache_BehaviorSubject2 = ((MagnetScope) scope).getSingle(BehaviorSubject.class, "BANK_SELECTION_INFORMATION");
    @NonNull final BehaviorSubject _cache_BehaviorSubject3 = ((MagnetScope) scope).getSingle(BehaviorSubject.class, "RELOAD_BANKS_INDICATOR");
    @NonNull final CreateInsurerWebsiteScreenUseCase _cache_CreateInsurerWebsiteScreenUseCase = ((MagnetScope) scope).getSingle(CreateInsurerWebsiteScreenUseCase.class, "");
    @NonNull final ABPNavigatorBackstack _cache_ABPNavigatorBackstack = ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, "");
    // The order must match the constructor: state subject, effect subject, bank information,
    // reload indicator, insurer website use case, then the navigator.
    @NonNull final BankSelectionViewModelImpl bankSelectionViewModelImpl = new BankSelectionViewModelImpl( _cache_BehaviorSubject, _cache_PublishSubject, _cache_BehaviorSubject2, _cache_BehaviorSubject3, _cache_CreateInsurerWebsiteScreenUseCase, _cache_ABPNavigatorBackstack);
    return bankSelectionViewModelImpl;
  }
}
