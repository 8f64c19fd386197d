/*
 * The three outcomes of an app code entry attempt.
 */
package de.torvonia.ma.abp.app.code.usecase;

public enum EnterAppCodeResult {
    APP_CODE_OK,
    APP_CODE_FALSE,
    NO_INTERNET_CONNECTION
}
