/*
 * Holds the single on/off value of a relay, which starts at Java's default 0 because no
 * constructor sets it.
 */
package com.calrezo.mqttsdk.modle;

public class HmRelay {
    private int onoff ;

    @Override
    public String toString() {
        return "HmRelay{" +
                "onoff=" + onoff +
                '}';
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }
}
