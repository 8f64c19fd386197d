/*
 * Builds a GenerateUIContentUseCaseImpl for the Magnet dependency container. create() fetches each
 * of the eight dependencies from the given scope as a single instance and passes them in
 * constructor order. getType() reports the interface under which the instance is provided.
 */
package de.torvonia.ma.abp.bonusaccount.ui.details.usecase;

import android.content.res.Resources;

import de.torvonia.ma.abp.activities.GetActivityCategoryUseCase;
import de.torvonia.ma.abp.activities.usecase.GenerateFrequencyDescriptionUseCase;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;
import de.torvonia.ma.abp.repository.MassnahmeRepository;
import de.torvonia.ma.abp.repository.PoliceRepository;

import java.time.format.DateTimeFormatter;

import magnet.internal.InstanceFactory;

public final class GenerateUIContentUseCaseImplMagnetFactory extends InstanceFactory {
  /**
   * Reports the GenerateUIContentUseCase interface, not the implementation class, as the provided
   * type.
   */
  @javax.annotation.Nonnull()
  public static java.lang.Class getType() {
    return GenerateUIContentUseCase.class;
  }

  /**
   * Provide an instance of GenerateUIContentUseCase.
   *
   * @param scope Active Scope to use for fulfilling dependencies and gathering ExternalProviders
   * @return An instance of the provided type
   */
  @java.lang.Override()
  @javax.annotation.Nonnull()
  public java.lang.Object create(@javax.annotation.Nonnull()
      magnet.Scope scope) {

	// Arguments must stay in the order of the GenerateUIContentUseCaseImpl constructor; the
	// DateTimeFormatter is requested by the GERMAN_DATE_ONLY_FORMATTER name, while every other
	// lookup uses the same empty qualifier.
	return new GenerateUIContentUseCaseImpl(scope.<Resources>getSingle(Resources.class, "")
    	, scope.<DateTimeFormatter>getSingle(DateTimeFormatter.class, "GERMAN_DATE_ONLY_FORMATTER")
    	, scope.<FormatPointsOrAmountUseCase>getSingle(FormatPointsOrAmountUseCase.class, "")
    	, scope.<MassnahmeRepository>getSingle(MassnahmeRepository.class, "")
    	, scope.<GetActivityCategoryUseCase>getSingle(GetActivityCategoryUseCase.class, "")
    	, scope.<PoliceRepository>getSingle(PoliceRepository.class, "")
    	, scope.<Customization>getSingle(Customization.class, "")
    	, scope.<GenerateFrequencyDescriptionUseCase>getSingle(GenerateFrequencyDescriptionUseCase.class, ""));
  }

    public GenerateUIContentUseCaseImplMagnetFactory() {
      super();
    }
}
