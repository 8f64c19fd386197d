/*
 * Holds the model store that keeps the persisted PreferenceData.
 */
package de.torvonia.ma.abp.customization.formatting

import de.torvonia.ma.abp.modelstore.DefaultModelStore

open class FormattingPreferences(val modelStore: DefaultModelStore<PreferenceData>)
