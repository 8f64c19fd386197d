/*
 * Magnet factory that builds GenerateActivityDetailsUIContentUseCaseImpl from five scope
 * singletons and offers it under the GenerateActivityDetailsUIContentUseCase interface. These are
 * resources, a date formatter, the points-or-amount formatter, the frequency description use case
 * and a time provider. Each create fetches them again and returns a new object.
 */
package de.torvonia.ma.abp.activities.ui.details.usecase;

import android.content.res.Resources;

import de.torvonia.ma.abp.activities.usecase.GenerateFrequencyDescriptionUseCase;
import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;

import java.time.format.DateTimeFormatter;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GenerateActivityDetailsUIContentUseCaseImplMagnetFactory extends InstanceFactory {
    /**
     * ActivityDetailsViewModelImplMagnetFactory requests exactly this interface type, which is how
     * its paramExtra10 gets resolved to the object built here.
     */
    public static Class getType() {
        return GenerateActivityDetailsUIContentUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        // The cast requires Magnet's own scope class, as in the other factories here.
        final MagnetScope magnetScope = (MagnetScope)scope;
        final Resources paramExtra1 = magnetScope.getSingle(Resources.class, "");
        // Only the formatter is requested by name, so the provider must register
        // DateTimeFormatter under "GERMAN_DATE_ONLY_FORMATTER".
        final DateTimeFormatter paramExtra2 = magnetScope.getSingle(DateTimeFormatter.class, "GERMAN_DATE_ONLY_FORMATTER");
        // Back to the empty classifier: only one unnamed instance of each remaining type is
        // expected in the scope.
        final FormatPointsOrAmountUseCase paramExtra3 = magnetScope.getSingle(FormatPointsOrAmountUseCase.class, "");
        final GenerateFrequencyDescriptionUseCase paramExtra4 = magnetScope.getSingle(GenerateFrequencyDescriptionUseCase.class, "");
        final TimeProvider paramExtra5 = magnetScope.getSingle(TimeProvider.class, "");
        return new GenerateActivityDetailsUIContentUseCaseImpl(paramExtra1, paramExtra2, paramExtra3, paramExtra4, paramExtra5);
    }
}
