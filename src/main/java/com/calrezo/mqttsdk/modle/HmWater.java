package com.calrezo.mqttsdk.modle;

/**
 * 水浸设备
 */

public class HmWater {

    /*
    	"":
			{
			"BM"://声音
			"AL"://敬尊告警
			"BP"://电池电压
			"water"://水浸状态(时间，状态，在线，心跳，注册，电量)
			}


     */
}
