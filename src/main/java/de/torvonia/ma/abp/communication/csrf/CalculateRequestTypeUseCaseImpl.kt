/*
 * Classifies a request URL for CSRF handling by checking whether it contains the insurer's
 * application endpoint from the customization.
 */
package de.torvonia.ma.abp.communication.csrf

import de.torvonia.ma.abp.customization.Customization

class CalculateRequestTypeUseCaseImpl(private val customization: Customization) {
    fun calculate(url: String): RequestType {
        val insurerConfiguration = customization.insurerConfiguration
        // Without an insurer configuration, every URL is None.
        return if (insurerConfiguration != null) {
            if (url.contains(insurerConfiguration.applicationEndpoint)) {
                // Within the endpoint, a URL containing "metadata" provides tokens, and any other
                // URL consumes them.
                if (url.contains("metadata")) RequestType.TokenProvider else RequestType.TokenConsumer
            } else {
                RequestType.None
            }
        } else {
            RequestType.None
        }
    }
}
