package com.calrezo.mqttsdk.modle;

/**
 * 烟雾设备
 * BM
 * AL
 * BP
 * HS//烟雾状态
 */

public class HmSmoke {
}
