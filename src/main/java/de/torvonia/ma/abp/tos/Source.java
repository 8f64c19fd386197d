/*
 * Two plain values, ROOT and INSURER, with no fields or behavior attached.
 */
package de.torvonia.ma.abp.tos;

public enum Source {
  ROOT,

  INSURER
}
