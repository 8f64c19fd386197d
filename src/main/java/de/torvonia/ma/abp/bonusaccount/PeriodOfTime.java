/*
 * Lists the time ranges a bonus account can be shown for, each carrying the string resource used
 * as its button label.
 */
package de.torvonia.ma.abp.bonusaccount;

import androidx.annotation.StringRes;

public enum PeriodOfTime {

    CURRENT_MONTH(R.string.bok_actual_month_button_label),
    LAST_MONTH(R.string.bok_last_month_button_label),
    LAST_THREE_MONTHS(R.string.bok_last_three_months_button_label),
    CURRENT_YEAR(R.string.bok_current_year_button_label),
    LAST_YEAR(R.string.bok_last_year_button_label);

    @StringRes
    public final int titleRes;

    PeriodOfTime(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

}
