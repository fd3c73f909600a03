package com.calrezo.mqttsdk.modle;

/**
 * 调光开关
 */

public class HmDimimmerSwitch {
}
