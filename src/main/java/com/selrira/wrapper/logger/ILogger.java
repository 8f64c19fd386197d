/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.selrira.wrapper.logger;

public interface ILogger {
}
