/*
 * Names the data points that device messages carry and gives each one a fixed int code. The codes
 * run without gaps from 101 to 159 in declaration order, grouped by device kind as the block
 * comments show, and getValue returns the code.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 智能设备中所有点的定义，根据业务需求，对各点重新命名
 * <p>
 * 如果其中部分点有新增的，同样需要再次添加新的枚举值
 */

public enum HmPoint {


    alarm(101),//刷新当前实时数据中的报警状态
    BP(102),
    message(103),
    check(104),

    /*
     *心跳包中的上下线状态
     */
    OL(105),
    key(106),
    deviceId(107),
    mac(108),
    alarmTime(109),

    /*
     *空气质量设备中使用
     */
    sub_index(110),
    BA(111),
    OP(112),
    AS(113),
    OF(114),


    /*
     *温湿度设备中的点
     */
    HY(115),
    TP(116),
    HU(117),
    HL(118),
    TU(119),
    TL(120),

    /*
     *幻彩灯点
     */
    LE(121),
    CR(122),
    CG(123),
    CB(124),

    /*
     *空调遥控中使用的点
     */
    RO(125),
    UO(126),
    PW(127),
    ET(128),
    TM(129),
    OF1(130),
    OF2(131),
    OF3(132),
    TV(133),
    P2(134),
    CC(135),

    /*
     *智能门锁使用的点
     */
    AQ(136),
    P1(137),
    LEL(138),
    CWL(139),

    /*
     *智能开关点
     */
    AL(140),
    SL(141),


    /*
     *蓝牙透传使用的点
     */
    BT(142),

    LG(143),
    LL(144),
    LO(145),
    LT(146),
    AT(147),

    /*
     *窗帘相关
     */
    RD(148),
    HO(149),

    /*
     * 是否需要开启简介中的广告
     */
    bL(150),


    /***********ota***********/

    url(151),
    size(152),
    soft_version(153),
    md5(154),
    ota_id(155),
    firmware_type(156),



    /**
     * 智能开关中增加的第四路控制
     */
    OF4(157),
    /**
     * 智能设备从智能家居网关移除
     */
    remove(158),

    /**
     * 温度设备中过高的点
     * */
    temp_too_high(159)

    ;

    /**
     * Each value equals ordinal() + 101, so alarm is 101 and temp_too_high is 159. A constant
     * appended after temp_too_high keeps the run unbroken only with 160.
     */
    int value;

    HmPoint(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }

}
