/*
 * Wraps one DeviceBean, marked @Expose so a Gson limited to exposed fields still reads and writes
 * it.
 */
package com.calrezo.mqttsdk.modle;

import com.google.gson.annotations.Expose;

/**
 * 智能连对象的相关信息
 */

public class SmartLink {
    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    @Expose
    private DeviceBean device;
}
