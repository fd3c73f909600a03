package com.calrezo.mqttsdk.modle;

/**
 * 人体红外设备
 */

public class HmPir {
}
