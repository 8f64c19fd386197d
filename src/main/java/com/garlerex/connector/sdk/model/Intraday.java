/*
 * Builds a fixed set of Dynamic descriptors, each pairing an int id with a ValueType, once, when
 * the nested Companion class is first initialized. The interface exposes that holder through
 * COMPANION, which refers to the singleton INSTANCE. Static initializers run in source order, so
 * INSTANCE and DOUBLE_1000 exist before the static block creates the rest. Some ids also appear in
 * Daily with another ValueType, so an id alone does not pick out one Dynamic across both sets.
 */
package com.garlerex.connector.sdk.model;

/**
 * Intraday value types, each identified by an id and a {@link ValueType}.
 */
public interface Intraday {
    /**
     * Reading this field initializes the interface, which reads Companion.INSTANCE and so
     * initializes Companion, making every Dynamic below exist.
     */
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        /**
         * Created before DOUBLE_1000 and the static block, because static field initializers and
         * static blocks run in the order they are written.
         */
        public static final Companion INSTANCE = new Companion();

        /**
         * The only Dynamic here built by a field initializer, so it is constructed before any made
         * in the static block.
         */
        public static final Dynamic DOUBLE_1000      = new Dynamic(1000, ValueType.DOUBLE);
        /**
         * This and the other blank final fields below get their single assignment in the static
         * block; Java rejects the class if any of them is left unassigned or assigned twice.
         */
        public static final Dynamic BOOLEAN_1112;
        public static final Dynamic BOOLEAN_2000;
        public static final Dynamic BOOLEAN_1114;
        public static final Dynamic DOUBLE_1401;
        public static final Dynamic DOUBLE_1402;
        public static final Dynamic LONG_3000;
        public static final Dynamic LONG_5030;
        public static final Dynamic DOUBLE_1001;
        public static final Dynamic DOUBLE_1011;
        public static final Dynamic BOOLEAN_2006;
        public static final Dynamic BOOLEAN_2005;
        public static final Dynamic BOOLEAN_2003;
        public static final Dynamic BOOLEAN_2002;
        public static final Dynamic LONG_1002;
        public static final Dynamic DOUBLE_3002;
        public static final Dynamic DOUBLE_5040;
        public static final Dynamic LONG_3301;
        public static final Dynamic LONG_3300;
        public static final Dynamic DOUBLE_3303;
        public static final Dynamic DOUBLE_3302;
        public static final Dynamic DOUBLE_5020;
        public static final Dynamic LONG_3028;
        public static final Dynamic AGGREGATED_NEGATIVE_1;
        public static final Dynamic AGGREGATED_NEGATIVE_2;
        public static final Dynamic LONG_NEGATIVE_3;
        public static final Dynamic LONG_NEGATIVE_4;

        // all types are created in this order, including those without a field
        static {
            // The object made here is stored in no field of this class, so it stays reachable only
            // if Dynamic's constructor keeps a reference to it.
            new Dynamic(1110, ValueType.BOOLEAN);
            new Dynamic(1111, ValueType.BOOLEAN);
            BOOLEAN_1112 = new Dynamic(1112, ValueType.BOOLEAN);
            // Id 2000 is BOOLEAN here, while Daily.LONG_2000 uses the same id with ValueType.LONG.
            BOOLEAN_2000 = new Dynamic(2000, ValueType.BOOLEAN);
            new Dynamic(1113, ValueType.BOOLEAN);
            BOOLEAN_1114 = new Dynamic(1114, ValueType.BOOLEAN);
            new Dynamic(1115, ValueType.BOOLEAN);
            new Dynamic(1116, ValueType.BOOLEAN);
            new Dynamic(1117, ValueType.BOOLEAN);
            new Dynamic(1118, ValueType.BOOLEAN);
            new Dynamic(1119, ValueType.BOOLEAN);
            new Dynamic(1200, ValueType.LONG);
            DOUBLE_1401 = new Dynamic(1401, ValueType.DOUBLE);
            DOUBLE_1402 = new Dynamic(1402, ValueType.DOUBLE);
            LONG_3000 = new Dynamic(3000, ValueType.LONG);
            LONG_5030 = new Dynamic(5030, ValueType.LONG);
            DOUBLE_1001 = new Dynamic(1001, ValueType.DOUBLE);
            new Dynamic(1010, ValueType.DOUBLE);
            DOUBLE_1011 = new Dynamic(1011, ValueType.DOUBLE);
            new Dynamic(1003, ValueType.DOUBLE);
            BOOLEAN_2006 = new Dynamic(2006, ValueType.BOOLEAN);
            BOOLEAN_2005 = new Dynamic(2005, ValueType.BOOLEAN);
            BOOLEAN_2003 = new Dynamic(2003, ValueType.BOOLEAN);
            BOOLEAN_2002 = new Dynamic(2002, ValueType.BOOLEAN);
            LONG_1002 = new Dynamic(1002, ValueType.LONG);
            DOUBLE_3002 = new Dynamic(3002, ValueType.DOUBLE);
            DOUBLE_5040 = new Dynamic(5040, ValueType.DOUBLE);
            LONG_3301 = new Dynamic(3301, ValueType.LONG);
            LONG_3300 = new Dynamic(3300, ValueType.LONG);
            DOUBLE_3303 = new Dynamic(3303, ValueType.DOUBLE);
            DOUBLE_3302 = new Dynamic(3302, ValueType.DOUBLE);
            DOUBLE_5020 = new Dynamic(5020, ValueType.DOUBLE);
            new Dynamic(5023, ValueType.LONG);
            new Dynamic(5021, ValueType.LONG);
            new Dynamic(5024, ValueType.LONG);
            new Dynamic(8005, ValueType.DOUBLE);
            new Dynamic(7010, ValueType.LONG);
            new Dynamic(7012, ValueType.LONG);
            // One of two STRING types in this set; the other is id 3029.
            new Dynamic(7013, ValueType.STRING);
            new Dynamic(7015, ValueType.DOUBLE);
            new Dynamic(7016, ValueType.DOUBLE);
            new Dynamic(7017, ValueType.DOUBLE);
            new Dynamic(7018, ValueType.DOUBLE);
            new Dynamic(3100, ValueType.DOUBLE);
            new Dynamic(3029, ValueType.STRING);
            new Dynamic(6101, ValueType.LONG);
            new Dynamic(6102, ValueType.LONG);
            new Dynamic(6103, ValueType.LONG);
            LONG_3028 = new Dynamic(3028, ValueType.LONG);
            // Ids -1 and -2 use AGGREGATED, as they do in Daily, while -3 and -4 below use LONG.
            AGGREGATED_NEGATIVE_1 = new Dynamic(-1, ValueType.AGGREGATED);
            AGGREGATED_NEGATIVE_2 = new Dynamic(-2, ValueType.AGGREGATED);
            LONG_NEGATIVE_3 = new Dynamic(-3, ValueType.LONG);
            // Last assignment in the block; a new blank final field must also get exactly one
            // assignment here.
            LONG_NEGATIVE_4 = new Dynamic(-4, ValueType.LONG);
        }
    }
}
