/*
 * Holds a gateway's configuration values as plain ints: alarm and sound levels, language, light
 * level and light switch, two timers and an arm type. Each value starts at -1 and changes only
 * through its setter, which stores what it gets without a range check.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 网关配置信息
 */

public class HmGatewayInfo {
    private int alarmlevel;
    private int soundlevel;
    private int betimer;
    private int gwlanguage;
    private int gwlightlevel;
    private int gwlightonoff;
    private int lgtimer;
    private int armtype;

    /**
     * -1 marks a value as not set, so a stored 0 can be told apart from an unset one.
     */
    public HmGatewayInfo() {
        alarmlevel = -1;
        soundlevel = -1;
        betimer = -1;
        gwlanguage = -1;
        gwlightlevel = -1;
        gwlightonoff = -1;
        lgtimer = -1;
        armtype = -1;
    }

    /**
     * Prints every field, including those still at -1, so unset values show up in logs as -1.
     */
    @Override
    public String toString() {
        return "HmGatewayInfo{" +
                "alarmlevel=" + alarmlevel +
                ", soundlevel=" + soundlevel +
                ", betimer=" + betimer +
                ", gwlanguage=" + gwlanguage +
                ", gwlightlevel=" + gwlightlevel +
                ", gwlightonoff=" + gwlightonoff +
                ", lgtimer=" + lgtimer +
                ", armtype=" + armtype +
                '}';
    }

    public int getAlarmlevel() {
        return alarmlevel;
    }

    public void setAlarmlevel(int alarmlevel) {
        this.alarmlevel = alarmlevel;
    }

    public int getSoundlevel() {
        return soundlevel;
    }

    public void setSoundlevel(int soundlevel) {
        this.soundlevel = soundlevel;
    }

    public int getBetimer() {
        return betimer;
    }

    public void setBetimer(int betimer) {
        this.betimer = betimer;
    }

    public int getGwlanguage() {
        return gwlanguage;
    }

    public void setGwlanguage(int gwlanguage) {
        this.gwlanguage = gwlanguage;
    }

    public int getGwlightlevel() {
        return gwlightlevel;
    }

    public void setGwlightlevel(int gwlightlevel) {
        this.gwlightlevel = gwlightlevel;
    }

    public int getGwlightonoff() {
        return gwlightonoff;
    }

    public void setGwlightonoff(int gwlightonoff) {
        this.gwlightonoff = gwlightonoff;
    }

    public int getLgtimer() {
        return lgtimer;
    }

    public void setLgtimer(int lgtimer) {
        this.lgtimer = lgtimer;
    }

    public int getArmtype() {
        return armtype;
    }

    public void setArmtype(int armtype) {
        this.armtype = armtype;
    }
}
