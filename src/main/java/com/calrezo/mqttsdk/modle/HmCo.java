package com.calrezo.mqttsdk.modle;

/**
 * 一氧化碳设备
 */

public class HmCo {
}
