/*
 * Holds a thermostat's upper and lower temperature values and an enable flag. The constructor sets
 * both temperatures to -1 to mark them unset and leaves the flag at false.
 */
package com.calrezo.mqttsdk.modle;

public class HmThermostat {
    private int tempUp ;
    private int tempLow ;
    /**
     * Accessed through isEN and setEN, and toString labels it isEN.
     */
    private boolean en;

    public HmThermostat(){
        tempUp = -1;
        tempLow = -1;
    }

    @Override
    public String toString() {
        return "HmThermostat{" +
                "tempUp=" + tempUp +
                ", tempLow=" + tempLow +
                ", isEN=" + en +
                '}';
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

    public boolean isEN() {
        return en;
    }

    public void setEN(boolean EN) {
        this.en = EN;
    }
}
