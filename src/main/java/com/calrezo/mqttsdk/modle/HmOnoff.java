/*
 * Holds the state of a switch with up to three channels. Each channel has an onoff value and one
 * timer, made of an s group and an e group of day, month, hour and minute, plus a wf value. The
 * channel number is the name suffix, so sHour2 belongs to channel two. Every field starts at -1
 * and changes only through its setter, which stores the value unchecked; HmFourLight extends this
 * class with a fourth channel.
 */
package com.calrezo.mqttsdk.modle;

/**
 * ON/OFF开关（一至三路）
 */

public class HmOnoff {
    /**
     * One switch value per channel, with the channel number as the suffix; each is -1 until set.
     */
    private int onoff1;
    private int onoff2;
    private int onoff3;
    /**
     * Channel one's timer: an s group and an e group, each of day, month, hour and minute,
     * followed by wf1. For example, setsMonth1(3), setsDay1(1), setsHour1(8) and setsMinutes1(30)
     * give an s time of month 3, day 1, 08:30, while the e fields stay at -1.
     */
    private int sDay1;
    private int sMonth1;
    private int sHour1;
    private int sMinutes1;
    private int eDay1;
    private int eMonth1;
    private int eHour1;
    private int eMinutes1;
    private int wf1;
    /**
     * Channel two's timer uses the same nine-field layout as channel one.
     */
    private int sDay2;
    private int sMonth2;
    private int sHour2;
    private int sMinutes2;
    private int eDay2;
    private int eMonth2;
    private int eHour2;
    private int eMinutes2;
    private int wf2;
    /**
     * Channel three's timer. HmFourLight adds channel four's timer with the suffix 4.
     */
    private int sDay3;
    private int sMonth3;
    private int sHour3;
    private int sMinutes3;
    private int eDay3;
    private int eMonth3;
    private int eHour3;
    private int eMinutes3;
    private int wf3;

    /**
     * Sets all thirty fields to -1 as the not-set mark. Java runs this before any subclass
     * constructor, so a new HmFourLight also starts with these thirty at -1.
     */
    public HmOnoff() {
        onoff1 = -1;
        onoff2 = -1;
        onoff3 = -1;
        sDay1 = -1;
        sMonth1 = -1;
        sHour1 = -1;
        sMinutes1 = -1;
        eDay1 = -1;
        eMonth1 = -1;
        eHour1 = -1;
        eMinutes1 = -1;
        wf1 = -1;
        sDay2 = -1;
        sMonth2 = -1;
        sHour2 = -1;
        sMinutes2 = -1;
        eDay2 = -1;
        eMonth2 = -1;
        eHour2 = -1;
        eMinutes2 = -1;
        wf2 = -1;
        sDay3 = -1;
        sMonth3 = -1;
        sHour3 = -1;
        sMinutes3 = -1;
        eDay3 = -1;
        eMonth3 = -1;
        eHour3 = -1;
        eMinutes3 = -1;
        wf3 = -1;
    }

    /**
     * Lists the fields channel by channel; HmFourLight appends this text after its own fields.
     */
    @Override
    public String toString() {
        return "HmOnoff{" +
                "onoff1=" + onoff1 +
                ", onoff2=" + onoff2 +
                ", onoff3=" + onoff3 +
                ", sDay1=" + sDay1 +
                ", sMonth1=" + sMonth1 +
                ", sHour1=" + sHour1 +
                ", sMinutes1=" + sMinutes1 +
                ", eDay1=" + eDay1 +
                ", eMonth1=" + eMonth1 +
                ", eHour1=" + eHour1 +
                ", eMinutes1=" + eMinutes1 +
                ", wf1=" + wf1 +
                ", sDay2=" + sDay2 +
                ", sMonth2=" + sMonth2 +
                ", sHour2=" + sHour2 +
                ", sMinutes2=" + sMinutes2 +
                ", eDay2=" + eDay2 +
                ", eMonth2=" + eMonth2 +
                ", eHour2=" + eHour2 +
                ", eMinutes2=" + eMinutes2 +
                ", wf2=" + wf2 +
                ", sDay3=" + sDay3 +
                ", sMonth3=" + sMonth3 +
                ", sHour3=" + sHour3 +
                ", sMinutes3=" + sMinutes3 +
                ", eDay3=" + eDay3 +
                ", eMonth3=" + eMonth3 +
                ", eHour3=" + eHour3 +
                ", eMinutes3=" + eMinutes3 +
                ", wf3=" + wf3 +
                '}';
    }

    public int getOnoff1() {
        return onoff1;
    }

    /**
     * Stores the value as given with no range check; passing -1 marks the channel as unset again.
     */
    public void setOnoff1(int onoff1) {
        this.onoff1 = onoff1;
    }

