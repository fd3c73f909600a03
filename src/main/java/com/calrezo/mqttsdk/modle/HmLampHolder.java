package com.calrezo.mqttsdk.modle;

/**
 * 灯座
 */

public class HmLampHolder {
}
