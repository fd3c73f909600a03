/*
 * Holds the settings of an RGB light as ints: on/off, brightness, separate red, green and blue
 * values, a wf value and two Day/Month/Hour/Minutes sets. The constructor marks every field unset
 * with -1, the setters fill in what a caller wants, and toString prints all fields. Unlike HmPlug,
 * this class has no JSON method, so no stripping of -1 values is done here.
 */
package com.calrezo.mqttsdk.modle;

/**
 * RGB设备灯
 */

public class HmRgb {
    private int onoff ;
    private int brightness ;
    /**
     * Red, green and blue are each held as a separate int, with no range enforced by the setters.
     */
    private int colorR ;
    private int colorG ;
    private int colorB ;
    private int wf;
    /**
     * Day, month, hour and minutes of the first time set. The e-prefixed fields below form a
     * second set with the same layout.
     */
    private int sDay ;
    private int sMonth ;
    private int sHour ;
    private int sMinutes ;
    private int eDay ;
    private int eMonth ;
    private int eHour ;
    private int eMinutes ;

    /**
     * -1 marks a field as unset, the same marker HmPlug.getJsonString strips, so 0 remains a
     * usable value such as brightness 0.
     */
    public HmRgb(){
        onoff = -1;
        brightness = -1;
        colorR = -1;
        colorG = -1;
        colorB = -1;
        wf = -1;
        sDay = -1;
        sMonth = -1;
        sHour = -1;
        sMinutes = -1;
        eDay = -1;
        eMonth = -1;
        eHour = -1;
        eMinutes = -1;
    }

    @Override
    public String toString() {
        return "HmRgb{" +
                "onoff=" + onoff +
                ", brightness=" + brightness +
                ", colorR=" + colorR +
                ", colorG=" + colorG +
                ", colorB=" + colorB +
                ", wf=" + wf +
                ", sDay=" + sDay +
                ", sMonth=" + sMonth +
                ", sHour=" + sHour +
                ", sMinutes=" + sMinutes +
                ", eDay=" + eDay +
                ", eMonth=" + eMonth +
                ", eHour=" + eHour +
                ", eMinutes=" + eMinutes +
                '}';
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColorR() {
        return colorR;
    }

    public void setColorR(int colorR) {
        this.colorR = colorR;
    }

    public int getColorG() {
        return colorG;
    }

    public void setColorG(int colorG) {
        this.colorG = colorG;
    }

    public int getColorB() {
        return colorB;
    }

    public void setColorB(int colorB) {
        this.colorB = colorB;
    }

    public int getWf() {
        return wf;
    }

    public void setWf(int wf) {
        this.wf = wf;
    }

    /**
     * Accessors keep the field's lowercase first letter (getsDay, seteHour), so code that looks
     * them up by name must use that spelling.
     */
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

    /**
      "LE":136,//开，关
      "LBR":137,//亮度
      "CR":138,//Red
      "CG":139,//Green
      "CB":140,//Blue
     */
}
