/*
 * Builds a new DatePickerUtils with no dependencies and reports DatePickerUtils as the type it
 * provides.
 */
package de.torvonia.ma.abp.core.android.ui.datepicker;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class DatePickerUtilsMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        return new DatePickerUtils();
    }

    public static Class getType() {
        return DatePickerUtils.class;
    }
}
