/*
 * Abstract callback that reports a device and an int status after the device is opened.
 */
package com.calrezo.mqttsdk.listtner;

import com.calrezo.mqttsdk.modle.HmDevice;

public abstract class HmConnectDevice {

    /**
     * 打开设备回调
     */
    public abstract void onConnectDevice(HmDevice device, int status);
}
