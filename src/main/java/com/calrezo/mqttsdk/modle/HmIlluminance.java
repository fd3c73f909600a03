package com.calrezo.mqttsdk.modle;

/**
 * 光照设备
 */

public class HmIlluminance {
}
