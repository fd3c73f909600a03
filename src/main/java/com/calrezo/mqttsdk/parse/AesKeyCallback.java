/*
 * Logs at error level the status passed to onPulishData, and does nothing else with the device.
 */
package com.calrezo.mqttsdk.parse;

import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.orhanobut.logger.Logger;

/**
 * 重新获取AES密钥的发送结果
 */
public class AesKeyCallback extends HmPublishListener {
    @Override
    public void onPulishData(HmDevice device, int status) {
        Logger.e("获取AES密钥:" + status);
    }
}
