/*
 * Chooses the next screen according to whether a fitness sync server value is present.
 */
package de.torvonia.ma.abp.app.navigation.usecase;

import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule;
import de.torvonia.ma.abp.app.navigation.newnavigation.FitnessAppModule;
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen;

public class FitnessAvailabilityCheckUseCase {
    public Screen getFollowingScreen(String fitnessSyncServer) {
        // Only null or "" count as empty. " " has length 1, so it leads to ConnectFitnessApp.
        boolean isEmpty = fitnessSyncServer == null || fitnessSyncServer.length() == 0;
        return isEmpty ? DashboardModule.Dashboard.INSTANCE : FitnessAppModule.ConnectFitnessApp.INSTANCE;
    }
}
