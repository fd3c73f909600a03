/*
 * Holds the settings of a plug with a power channel and a USB channel as twenty int fields and
 * turns them into JSON. The constructor sets every field to -1, which marks it as unset. Callers
 * then set only the values they want through the setters. getJsonString serializes the object with
 * Gson and strips each field still at -1, so the output carries only what was set. toString lists
 * all fields, unset ones included.
 */
package com.calrezo.mqttsdk.modle;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrezo.utils.Convert;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能插座模式
 */

public class HmPlug {
    /**
     * First of two groups of ten ints with the same shape, prefixed power and usb: an onoff value,
     * a wf value, then two Day/Month/Hour/Minutes sets.
     */
    private int poweronoff ;
    private int powerwf ;
    private int powersDay ;
    private int powersMonth ;
    private int powersHour ;
    private int powersMinutes ;
    private int powereDay ;
    private int powereMonth ;
    private int powereHour ;
    private int powereMinutes ;
    /**
     * The usb group mirrors the power group field for field, and getJsonString's name list must
     * hold the names of both groups.
     */
    private int usbonoff ;
    private int usbwf ;
    private int usbsDay ;
    private int usbsMonth ;
    private int usbsHour ;
    private int usbsMinutes ;
    private int usbeDay ;
    private int usbeMonth ;
    private int usbeHour ;
    private int usbeMinutes ;

    /**
     * Starts every field at -1 rather than Java's default 0, so 0 stays a value a caller can send,
     * while a field left untouched is dropped by getJsonString.
     */
    public HmPlug(){
        poweronoff = -1;
        powerwf = -1;
        powersDay = -1;
        powersMonth = -1;
        powersHour = -1;
        powersMinutes = -1;
        powereDay = -1;
        powereMonth = -1;
        powereHour = -1;
        powereMinutes = -1;
        usbonoff = -1;
        usbwf = -1;
        usbsDay = -1;
        usbsMonth = -1;
        usbsHour = -1;
        usbsMinutes = -1;
        usbeDay = -1;
        usbeMonth = -1;
        usbeHour = -1;
        usbeMinutes = -1;
    }

    @Override
    public String toString() {
        return "HmPlug{" +
                "poweronoff=" + poweronoff +
                ", powerwf=" + powerwf +
                ", powersDay=" + powersDay +
                ", powersMonth=" + powersMonth +
                ", powersHour=" + powersHour +
                ", powersMinutes=" + powersMinutes +
                ", powereDay=" + powereDay +
                ", powereMonth=" + powereMonth +
                ", powereHour=" + powereHour +
                ", powereMinutes=" + powereMinutes +
                ", usbonoff=" + usbonoff +
                ", usbwf=" + usbwf +
                ", usbsDay=" + usbsDay +
                ", usbsMonth=" + usbsMonth +
                ", usbsHour=" + usbsHour +
                ", usbsMinutes=" + usbsMinutes +
                ", usbeDay=" + usbeDay +
                ", usbeMonth=" + usbeMonth +
                ", usbeHour=" + usbeHour +
                ", usbeMinutes=" + usbeMinutes +
                '}';
    }

