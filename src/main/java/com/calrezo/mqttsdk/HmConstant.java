/*
 * Fixed default broker host and port; HmAgent.connect() only logs this host.
 */
package com.calrezo.mqttsdk;

public class HmConstant {
    public static final String host = "203.0.113.10";
    public static final int port = 1883;
}
