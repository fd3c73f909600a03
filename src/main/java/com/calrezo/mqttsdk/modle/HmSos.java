package com.calrezo.mqttsdk.modle;

/**
 * SOS求救设备
 * BM
 * BP
 * AL
 * 点，也就是每次SOS,都会有一个SOS有效时间对应
 */

public class HmSos {
}
