package de.torvonia.ma.abp.dashboard;

/**
 * Has no methods. It serves as the type under which DashboardUseCaseImpl is registered and
 * requested.
 */
public interface DashboardUseCase {
}
