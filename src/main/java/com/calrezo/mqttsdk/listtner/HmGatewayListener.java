/*
 * Callback contract for gateway events, where each method receives the HmDevice that the event
 * concerns. It covers refreshed device and sub-device info, the gateway's version, model and MAC
 * info, adding and deleting sub-devices, and firmware upgrade progress with a state, an error flag
 * and a progress value. It also covers online counts of sub-devices. Per-type setting callbacks
 * (RGB, THP, plug, EPlug, on/off, four-light, sound-light alarm, relay) identify the sub-device by
 * an int index on the gateway. Further callbacks carry integer lists for linkage, night lights and
 * alarm links, plus timers, the all-lights state and raw error bytes. HmNetListener extends this
 * interface with network and login events.
 */
package com.calrezo.mqttsdk.listtner;

import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmEPlug;
import com.calrezo.mqttsdk.modle.HmFourLight;
import com.calrezo.mqttsdk.modle.HmGatewayInfo;
import com.calrezo.mqttsdk.modle.HmOnoff;
import com.calrezo.mqttsdk.modle.HmPlug;
import com.calrezo.mqttsdk.modle.HmRelay;
import com.calrezo.mqttsdk.modle.HmRgb;
import com.calrezo.mqttsdk.modle.HmSSBase;
import com.calrezo.mqttsdk.modle.HmSoundLightAlarm;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmThp;
import com.calrezo.mqttsdk.modle.HmTimer;

import java.util.List;

/**
 * 设计接口的网关相关函数
 */
public interface HmGatewayListener {

    /**
     * 目标设备信息刷新
     */
    void onDeviceInfo(HmDevice device);

    /**
     * 目标子设备信息刷新
     */
    void onSubDeviceInfo(HmDevice dev, HmSubDevice subDevice);

    /**
     * 网关的版本、型号、mac内容
     */
    void onGatewayInfo(HmDevice device, HmGatewayInfo info);

    /**
     * 添加子设备
     */
    void onAddSubDevice( HmDevice device, boolean add);

    /**
     * 删除子设备
     */
    void ondeleteSubDevice(HmDevice device, int index);

    /**
     * 升级进度回调
     */
    void onUpDatairmware( HmDevice device, int state, boolean error, int progress);

    /**
     * 网关子设备上下线情况
     */
    void onGatewaySubOnlie(HmDevice device, int count);

    /**
     * Unlike the per-type setting callbacks below, which name the sub-device by an int index, this
     * one passes the HmSubDevice object itself along with its HmSSBase data.
     */
    void onSubSSBase(HmDevice device, HmSubDevice subDevice, HmSSBase base);

    /**
     * rgb色温
     */
    void onRgbSetting(HmDevice hmDevice, int subIndex, HmRgb hmRgb);

    /**
     * CalrezoTHP
     */
    void onThpSetting(HmDevice hmDevice, int subIndex, HmThp hmThp);

    /**
     * Plug
     */
    void onPlugSetting(HmDevice hmDevice, int subIndex, HmPlug hmPlug);

    /**
     * EPlug
     */
    void onEPlugSetting(HmDevice hmDevice, int subIndex, HmEPlug hmEPlug);

    /**
     * Onoff
     */
    void onOnoffSetting(HmDevice hmDevice, int subIndex, HmOnoff hmOnoff);

    /**
     * fourLight
     */
    void onfourLightSetting(HmDevice hmDevice, int subIndex, HmFourLight hmFourLight);

    /**
     * soundLightAlarm
     */
    void onSoundLightAlarmSetting(HmDevice hmDevice, int subIndex, HmSoundLightAlarm hmSoundLightAlarm);

    /**
     * Relay
     */
    void onRelay(HmDevice hmDevice, int subIndex, HmRelay hmRelay);

    /**
     * 报警 或 按键 应动所有灯
     */
    void onWashSubList(HmDevice hmDevice, List<Integer> list);

    /**
     * 夜灯添加
     */
    void onNightLight(HmDevice hmDevice, boolean add, List<Integer> list);

    /**
     * 定时开关灯
     */
    void onAlarmTimer(HmDevice hmDevice, int type, HmTimer hmTimer);

    /**
     * 所有灯开关
     */
    void onAllLightOnoff(HmDevice hmDevice, int state);

    /**
     * 异常
     */
    void onError(HmDevice device, byte[] data);

    /**
     * 报警联动列表
     */
    void onSLLinkAlarm(HmDevice hmDevice, HmSubDevice hmSubDevice, int type, List<Integer> alarmList, List<Integer> linkList);

}
