/*
 * Extends HmOnoff, which holds three channels of switch values and timers. This class adds a
 * fourth channel's switch and timer fields, plus a brightness and a cwl value for each of channels
 * one to four. The channel number is the name suffix: channel four's timer lives here, while
 * channels one to three keep theirs in HmOnoff. Every field, here and in the parent, starts at -1.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 四路灯开关：在三路开关之外增加第四路、亮度和色温
 */

public class HmFourLight extends HmOnoff {
    private int onoff4;
    /**
     * One brightness per channel, one to four, each -1 until set; none exists in HmOnoff, and no
     * range is checked.
     */
    private int brightness1;
    private int brightness2;
    private int brightness3;
    private int brightness4;
    /**
     * One cwl value per channel, one to four, stored unchecked like brightness.
     */
    private int cwl1;
    private int cwl2;
    private int cwl3;
    private int cwl4;
    /**
     * Channel four's timer has the same nine-field layout as the per-channel timers in HmOnoff: an
     * s group and an e group of day, month, hour and minute, plus wf4.
     */
    private int sDay4;
    private int sMonth4;
    private int sHour4;
    private int sMinutes4;
    private int eDay4;
    private int eMonth4;
    private int eHour4;
    private int eMinutes4;
    private int wf4;

    /**
     * Java runs the HmOnoff constructor first, so after this line both the parent's thirty fields
     * and these eighteen hold -1.
     */
    public HmFourLight() {
        onoff4 = -1;
        brightness1 = -1;
        brightness2 = -1;
        brightness3 = -1;
        brightness4 = -1;
        cwl1 = -1;
        cwl2 = -1;
        cwl3 = -1;
        cwl4 = -1;
        sDay4 = -1;
        sMonth4 = -1;
        sHour4 = -1;
        sMinutes4 = -1;
        eDay4 = -1;
        eMonth4 = -1;
        eHour4 = -1;
        eMinutes4 = -1;
        wf4 = -1;
    }

    /**
     * Prints this class's fields first, then appends the HmOnoff text for channels one to three,
     * so the whole state appears in one line.
     */
    @Override
    public String toString() {
        return "HmFourLight{" +
                "onoff4=" + onoff4 +
                ", brightness1=" + brightness1 +
                ", brightness2=" + brightness2 +
                ", brightness3=" + brightness3 +
                ", brightness4=" + brightness4 +
                ", cwl1=" + cwl1 +
                ", cwl2=" + cwl2 +
                ", cwl3=" + cwl3 +
                ", cwl4=" + cwl4 +
                ", sDay4=" + sDay4 +
                ", sMonth4=" + sMonth4 +
                ", sHour4=" + sHour4 +
                ", sMinutes4=" + sMinutes4 +
                ", eDay4=" + eDay4 +
                ", eMonth4=" + eMonth4 +
                ", eHour4=" + eHour4 +
                ", eMinutes4=" + eMinutes4 +
                ", wf4=" + wf4 +
                ", " + super.toString() +
                '}';
    }

    public int getOnoff4() {
        return onoff4;
    }

    public void setOnoff4(int onoff4) {
        this.onoff4 = onoff4;
    }

    public int getBrightness1() {
        return brightness1;
    }

    public void setBrightness1(int brightness1) {
        this.brightness1 = brightness1;
    }

    public int getBrightness2() {
        return brightness2;
    }

    public void setBrightness2(int brightness2) {
        this.brightness2 = brightness2;
    }

    public int getBrightness3() {
        return brightness3;
    }

    public void setBrightness3(int brightness3) {
        this.brightness3 = brightness3;
    }

    public int getBrightness4() {
        return brightness4;
    }

    public void setBrightness4(int brightness4) {
        this.brightness4 = brightness4;
    }

    public int getCwl1() {
        return cwl1;
    }

    public void setCwl1(int cwl1) {
        this.cwl1 = cwl1;
    }

    public int getCwl2() {
        return cwl2;
    }

    public void setCwl2(int cwl2) {
        this.cwl2 = cwl2;
    }

    public int getCwl3() {
        return cwl3;
    }

    public void setCwl3(int cwl3) {
        this.cwl3 = cwl3;
    }

    public int getCwl4() {
        return cwl4;
    }

    public void setCwl4(int cwl4) {
        this.cwl4 = cwl4;
    }

    public int getsDay4() {
        return sDay4;
    }

    public void setsDay4(int sDay4) {
        this.sDay4 = sDay4;
    }

    public int getsMonth4() {
        return sMonth4;
    }

    public void setsMonth4(int sMonth4) {
        this.sMonth4 = sMonth4;
    }

    public int getsHour4() {
        return sHour4;
    }

    public void setsHour4(int sHour4) {
        this.sHour4 = sHour4;
    }

    public int getsMinutes4() {
        return sMinutes4;
    }

    public void setsMinutes4(int sMinutes4) {
        this.sMinutes4 = sMinutes4;
    }

    public int geteDay4() {
        return eDay4;
    }

    public void seteDay4(int eDay4) {
        this.eDay4 = eDay4;
    }

    public int geteMonth4() {
        return eMonth4;
    }

    public void seteMonth4(int eMonth4) {
        this.eMonth4 = eMonth4;
    }

    public int geteHour4() {
        return eHour4;
    }

    public void seteHour4(int eHour4) {
        this.eHour4 = eHour4;
    }

    public int geteMinutes4() {
        return eMinutes4;
    }

    public void seteMinutes4(int eMinutes4) {
        this.eMinutes4 = eMinutes4;
    }

    public int getWf4() {
        return wf4;
    }

    public void setWf4(int wf4) {
        this.wf4 = wf4;
    }
}
