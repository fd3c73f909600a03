/*
 * Holds the limits of a temperature and humidity device: upper and lower humidity, upper and lower
 * temperature, and an enable flag for each of the two. The constructor marks the four limits unset
 * with -1, while both flags start false.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 温湿度设备
 */

public class HmThp {

    private int humUp ;
    private int humLow ;
    private int tempUp ;
    private int tempLow ;
    /**
     * Enable flags for the humidity and temperature limits. The spelling Enbale is carried into
     * the accessor names, so callers must use it as written.
     */
    private boolean humEnbale ;
    private boolean tempEnbale ;

    /**
     * Only the int limits get -1. The boolean flags have no unset state, so false covers both
     * disabled and never set.
     */
    public HmThp(){
        humUp = -1;
        humLow = -1;
        tempUp = -1;
        tempLow = -1;
    }

    @Override
    public String toString() {
        return "HmThp{" +
                "humUp=" + humUp +
                ", humLow=" + humLow +
                ", tempUp=" + tempUp +
                ", tempLow=" + tempLow +
                ", humEnbale=" + humEnbale +
                ", tempEnbale=" + tempEnbale +
                '}';
    }

    public int getHumUp() {
        return humUp;
    }

    public void setHumUp(int humUp) {
        this.humUp = humUp;
    }

    public int getHumLow() {
        return humLow;
    }

    public void setHumLow(int humLow) {
        this.humLow = humLow;
    }

    public int getTempUp() {
        return tempUp;
    }

    public void setTempUp(int tempUp) {
        this.tempUp = tempUp;
    }

    public int getTempLow() {
        return tempLow;
    }

    public void setTempLow(int tempLow) {
        this.tempLow = tempLow;
    }

    public boolean isHumEnbale() {
        return humEnbale;
    }

    public void setHumEnbale(boolean humEnbale) {
        this.humEnbale = humEnbale;
    }

    public boolean isTempEnbale() {
        return tempEnbale;
    }

    public void setTempEnbale(boolean tempEnbale) {
        this.tempEnbale = tempEnbale;
    }
}
