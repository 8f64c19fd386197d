/*
 * Builds a ShealthConnection from the SHealthConnector, SplitDaterangeUseCase and TimeProvider
 * that the scope supplies.
 */
package de.torvonia.ma.abp.tracker.garlerex.shealth;

import com.garlerex.connector.shealth.SHealthConnector;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.tracker.garlerex.usecases.SplitDaterangeUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ShealthConnectionMagnetFactory extends InstanceFactory {

  /**
   * The activity limit tells Magnet to keep the built connection in a scope that carries that
   * limit, so the connection is shared inside that scope.
   */
  @Override
  public String getLimit() { return "activity"; }
  public static Class getType() {
    return ShealthConnection.class;
  }

  @Override
  public Object create(Scope scope) {
    SHealthConnector sHealthConnector = ((MagnetScope) scope).getSingle(SHealthConnector.class, "");
    SplitDaterangeUseCase splitDaterangeUseCase = ((MagnetScope) scope).getSingle(SplitDaterangeUseCase.class, "");
    // This uses the TimeProvider with no classifier, not the SERVER_TIME_PROVIDER binding that the
    // Google Fit connection takes.
    TimeProvider timeProvider = ((MagnetScope) scope).getSingle(TimeProvider.class, "");
    return new ShealthConnection(sHealthConnector, splitDaterangeUseCase, timeProvider);
  }
}
