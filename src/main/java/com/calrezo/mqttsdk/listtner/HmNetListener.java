package com.calrezo.mqttsdk.listtner;

import com.calrezo.mqttsdk.modle.HmDevice;

/**
 * 设计接口的网络相关函数，封装提供给应用层
 */
public interface HmNetListener extends HmGatewayListener {


    /**
     * 开启服务
     */
    void onStart(int status);

    /**
     * 登录服务
     */
    void onLogin(int status);

    /**
     * 登出
     */
    void onDisconnect(int status);

    /**
     * 本地断网(不准)
     */
    void onLocalDisconnect(int status);

    /**
     * 数据转发
     *
     * @param dev    对于网关来讲是网关
     * @param buffer 数据
     */
    void onRecvPipeData(HmDevice dev, byte start, byte[] buffer);

    /**
     * 获取最新设备在线状态
     */
    void onDeviceStateChanged(HmDevice dev, int state);

    /**
     * 数据点更新
     */
    void onDataPointUpdate(HmDevice dev, byte info[]);

    /**
     * 子设备列表变化通知
     */
    void onDeviceSubListChange(HmDevice dev, byte info[]);


}
