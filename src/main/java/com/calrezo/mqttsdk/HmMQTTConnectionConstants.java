/*
 * Defines the integer codes for the MQTT connection states and for the state-change message, and
 * turns a code back into its constant's name.
 */
package com.calrezo.mqttsdk;

/**
 * MQTT连接状态
 */
public class HmMQTTConnectionConstants {
    /**未连接（连接断开）*/
    public static final int STATE_NONE = 846751925;
    /**正在连接*/
    public static final int STATE_CONNECTING = 846751926;
    /**已连接*/
    public static final int STATE_CONNECTED = 846751927;
    /**连接失败*/
    public static final int STATE_CONNECTION_FAILED = 846751928;
    /**状态变化消息*/
    public static final int STATE_CHANGE = 846751930;

    /**
     * Gives the name of the matching constant for logging; any value other than the five codes
     * gives "UNKNOWN".
     */
    public static String resolveStateName(int state) {
        switch (state) {
            case STATE_NONE:
                return "STATE_NONE";
            case STATE_CONNECTING:
                return "STATE_CONNECTING";
            case STATE_CONNECTED:
                return "STATE_CONNECTED";
            case STATE_CONNECTION_FAILED:
                return "STATE_CONNECTION_FAILED";
            case STATE_CHANGE:
                return "STATE_CHANGE";
            default:
                return "UNKNOWN";
        }
    }
}
