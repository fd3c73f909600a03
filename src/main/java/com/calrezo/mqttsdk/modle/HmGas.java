package com.calrezo.mqttsdk.modle;

/**
 * 燃气设备
 */

public class HmGas {
}
