/*
 * Creates a new GenerateUIContentUseCaseImpl on each create call. It takes Resources, the
 * DateTimeFormatter named GERMAN_DATE_ONLY_FORMATTER and a FormatPointsOrAmountUseCase from the
 * Magnet scope.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.usecase;

import android.content.res.Resources;

import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;

import java.time.format.DateTimeFormatter;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import org.jetbrains.annotations.NotNull;

public final class GenerateUIContentUseCaseImplMagnetFactory extends InstanceFactory {
  public GenerateUIContentUseCaseImplMagnetFactory() {
  }

  public static Class getType() {
    return GenerateUIContentUseCaseImpl.class;
  }

  @NotNull
  @Override
  public Object create(@NotNull Scope $mn) {
    MagnetScope $mm = ((MagnetScope)$mn);
    // The argument order must match the constructor: resources, then the date formatter, then the
    // points formatter.
    return new GenerateUIContentUseCaseImpl($mm.getSingle(Resources.class, ""), $mm.getSingle(DateTimeFormatter.class, "GERMAN_DATE_ONLY_FORMATTER"), $mm.getSingle(FormatPointsOrAmountUseCase.class, ""));
  }
}
