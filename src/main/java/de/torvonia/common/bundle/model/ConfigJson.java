package de.torvonia.common.bundle.model;

/**
 * Schnittstelle für ObjectConfig Klassen. Stellt Methoden übergreifende Implementierungen bereit.
 */
public interface ConfigJson {

  /**
   * Each config object reports its data version as a plain int.
   */
  int getDataVersion();
}
