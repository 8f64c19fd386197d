/*
 * Empty abstract base class that declares no members and cannot be instantiated directly.
 */
package de.torvonia.ma.abp.core;

public abstract class GlobalPopUpEvent {

}
