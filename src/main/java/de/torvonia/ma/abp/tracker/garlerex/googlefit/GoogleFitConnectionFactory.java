/*
 * An empty class: it has no fields or methods and holds no state.
 */
package de.torvonia.ma.abp.tracker.garlerex.googlefit;

public class GoogleFitConnectionFactory {


}
