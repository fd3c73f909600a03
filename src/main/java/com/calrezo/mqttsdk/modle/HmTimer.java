/*
 * Holds one timer entry as five ints: a wf value plus day, month, hour and minutes. Every field
 * starts at -1 to mark it unset, and the setters overwrite values with no range check.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 定时器模式
 */

public class HmTimer {
    private int wf ;
    private int day ;
    private int month ;
    private int hour ;
    private int minutes ;

    public HmTimer(){
        wf = -1;
        day = -1;
        month = -1;
        hour = -1;
        minutes = -1;
    }

    /**
     * Labels Day, Month, Hour and Minutes with capitals, although the fields are lowercase, so the
     * printed names differ from the field names.
     */
    @Override
    public String toString() {
        return "HmTimer{" +
                "wf=" + wf +
                ", Day=" + day +
                ", Month=" + month +
                ", Hour=" + hour +
                ", Minutes=" + minutes +
                '}';
    }

    public int getWf() {
        return wf;
    }

    public void setWf(int wf) {
        this.wf = wf;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
