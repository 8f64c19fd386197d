/*
 * Assembles a GoogleFitConnection from four scope lookups: the main host activity holder, a
 * GoogleFitConnectionFactory, the server time provider and SplitDaterangeUseCase.
 */
package de.torvonia.ma.abp.tracker.garlerex.googlefit;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.core.android.ActivityHolder;
import de.torvonia.ma.abp.tracker.garlerex.usecases.SplitDaterangeUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GoogleFitConnectionMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GoogleFitConnection.class;
  }

  @Override
  public Object create(Scope scope) {
    // ActivityHolder and TimeProvider are chosen by classifier, so any other holders or time
    // providers in the scope are not used here.
    ActivityHolder mainHostActivityHolder = ((MagnetScope) scope).getSingle(ActivityHolder.class, "MAIN_HOST_ACTIVITY_HOLDER");
    GoogleFitConnectionFactory googleFitConnectionFactory = ((MagnetScope) scope).getSingle(GoogleFitConnectionFactory.class, "");
    // This is the SERVER_TIME_PROVIDER binding, while ShealthConnection takes a TimeProvider with
    // no classifier.
    TimeProvider serverTimeProvider = ((MagnetScope) scope).getSingle(TimeProvider.class, "SERVER_TIME_PROVIDER");
    SplitDaterangeUseCase splitDaterangeUseCase = ((MagnetScope) scope).getSingle(SplitDaterangeUseCase.class, "");
    return new GoogleFitConnection(mainHostActivityHolder, googleFitConnectionFactory, serverTimeProvider, splitDaterangeUseCase);
  }
}
