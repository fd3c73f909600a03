package com.calrezo.mqttsdk.modle;

/**
 * 空气质量设备
 */

public class HmAir {
}
