/*
 * Registers ScanQRcodeContentViewModelImpl with Magnet under the abstract
 * ScanQRcodeContentViewModel type and builds it in two steps. create hands the scope to a lazily
 * made ViewModelFactory, passing this object as the Factory.Instantiator. instantiate then pulls
 * fourteen dependencies from the scope and passes them to the implementation's constructor. The
 * create call and getScoping both use UNSCOPED.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.qrcodescanner.CreateAndSendQrCodeNachweis;
import de.torvonia.ma.abp.qrcodescanner.OfflineWithoutCacheUseCase;
import de.torvonia.ma.abp.qrcodescanner.QRCodeValidateUseCase;
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.MapNachweisNumericStatusUseCase;
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.QrCodeBackendErrorMapUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Magnet Factory for
 * de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelImpl.
 */
public final class ScanQRcodeContentViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * Stays null until the first create call, which creates it; later calls on the same factory
   * object reuse it.
   */
  public ViewModelFactory<ScanQRcodeContentViewModel> factory = null;

  /**
   * Returns the abstract type, not the implementation, so the ViewModel is registered and
   * requested as ScanQRcodeContentViewModel.
   */
  public static Class getType() {
    return ScanQRcodeContentViewModel.class;
  }

  @Override
  public Object create(Scope scope) {
    if (factory == null) {
      factory = new ViewModelFactory<ScanQRcodeContentViewModel>();
    }
    // Passing this as the Factory.Instantiator gives the ViewModelFactory access to instantiate
    // below, which constructs the implementation.
    return factory.create(scope, ScanQRcodeContentViewModel.class, "", Scoping.UNSCOPED, this);
  }

  @Override public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public Object instantiate(Scope scope) {
    // The cast assumes Magnet supplies a MagnetScope; any other Scope implementation throws
    // ClassCastException.
    final MagnetScope magnetScope = (MagnetScope) scope;
    // This lookup and the two further PublishSubject lookups use the raw type, so only their
    // classifiers tell them apart. Swapping two classifiers still compiles but feeds the wrong
    // stream into the ViewModel.
    PublishSubject effectPublisher = magnetScope.getSingle(PublishSubject.class, "SCAN_QR_CODE_CONTENT_EFFECT_PUBLISHER");
    ABPNavigatorBackstack navigator = magnetScope.getSingle(ABPNavigatorBackstack.class, "");
    BehaviorSubject internalBannerBusyPublisher = magnetScope.getSingle(BehaviorSubject.class, "INTERNAL_BANNER_BUSY_PUBLISHER");
    QRCodeValidateUseCase doQrCodeValidate = magnetScope.getSingle(QRCodeValidateUseCase.class, "");
    OfflineWithoutCacheUseCase checkIfOfflineWithoutCache = magnetScope.getSingle(OfflineWithoutCacheUseCase.class, "");
    CompositeDisposable disposable = magnetScope.getSingle(CompositeDisposable.class, "");
    SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
    CreateAndSendQrCodeNachweis createAndSendQrCodeNachweis = magnetScope.getSingle(CreateAndSendQrCodeNachweis.class, "");
    MapNachweisNumericStatusUseCase mapNachweisNumericStatusUseCase = magnetScope.getSingle(MapNachweisNumericStatusUseCase.class, "");
    QrCodeBackendErrorMapUseCase qrCodeBackendErrorMapUseCase = magnetScope.getSingle(QrCodeBackendErrorMapUseCase.class, "");
    CacheInvalidator cacheInvalidator = magnetScope.getSingle(CacheInvalidator.class, "");
    PublishSubject permissionResultSource = magnetScope.getSingle(PublishSubject.class, "permission-result-source");
    PermissionSettingsIntentCreatorUseCaseImpl permissionSettingsIntentCreatorUseCase = magnetScope.getSingle(PermissionSettingsIntentCreatorUseCaseImpl.class, "");
    PublishSubject rationalDialogResultPublisher = magnetScope.getSingle(PublishSubject.class, "RATIONAL_DIALOG_RESULT");
    // Arguments are positional and three are raw PublishSubjects, so moving one of them to another
    // position still compiles.
    return new ScanQRcodeContentViewModelImpl(effectPublisher, navigator, internalBannerBusyPublisher, doQrCodeValidate, checkIfOfflineWithoutCache, disposable, schedulerProvider, createAndSendQrCodeNachweis, mapNachweisNumericStatusUseCase, qrCodeBackendErrorMapUseCase, cacheInvalidator, permissionResultSource, permissionSettingsIntentCreatorUseCase, rationalDialogResultPublisher);
  }
}
