/*
 * Magnet instance factory that builds CreateAndSendQrCodeNachweis by fetching its four
 * dependencies from the scope with getSingle and passing them to the constructor in the order it
 * declares. getType reports the concrete class this factory serves, and getScoping overrides the
 * inherited scoping with DIRECT.
 */
package de.torvonia.ma.abp.qrcodescanner;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.NachweisRepository;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Magnet Factory for
 * de.torvonia.ma.abp.qrcodescanner.CreateAndSendQrCodeNachweis.
 */
public final class CreateAndSendQrCodeNachweisMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CreateAndSendQrCodeNachweis.class;
  }

  @Override
  public Object create(Scope scope) {
    // The cast assumes Magnet passes its own MagnetScope; any other Scope implementation would
    // fail here with a ClassCastException.
    final MagnetScope magnetScope = (MagnetScope) scope;
    NachweisRepository nachweisRepository = magnetScope.getSingle(NachweisRepository.class, "");
    PoliceRepository policeRepository = magnetScope.getSingle(PoliceRepository.class, "");
    Customization customization = magnetScope.getSingle(Customization.class, "");
    TimeProvider timeProvider = magnetScope.getSingle(TimeProvider.class, "");
    return new CreateAndSendQrCodeNachweis(nachweisRepository, policeRepository, customization, timeProvider);
  }

  @Override public Scoping getScoping() {
    return Scoping.DIRECT;
  }
}
