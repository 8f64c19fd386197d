/*
 * Two query kinds; the constructor ignores its string, so constants keep no label.
 */
package com.garlerex.connector.shealth.model;

/**
 * Different Query_types for S-Health.
 */

public enum SHealthQueryType {

    DISCRETE("discrete"),
    SESSION("session");

    SHealthQueryType(String discrete) {
    }

}