    public int getOnoff2() {
        return onoff2;
    }

    public void setOnoff2(int onoff2) {
        this.onoff2 = onoff2;
    }

    public int getOnoff3() {
        return onoff3;
    }

    public void setOnoff3(int onoff3) {
        this.onoff3 = onoff3;
    }

    public int getsDay1() {
        return sDay1;
    }

    /**
     * The day is not checked against the month, so setsDay1(31) together with setsMonth1(2) is
     * stored as is.
     */
    public void setsDay1(int sDay1) {
        this.sDay1 = sDay1;
    }

    public int getsMonth1() {
        return sMonth1;
    }

    public void setsMonth1(int sMonth1) {
        this.sMonth1 = sMonth1;
    }

    public int getsHour1() {
        return sHour1;
    }

    /**
     * Any int is accepted, so 23 and 25 are stored alike and neither is rejected here.
     */
    public void setsHour1(int sHour1) {
        this.sHour1 = sHour1;
    }

    public int getsMinutes1() {
        return sMinutes1;
    }

    public void setsMinutes1(int sMinutes1) {
        this.sMinutes1 = sMinutes1;
    }

    public int geteDay1() {
        return eDay1;
    }

    public void seteDay1(int eDay1) {
        this.eDay1 = eDay1;
    }

    public int geteMonth1() {
        return eMonth1;
    }

    public void seteMonth1(int eMonth1) {
        this.eMonth1 = eMonth1;
    }

    public int geteHour1() {
        return eHour1;
    }

    public void seteHour1(int eHour1) {
        this.eHour1 = eHour1;
    }

    public int geteMinutes1() {
        return eMinutes1;
    }

    public void seteMinutes1(int eMinutes1) {
        this.eMinutes1 = eMinutes1;
    }

    public int getWf1() {
        return wf1;
    }

    public void setWf1(int wf1) {
        this.wf1 = wf1;
    }

    public int getsDay2() {
        return sDay2;
    }

    public void setsDay2(int sDay2) {
        this.sDay2 = sDay2;
    }

    public int getsMonth2() {
        return sMonth2;
    }

    public void setsMonth2(int sMonth2) {
        this.sMonth2 = sMonth2;
    }

    public int getsHour2() {
        return sHour2;
    }

    public void setsHour2(int sHour2) {
        this.sHour2 = sHour2;
    }

    public int getsMinutes2() {
        return sMinutes2;
    }

    public void setsMinutes2(int sMinutes2) {
        this.sMinutes2 = sMinutes2;
    }

    public int geteDay2() {
        return eDay2;
    }

    public void seteDay2(int eDay2) {
        this.eDay2 = eDay2;
    }

    public int geteMonth2() {
        return eMonth2;
    }

    public void seteMonth2(int eMonth2) {
        this.eMonth2 = eMonth2;
    }

    public int geteHour2() {
        return eHour2;
    }

    public void seteHour2(int eHour2) {
        this.eHour2 = eHour2;
    }

    public int geteMinutes2() {
        return eMinutes2;
    }

    public void seteMinutes2(int eMinutes2) {
        this.eMinutes2 = eMinutes2;
    }

    public int getWf2() {
        return wf2;
    }

    public void setWf2(int wf2) {
        this.wf2 = wf2;
    }

    public int getsDay3() {
        return sDay3;
    }

    public void setsDay3(int sDay3) {
        this.sDay3 = sDay3;
    }

    public int getsMonth3() {
        return sMonth3;
    }

    public void setsMonth3(int sMonth3) {
        this.sMonth3 = sMonth3;
    }

    public int getsHour3() {
        return sHour3;
    }

    public void setsHour3(int sHour3) {
        this.sHour3 = sHour3;
    }

    public int getsMinutes3() {
        return sMinutes3;
    }

    public void setsMinutes3(int sMinutes3) {
        this.sMinutes3 = sMinutes3;
    }

    public int geteDay3() {
        return eDay3;
    }

    public void seteDay3(int eDay3) {
        this.eDay3 = eDay3;
    }

    public int geteMonth3() {
        return eMonth3;
    }

    public void seteMonth3(int eMonth3) {
        this.eMonth3 = eMonth3;
    }

    public int geteHour3() {
        return eHour3;
    }

    public void seteHour3(int eHour3) {
        this.eHour3 = eHour3;
    }

    public int geteMinutes3() {
        return eMinutes3;
    }

    public void seteMinutes3(int eMinutes3) {
        this.eMinutes3 = eMinutes3;
    }

    public int getWf3() {
        return wf3;
    }

    public void setWf3(int wf3) {
        this.wf3 = wf3;
    }
}
