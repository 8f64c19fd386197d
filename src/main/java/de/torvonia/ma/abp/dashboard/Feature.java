/*
 * Lists the dashboard's feature buttons, each tying a label string, an icon and a background color
 * selector together as Android resource ids.
 */
package de.torvonia.ma.abp.dashboard;

/**
 * Withdraw has three constants so callers can tell its states apart even where their resources
 * coincide.
 */
public enum Feature
{
    /**
     * The first three buttons use the secondary background selector; all three withdraw states use
     * the primary one.
     */
    QRCode(R.string.qrscan_qrcode_button_label, R.drawable.ca_ic_qrcode ,R.color.ca_selector_button_default_secondary),
    Partner(R.string.qrscan_qrpartner_button_label, R.drawable.ca_ic_partner ,R.color.ca_selector_button_default_secondary),
    BonusKonto(R.string.db_account_button_label, R.drawable.ca_ic_piggy_bank ,R.color.ca_selector_button_default_secondary),
    WithdrawEnabled(R.string.db_disburse_button_label, R.drawable.ca_ic_money, R.color.ca_selector_button_default_primary),
    /**
     * Has the same label, icon and color as WithdrawEnabled, so the two differ only by enum
     * identity.
     */
    WithdrawAmountZero(R.string.db_disburse_button_label, R.drawable.ca_ic_money, R.color.ca_selector_button_default_primary),
    /**
     * Only this withdraw state swaps the label, to the payment-not-possible text.
     */
    WithdrawNotPossible(R.string.payment_not_possible, R.drawable.ca_ic_money, R.color.ca_selector_button_default_primary);

    public final int textResId;
    public final int iconResId;
    public final int backgroundColorResId;

    Feature(int textResId, int iconResId, int backgroundColorResId)
    {
        this.textResId = textResId;
        this.iconResId = iconResId;
        this.backgroundColorResId = backgroundColorResId;
    }
}
