/*
 * Builds a GetAutoPosterDataUseCase from a Magnet scope. create resolves the single
 * PoliceRepository, MassnahmeRepository, NachweisRepository and Customization, in that order, and
 * passes them straight to the constructor, so adding or reordering a constructor parameter needs
 * the same change here.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.MassnahmeRepository;
import de.torvonia.ma.abp.repository.NachweisRepository;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GetAutoPosterDataUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GetAutoPosterDataUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope current = (MagnetScope)scope;
    return new GetAutoPosterDataUseCase(current.getSingle(PoliceRepository.class, ""), current.getSingle(MassnahmeRepository.class, ""), current.getSingle(NachweisRepository.class, ""), current.getSingle(Customization.class, ""));
  }
}
