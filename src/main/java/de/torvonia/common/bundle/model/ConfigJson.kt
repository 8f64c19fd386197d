package de.torvonia.common.bundle.model

/**
 * Schnittstelle für ObjectConfig Klassen. Stellt Methoden übergreifende Implementierungen bereit.
 */
interface ConfigJson {

  /**
   * Each config object reports its data version as a plain int.
   */
  val dataVersion: Int
}
