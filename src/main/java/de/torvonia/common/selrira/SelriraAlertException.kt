package de.torvonia.common.selrira

/**
 * subSystem and errorCode survive only in the message: (3, 14) gives "Selrira alert state: 3:14".
 * Because the class is sealed, a when over its subclasses can be exhaustive.
 */
public sealed class SelriraAlertException(subSystem: Int, errorCode: Int) : SelriraException("Selrira alert state: $subSystem:$errorCode") {
    public class CertificateLockedAlert(subSystem: Int, errorCode: Int) : SelriraAlertException(subSystem, errorCode)

    public class CommunicationFailedAlert(subSystem: Int, errorCode: Int) : SelriraAlertException(subSystem, errorCode)

    public class MaxNumberOfDevicesExceededAlert(subSystem: Int, errorCode: Int) : SelriraAlertException(subSystem, errorCode)

    public class RetryCounterExceededAlert(subSystem: Int, errorCode: Int) : SelriraAlertException(subSystem, errorCode)

    public class UnknownAlert(subSystem: Int, errorCode: Int) : SelriraAlertException(subSystem, errorCode)

    public class UserLockedAlert(subSystem: Int, errorCode: Int) : SelriraAlertException(subSystem, errorCode)

    public class UserTemporarilyLockedAlert(subSystem: Int, errorCode: Int) : SelriraAlertException(subSystem, errorCode)

    public class WrongRegistrationUserAlert(subSystem: Int, errorCode: Int) : SelriraAlertException(subSystem, errorCode)
}
