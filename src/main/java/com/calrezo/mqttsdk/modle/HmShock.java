package com.calrezo.mqttsdk.modle;

/**
 * 震动设备
 * "BM":102,//静音
 * "AL":103,//未关闭
 * "BP":105,//电池电压
 * Shock…//震动(时间，状态，在线，心跳)
 */

public class HmShock {
}
