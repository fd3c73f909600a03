package com.calrezo.mqttsdk.modle;

/**
 * 智能门锁
 */

public class HmIntelligentDoorLock {
}