    /**
     * 序列化为json串，并去掉值为-1（未设置）的字段
     */
    public String getJsonString(){

        String str = "";
        // The exclusion strategy skips no class and no field, so Gson writes all twenty fields,
        // including those at -1. The removal of unset fields happens afterwards on the text.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {

                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                    public boolean shouldSkipField(FieldAttributes f) {
                        return false;
                    }

                })
                .create();

        // Any exception while serializing or stripping is caught and dropped. If toJson throws,
        // the method returns the empty string; if a later step throws, it returns the text as
        // stripped up to that point.
        try {


            // By default Gson writes fields with their Java names as keys, giving entries such as
            // "poweronoff":-1 that the loop below matches by name.
            str = gson.toJson(this);


            // Names of all twenty fields, in declaration order. A field missing from this list
            // keeps its -1 entry in the output, so a new field must be added both to the class and
            // here.
            String nameArray[] =
                    {"poweronoff","powerwf","powersDay",
                            "powersMonth","powersHour","powersMinutes",
                            "powereDay","powereMonth","powereHour",
                            "powereMinutes","usbonoff","usbwf",
                            "usbsDay","usbsMonth","usbsHour",
                            "usbsMinutes","usbeDay","usbeMonth",
                            "usbeHour","usbeMinutes"};

            // For each name, the loop builds the one-entry map {name: -1} and turns it into JSON
            // with Convert.getJSONStr. With the braces dropped, this leaves the bare pair text P
            // that stands for that field's unset entry.
            for (String s : nameArray){
                Map<String,Integer> map = new HashMap<>();
                map.put(s,-1);
                // replaceAll takes a regular expression, so the opening brace is escaped because
                // it would otherwise start a quantifier; a lone closing brace already matches
                // literally.
                String tmp = Convert.getJSONStr(map).replaceAll("\\{","").replaceAll("}","");
                // The four replacements remove P together with the comma that joins it to a
                // neighbour, widest form first. ",P," becomes a single comma (an entry in the
                // middle), then ",P" is removed (last entry), then "P," (first entry), then P
                // alone (only entry).
                str = str.replaceAll(","+tmp+",",",");
                str = str.replaceAll(","+tmp,"");
                // Example: for {P,"powerwf":5}, P sits first, so only this form matches and the
                // text becomes {"powerwf":5}.
                str = str.replaceAll(tmp+",","");
                str = str.replaceAll(tmp,"");
            }






        } catch (Exception e){

        }



        // When every field is still -1 and each pair text matches Gson's entry, each pass removes
        // the current first entry and the last one goes by the bare form, leaving {}.
        return str;
    }
    /**
     * Getters and setters pass values through unchecked. Setting a field back to -1 makes
     * getJsonString omit it again.
     */
    public int getPoweronoff() {
        return poweronoff;
    }

    public void setPoweronoff(int poweronoff) {
        this.poweronoff = poweronoff;
    }

    public int getPowerwf() {
        return powerwf;
    }

    public void setPowerwf(int powerwf) {
        this.powerwf = powerwf;
    }

    public int getPowersDay() {
        return powersDay;
    }

    public void setPowersDay(int powersDay) {
        this.powersDay = powersDay;
    }

    public int getPowersMonth() {
        return powersMonth;
    }

    public void setPowersMonth(int powersMonth) {
        this.powersMonth = powersMonth;
    }

    public int getPowersHour() {
        return powersHour;
    }

    public void setPowersHour(int powersHour) {
        this.powersHour = powersHour;
    }

    public int getPowersMinutes() {
        return powersMinutes;
    }

    public void setPowersMinutes(int powersMinutes) {
        this.powersMinutes = powersMinutes;
    }

    public int getPowereDay() {
        return powereDay;
    }

    public void setPowereDay(int powereDay) {
        this.powereDay = powereDay;
    }

    public int getPowereMonth() {
        return powereMonth;
    }

    public void setPowereMonth(int powereMonth) {
        this.powereMonth = powereMonth;
    }

    public int getPowereHour() {
        return powereHour;
    }

    public void setPowereHour(int powereHour) {
        this.powereHour = powereHour;
    }

    public int getPowereMinutes() {
        return powereMinutes;
    }

    public void setPowereMinutes(int powereMinutes) {
        this.powereMinutes = powereMinutes;
    }

    public int getUsbonoff() {
        return usbonoff;
    }

    public void setUsbonoff(int usbonoff) {
        this.usbonoff = usbonoff;
    }

    public int getUsbwf() {
        return usbwf;
    }

    public void setUsbwf(int usbwf) {
        this.usbwf = usbwf;
    }

    public int getUsbsDay() {
        return usbsDay;
    }

    public void setUsbsDay(int usbsDay) {
        this.usbsDay = usbsDay;
    }

    public int getUsbsMonth() {
        return usbsMonth;
    }

    public void setUsbsMonth(int usbsMonth) {
        this.usbsMonth = usbsMonth;
    }

    public int getUsbsHour() {
        return usbsHour;
    }

    public void setUsbsHour(int usbsHour) {
        this.usbsHour = usbsHour;
    }

    public int getUsbsMinutes() {
        return usbsMinutes;
    }

    public void setUsbsMinutes(int usbsMinutes) {
        this.usbsMinutes = usbsMinutes;
    }

    public int getUsbeDay() {
        return usbeDay;
    }

    public void setUsbeDay(int usbeDay) {
        this.usbeDay = usbeDay;
    }

    public int getUsbeMonth() {
        return usbeMonth;
    }

    public void setUsbeMonth(int usbeMonth) {
        this.usbeMonth = usbeMonth;
    }

    public int getUsbeHour() {
        return usbeHour;
    }

    public void setUsbeHour(int usbeHour) {
        this.usbeHour = usbeHour;
    }

    public int getUsbeMinutes() {
        return usbeMinutes;
    }

    public void setUsbeMinutes(int usbeMinutes) {
        this.usbeMinutes = usbeMinutes;
    }

}
