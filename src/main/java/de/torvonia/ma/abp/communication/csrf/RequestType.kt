/*
 * Three-way classification of requests that decides how CSRF tokens are handled.
 */
package de.torvonia.ma.abp.communication.csrf

sealed class RequestType {
    object TokenConsumer : RequestType()
    object TokenProvider : RequestType()
    object None : RequestType()
}
