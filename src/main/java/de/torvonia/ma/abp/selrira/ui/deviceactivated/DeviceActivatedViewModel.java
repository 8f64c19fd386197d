/*
 * Abstract, member-less ViewModel base for the device-activated screen.
 */
package de.torvonia.ma.abp.selrira.ui.deviceactivated;

import androidx.lifecycle.ViewModel;

public abstract class DeviceActivatedViewModel extends ViewModel {
}
