/*
 * Declares an empty messaging interface with no members.
 */
package com.selrira.midapp.ast.api.messaging;

public interface AstMessaging {

}
