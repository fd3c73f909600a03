package com.calrezo.mqttsdk.modle;

/**
 * 继电器（一路或多路）
 */

public class HmSw {
    /*
    "SW":
        {
        "SW1":
            {
            "BA":120,//开关事件
            "OL":121,//在线，不在线
            "OF1":122不知道
            "TM1":123定时，需要定义，后面也要加
            }
        }
     */
}
