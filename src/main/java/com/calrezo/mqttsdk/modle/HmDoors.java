package com.calrezo.mqttsdk.modle;

/**
 * 门磁设备
 */

public class HmDoors {
}
