package com.calrezo.mqttsdk.modle;

/**
 * 报警记录请求
 */

public class HmGetAlarm {
}
