/*
 * Holds a metering plug's switch value and one timer. The timer is two times, the s group and the
 * e group, each given as day, month, hour and minute, plus a wf value. Every field starts at -1,
 * and HmCurtainController inherits them all.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 计量插座
 */

public class HmEPlug {
    private int onoff;
    private int sDay;
    private int sMonth;
    private int sHour;
    private int sMinutes;
    private int eDay;
    private int eMonth;
    private int eHour;
    private int eMinutes;
    private int wf;

    /**
     * -1 marks each field as not set, so an unset field can be told apart from a real 0. No setter
     * checks ranges, so setsHour(25) is stored as given.
     */
    public HmEPlug() {
        onoff = -1;
        sDay = -1;
        sMonth = -1;
        sHour = -1;
        sMinutes = -1;
        eDay = -1;
        eMonth = -1;
        eHour = -1;
        eMinutes = -1;
        wf = -1;
    }

    /**
     * HmCurtainController.toString embeds this text after its own MA value.
     */
    @Override
    public String toString() {
        return "HmEPlug{" +
                "onoff=" + onoff +
                ", sDay=" + sDay +
                ", sMonth=" + sMonth +
                ", sHour=" + sHour +
                ", sMinutes=" + sMinutes +
                ", eDay=" + eDay +
                ", eMonth=" + eMonth +
                ", eHour=" + eHour +
                ", eMinutes=" + eMinutes +
                ", wf=" + wf +
                '}';
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    public int getsDay() {
        return sDay;
    }

    public void setsDay(int sDay) {
        this.sDay = sDay;
    }

    public int getsMonth() {
        return sMonth;
    }

    public void setsMonth(int sMonth) {
        this.sMonth = sMonth;
    }

    public int getsHour() {
        return sHour;
    }

    public void setsHour(int sHour) {
        this.sHour = sHour;
    }

    public int getsMinutes() {
        return sMinutes;
    }

    public void setsMinutes(int sMinutes) {
        this.sMinutes = sMinutes;
    }

    public int geteDay() {
        return eDay;
    }

    public void seteDay(int eDay) {
        this.eDay = eDay;
    }

    public int geteMonth() {
        return eMonth;
    }

    public void seteMonth(int eMonth) {
        this.eMonth = eMonth;
    }

    public int geteHour() {
        return eHour;
    }

    public void seteHour(int eHour) {
        this.eHour = eHour;
    }

    public int geteMinutes() {
        return eMinutes;
    }

    public void seteMinutes(int eMinutes) {
        this.eMinutes = eMinutes;
    }

    public int getWf() {
        return wf;
    }

    public void setWf(int wf) {
        this.wf = wf;
    }
}
