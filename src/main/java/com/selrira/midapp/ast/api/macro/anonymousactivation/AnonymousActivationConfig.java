package com.selrira.midapp.ast.api.macro.anonymousactivation;

/**
 * Configuration for anonymous activation.
 */
public abstract class AnonymousActivationConfig {

}
