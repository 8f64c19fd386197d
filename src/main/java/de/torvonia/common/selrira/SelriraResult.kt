package de.torvonia.common.selrira

/**
 * The constructor argument is not stored. Each subclass has to override event itself, or it will
 * not compile.
 */
abstract class SelriraResult(event: Event)
{
    internal abstract val event: Event

    enum class Event {

        /**
         * Indicates that maybe PIN activation is required.
         */
        ACTIVATION_START,

        /**
         * This event indicates that the PIN activation was done successfully - or if
         * not it allows to have a look at the error code.
         */
        ACTIVATION_END,

        /**
         * Indicates an alert reported by the SDK
         */
        ALERT_ERROR,

        /**
         * Indicates the start of a login of an already activated user
         */
        LOGIN_START,

        /**
         * Indicates the end of the login
         */
        LOGIN_END,

        /**
         * Indicates the start of a Pin change request
         */
        PIN_CHANGE_REQUEST_START,

        /**
         * Indicates the end of a Pin change
         */
        PIN_CHANGE_END,

        EXIT,

        /**
         * Indicates the end of a deactivation
         */
        DEACTIVATE_END
    }
}
