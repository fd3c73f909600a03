package com.calrezo.mqttsdk.modle;

/**
 * 智能连接的设备
 */

public class DeviceBean {
}
