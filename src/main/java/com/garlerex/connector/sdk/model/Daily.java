package com.garlerex.connector.sdk.model;

/**
 * Daily value types, each identified by an id and a {@link ValueType}.
 */
public abstract class Daily {
    public static final Companion Companion = new Companion();

    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_2001 = new Dynamic(2001, ValueType.LONG);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_2000      = new Dynamic(2000, ValueType.LONG);
    /**
     * A date value.
     */
    public static final Dynamic DATE_2100 = new Dynamic(2100, ValueType.DATE);
    /**
     * A date value.
     */
    public static final Dynamic DATE_2101  = new Dynamic(2101, ValueType.DATE);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_3000          = new Dynamic(3000, ValueType.LONG);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_NEGATIVE_3000       = new Dynamic(-3000, ValueType.LONG);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_3028  = new Dynamic(3028, ValueType.LONG);
    public static final Dynamic LONG_1000      = new Dynamic(1000, ValueType.LONG);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_NEGATIVE_1000     = new Dynamic(-1000, ValueType.LONG);

    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_1010          = new Dynamic(1010, ValueType.LONG);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_NEGATIVE_1010              = new Dynamic(-1010, ValueType.LONG);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_1011              = new Dynamic(1011, ValueType.LONG);

    /**
     * A value of type {@link Double}.
     */
    public static final Dynamic DOUBLE_1001   = new Dynamic(1001, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_1002      = new Dynamic(1002, ValueType.DOUBLE);
    public static final Dynamic LONG_1003      = new Dynamic(1003, ValueType.LONG);

    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_5027       = new Dynamic(5027, ValueType.LONG);
    public static final Dynamic DOUBLE_5020       = new Dynamic(5020, ValueType.DOUBLE);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_5030           = new Dynamic(5030, ValueType.LONG);
    public static final Dynamic LONG_5021          = new Dynamic(5021, ValueType.LONG);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_5024  = new Dynamic(5024, ValueType.LONG);
    /**
     * A value of type {@link Long}.
     */
    public static final Dynamic LONG_5025      = new Dynamic(5025, ValueType.LONG);

    public static final Dynamic LONG_8000       = new Dynamic(8000, ValueType.LONG);
    public static final Dynamic DOUBLE_8001       = new Dynamic(8001, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8002       = new Dynamic(8002, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8003       = new Dynamic(8003, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8004       = new Dynamic(8004, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8005          = new Dynamic(8005, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8009       = new Dynamic(8009, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8010       = new Dynamic(8010, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8011       = new Dynamic(8011, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8012 = new Dynamic(8012, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8013       = new Dynamic(8013, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8016       = new Dynamic(8016, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8023       = new Dynamic(8023, ValueType.DOUBLE);

    public static final Dynamic DOUBLE_8032       = new Dynamic(8032, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8043       = new Dynamic(8043, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_8045       = new Dynamic(8045, ValueType.DOUBLE);

    public static final Dynamic LONG_1015         = new Dynamic(1015, ValueType.LONG);
    public static final Dynamic LONG_1113     = new Dynamic(1113, ValueType.LONG);
    public static final Dynamic LONG_1114       = new Dynamic(1114, ValueType.LONG);
    public static final Dynamic LONG_1115      = new Dynamic(1115, ValueType.LONG);
    public static final Dynamic LONG_1116 = new Dynamic(1116, ValueType.LONG);
    public static final Dynamic LONG_1117       = new Dynamic(1117, ValueType.LONG);
    public static final Dynamic LONG_1118   = new Dynamic(1118, ValueType.LONG);
    public static final Dynamic DOUBLE_1401 = new Dynamic(1401, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_1402 = new Dynamic(1402, ValueType.DOUBLE);
    public static final Dynamic DOUBLE_5043 = new Dynamic(5043, ValueType.DOUBLE);

    public static final Dynamic LONG_7012 = new Dynamic(7012, ValueType.LONG);
    public static final Dynamic AGGREGATED_NEGATIVE_1 = new Dynamic(-1, ValueType.AGGREGATED);
    public static final Dynamic AGGREGATED_NEGATIVE_2 = new Dynamic(-2, ValueType.AGGREGATED);

    public static final class Companion {
    }
}
