package de.torvonia.ma.abp.chooseinsurer.ui

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.root.RootConfiguration
import de.torvonia.ma.abp.odata.client.ConnectionHandlerReInitializerImpl

/**
 * Stellt die für den ViewState benötigten Funktionalitäten zur Verfügung
 *
 * @property customization - Zugriff auf die Konfiguration des Kunden
 * @property connectionHandlerReInitializer - Neuinitialisierung des Connection-Handlers
 * @property timeProvider - Lieferant der aktuellen Zeit
 */
class ChooseInsurerUseCase(
    val customization: Customization,
    val connectionHandlerReInitializer: ConnectionHandlerReInitializerImpl,
    val timeProvider: TimeProvider
) {
    /**
     * A null root configuration throws IllegalArgumentException here instead of reaching the view
     * state as null.
     */
    val rootConfiguration: RootConfiguration by lazy {
        requireNotNull(customization.loadRootConfiguration())
    }
}
