/*
 * Stateless type with only a no-argument constructor and no members.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting.factory;

public class CheckNachweisCountUseCaseFactory {
   public CheckNachweisCountUseCaseFactory() { }
}
