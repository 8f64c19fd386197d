/*
 * Concrete class with no members, created by RandomIdGeneratorMagnetFactory through its default
 * constructor.
 */
package de.torvonia.ma.abp.core;

public class RandomIdGenerator {

}
