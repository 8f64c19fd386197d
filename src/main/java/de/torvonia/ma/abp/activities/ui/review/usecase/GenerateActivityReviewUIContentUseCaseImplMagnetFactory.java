/*
 * Builds a GenerateActivityReviewUIContentUseCaseImpl from the scope. It passes in the date
 * formatter registered under the GERMAN_DATE_ONLY_FORMATTER qualifier and the unqualified
 * points-or-amount formatter. getType reports the implementation class itself as the registered
 * type.
 */
package de.torvonia.ma.abp.activities.ui.review.usecase;

import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;

import java.time.format.DateTimeFormatter;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GenerateActivityReviewUIContentUseCaseImplMagnetFactory
        extends InstanceFactory {
    public GenerateActivityReviewUIContentUseCaseImplMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        final MagnetScope scopeInternal = (MagnetScope) $scope;
        // Each create call constructs a fresh instance, and the factory keeps no state of its own.
        return new GenerateActivityReviewUIContentUseCaseImpl(
                scopeInternal.getSingle(DateTimeFormatter.class, "GERMAN_DATE_ONLY_FORMATTER"),
                scopeInternal.getSingle(FormatPointsOrAmountUseCase.class, "")
        );
    }

    public static Class getType() {
        return GenerateActivityReviewUIContentUseCaseImpl.class;
    }
}
