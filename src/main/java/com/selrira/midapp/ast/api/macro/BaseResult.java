package com.selrira.midapp.ast.api.macro;

/**
 * Base interface of results.
 */
public interface BaseResult {

}
