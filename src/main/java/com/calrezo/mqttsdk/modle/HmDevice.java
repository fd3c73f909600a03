/*
 * Holds a gateway's identity, firmware versions, state and two key strings. Transport.send reads
 * acckey and aeskey from it to choose and apply the encryption key. It is a plain mutable bean:
 * each field has a getter and a setter, and nothing is checked or defaulted, so ints start at 0,
 * init at false and the strings at null.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 网关设备
 */

public class HmDevice {
    private String deviceMac;
    private int deviceID;
    private String pid;
    private int factoryID;
    /**
     * Used when Transport sends with tag 1. CryptoUtils takes its UTF-8 bytes as the AES key, so
     * it must encode to 16, 24 or 32 bytes or encryption fails and send returns null.
     */
    private String acckey;
    /**
     * When this is null or empty, Transport.send(device, frame) falls back to acckey; otherwise
     * this key is used with tag 2.
     */
    private String aeskey;
    private boolean init;
    private int deviceStates;
    private String timeZone;
    private String softwareVer;
    private String hardwareVer;
    private String zSoftwareVer;
    private int type;
    /**
     * Stored as a signed byte; HmUtils.intType reads it back as 0..255.
     */
    private byte version;

    @Override
    public String toString() {
        // The output includes acckey and aeskey as plain text, so any log of this object contains
        // both keys.
        return "HmDevice{" +
                "deviceMac='" + deviceMac + '\'' +
                ", deviceID=" + deviceID +
                ", pid='" + pid + '\'' +
                ", factoryID=" + factoryID +
                ", acckey='" + acckey + '\'' +
                ", aeskey='" + aeskey + '\'' +
                ", init=" + init +
                ", deviceStates=" + deviceStates +
                ", timeZone='" + timeZone + '\'' +
                ", softwareVer='" + softwareVer + '\'' +
                ", hardwareVer='" + hardwareVer + '\'' +
                ", zSoftwareVer='" + zSoftwareVer + '\'' +
                ", type=" + type +
                ", version=" + version +
                '}';
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getFactoryID() {
        return factoryID;
    }

    public void setFactoryID(int factoryID) {
        this.factoryID = factoryID;
    }

    public String getAcckey() {
        return acckey;
    }

    public void setAcckey(String acckey) {
        this.acckey = acckey;
    }

    public String getAeskey() {
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public int getDeviceStates() {
        return deviceStates;
    }

    public void setDeviceStates(int deviceStates) {
        this.deviceStates = deviceStates;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getSoftwareVer() {
        return softwareVer;
    }

    public void setSoftwareVer(String softwareVer) {
        this.softwareVer = softwareVer;
    }

    public String getHardwareVer() {
        return hardwareVer;
    }

    public void setHardwareVer(String hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    public String getzSoftwareVer() {
        return zSoftwareVer;
    }

    public void setzSoftwareVer(String zSoftwareVer) {
        this.zSoftwareVer = zSoftwareVer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }
}
