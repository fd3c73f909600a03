package com.calrezo.mqttsdk.modle;

/**
 * HM-S3-SL声光报警器
 *
 * "Device.Advertise",//听用户的要加广告可以用这个字段
 * LEA" : "170228113214", American date firmware version
 * "UID" : "40", User ID
 * "USL" : "131",//声光报警器声(点)
 * "HEI" : "@ELE", Electricity
 * "CON" : 20, connection state
 * "HEI" : "@ELE", Electricity
 */

public class HmSoundLightAlarm {
    private int onoff ;
    private int alarmTimer ;

    /**
     * Both fields start at -1, the unset value used across these models, so 0 stays a real onoff
     * or timer value.
     */
    public HmSoundLightAlarm(){
        onoff = -1;
        alarmTimer = -1;
    }

    @Override
    public String toString() {
        return "HmSoundLightAlarm{" +
                "onoff=" + onoff +
                ", alarmTimer=" + alarmTimer +
                '}';
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    public int getAlarmTimer() {
        return alarmTimer;
    }

    public void setAlarmTimer(int alarmTimer) {
        this.alarmTimer = alarmTimer;
    }
}
