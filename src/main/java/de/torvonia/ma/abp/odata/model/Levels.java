/*
 * Holds the level identifier 1 as a shared string constant.
 */
package de.torvonia.ma.abp.odata.model;

public abstract class Levels {

    public static final String LEVEL_1 = Integer.toString(1);

}
