/*
 * Mutable holder for a device certificate's id, issuer and serial number, set and read through
 * plain accessors with no checks; the serial number array is kept by reference, not copied.
 */
package app.ast.bridge;

public class DeviceCertificate {

    public int deviceId;
    public String issuer;
    public byte[] serialNumber;

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setSerialNumber(byte[] serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getIssuer() {
        return issuer;
    }

    public byte[] getSerialNumber() {
        return serialNumber;
    }
}
