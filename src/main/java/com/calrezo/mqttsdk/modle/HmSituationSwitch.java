package com.calrezo.mqttsdk.modle;

/**
 * 情景开关
 */

public class HmSituationSwitch {

    /*
    "NKEY":
        "BM":102,//静音
        "BP":103,//电池电压
        "Environment"://报警
        Body array[
            "AL1":104,//Switch1报警时间
            "ID":105,
            "ET":106,三键开关
            "HEI":107,按键事件
            "BT":108,冰箱开关
            "RBT":109,
            "ETIME":110,
            ]
        "HEI1":111
        "HEI2":112
        "HEI3":113
     */
}
