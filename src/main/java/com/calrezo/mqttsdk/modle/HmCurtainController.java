/*
 * Adds one value, MA, to the switch and timer fields inherited from HmEPlug.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 窗帘控制器：开关和定时同计量插座，另有开合度
 */

public class HmCurtainController extends HmEPlug {
    private int MA;

    public HmCurtainController() {
        // -1 marks MA as not set, matching the parent's fields.
        MA = -1;
    }

    @Override
    public String toString() {
        return "HmCurtainController{" +
                "MA=" + MA +
                ", " + super.toString() +
                '}';
    }

    public int getMA() {
        return MA;
    }

    public void setMA(int MA) {
        this.MA = MA;
    }
}
