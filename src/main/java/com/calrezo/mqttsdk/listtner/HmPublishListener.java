package com.calrezo.mqttsdk.listtner;

import com.calrezo.mqttsdk.modle.HmDevice;

/**
 * Subclasses get the publish status for the given device through onPulishData.
 */
public abstract class HmPublishListener {

    /**
     * Agent 发布回调
     *
     * @param status 具体代表状态
     */
    public abstract void onPulishData(HmDevice device, int status);
}
