/*
 * Abstract callback that receives an int status when the service starts.
 */
package com.calrezo.mqttsdk.listtner;

public abstract class HmStart {

    /**
     * 开启服务
     */
    public abstract void onStart(int status);
}
