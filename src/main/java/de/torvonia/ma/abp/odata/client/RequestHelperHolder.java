package de.torvonia.ma.abp.odata.client;

/**
 * The index binds this type (slot 324) without a classifier; no code asks for it or
 * reads a member of it, so it holds nothing.
 */
public class RequestHelperHolder {
}
