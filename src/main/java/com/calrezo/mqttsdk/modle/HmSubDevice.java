/*
 * Describes one child device: its numeric id, MAC string, type code, index, name and online flag,
 * plus a link to an HmDevice. Plain getters and setters move these values in and out. toDeviceType
 * turns the stored int type code into an HmDeviceType constant and returns null for any code it
 * does not list, so callers must check for null. toString prints every field, the HmDevice through
 * its own toString.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 子设备对象
 */

public class HmSubDevice {
    /**
     * HmDevice this entry points to. Nothing in this class fills it, so it stays null until
     * setHmDevice is called.
     */
    private HmDevice hmDevice;
    private int deviceId;
    private String deviceMac;
    /**
     * Raw type code kept as a plain int. Only toDeviceType interprets it.
     */
    private int deviceType;
    private int index ;
    private String deviceName;
    private boolean online;

    /**
     * Labels the online flag isOnline, although the field itself is named online.
     */
    @Override
    public String toString() {
        return "HmSubDevice{" +
                "hmDevice=" + hmDevice +
                ", deviceId=" + deviceId +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceType=" + deviceType +
                ", index=" + index +
                ", deviceName='" + deviceName + '\'' +
                ", isOnline=" + online +
                '}';
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public HmDevice getHmDevice() {
        return hmDevice;
    }

    public void setHmDevice(HmDevice hmDevice) {
        this.hmDevice = hmDevice;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * A switch over 28 codes in four ranges: 0x01 to 0x0A, 0x11 to 0x1C, 0x31 to 0x32 and 0x43 to
     * 0x46. Example: a stored type of 21 is 0x15 and yields DEVICE_ZIGBEE_THP, while 0x0B (11)
     * falls between ranges and yields null.
     */
    public HmDeviceType toDeviceType() {

        switch (deviceType){
            case 0x01 :
                return HmDeviceType.DEVICE_ZIGBEE_RGB;
            case 0x02 :
                return HmDeviceType.DEVICE_ZIGBEE_ONE_ONOFF;
            case 0x03 :
                return HmDeviceType.DEVICE_ZIGBEE_TWO_ONOFF;
            case 0x04 :
                return HmDeviceType.DEVICE_ZIGBEE_THREE_ONOFF;
            case 0x05 :
                return HmDeviceType.DEVICE_ZIGBEE_RC;
            case 0x06 :
                return HmDeviceType.DEVICE_ZIGBEE_RELAY;
            case 0x07 :
                return HmDeviceType.DEVICE_ZIGBEE_DIMIMMER_SWITCH;
            case 0x08 :
                return HmDeviceType.DEVICE_ZIGBEE_LAMP_HOLDER;
            case 0x09 :
                return HmDeviceType.DEVICE_ZIGBEE_SITUATION_SWITCH;
            case 0x0A :
                return HmDeviceType.DEVICE_ZIGBEE_FOUR_LIGHT;
            case 0x11 :
                return HmDeviceType.DEVICE_ZIGBEE_DOORS;
            case 0x12 :
                return HmDeviceType.DEVICE_ZIGBEE_WATER;
            case 0x13 :
                return HmDeviceType.DEVICE_ZIGBEE_PIR;
            case 0x14 :
                return HmDeviceType.DEVICE_ZIGBEE_SMOKE;
            case 0x15 :
                return HmDeviceType.DEVICE_ZIGBEE_THP;
            case 0x16 :
                return HmDeviceType.DEVICE_ZIGBEE_GAS;
            case 0x17 :
                return HmDeviceType.DEVICE_ZIGBEE_SOUND_AND_LIGHT_ALARM;
            case 0x18 :
                return HmDeviceType.DEVICE_ZIGBEE_CO;
            case 0x19 :
                return HmDeviceType.DEVICE_ZIGBEE_ILLUMINANCE;
            case 0x1A :
                return HmDeviceType.DEVICE_ZIGBEE_AIR;
            case 0x1B :
                return HmDeviceType.DEVICE_ZIGBEE_THERMOSTAT;
            case 0x1C :
                return HmDeviceType.DEVICE_ZIGBEE_SHOCK;
            case 0x31 :
                return HmDeviceType.DEVICE_ZIGBEE_SOS;
            case 0x32 :
                return HmDeviceType.DEVICE_ZIGBEE_SW;
            case 0x43 :
                return HmDeviceType.DEVICE_ZIGBEE_PLUGIN;
            case 0x44 :
                return HmDeviceType.DEVICE_ZIGBEE_METRTING_PLUGIN;
            case 0x45:
                return HmDeviceType.DEVICE_ZIGBEE_CURTAIN_CONTROLLER;
            case 0x46 :
                return HmDeviceType.DEVICE_ZIGBEE_INTELLIGENT_DOOR_LOCK;
            // Any other code returns null rather than throwing, including 0 for an object whose
            // type was never set.
            default:
                return null;

        }
    }
    /**
     * No check against the switch: an unknown code is stored as is and only shows up as null from
     * toDeviceType.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
