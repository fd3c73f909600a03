/*
 * Holds the status of one sub-device as plain fields, with one getter and setter each and no
 * checks or derived values. Other code fills it: in GatewayMessageTest, a sub-device info reply
 * yields an instance that is online, with LE 50, CR 255 and CG 128. A later status reply updates
 * the same kind of object to offline with LE 10. Which fields matter depends on the sub-device
 * type. For example, the tests read onoff3, onoff4, LEL2 and CW1 to CW4 for type 0x0A, and RO and
 * usbRO for type 0x43. toString prints every field for logging.
 */
package com.calrezo.mqttsdk.modle;

/**
 * 子设备状态
 */

public class HmSSBase {
    /**
     * Defaults to false, so a fresh instance reads as offline until a status is set.
     */
    private boolean online;
    /**
     * Every int field starts at 0, so a value the gateway never sent cannot be told apart from a
     * reported 0.
     */
    private int onoff;
    /**
     * onoff1 to onoff4 are separate per-channel switch values, independent of onoff; no setter
     * keeps them in step.
     */
    private int onoff1;
    private int onoff2;
    private int onoff3;
    private int onoff4;
    private int LE;
    private int CR;
    private int CG;
    private int CB;
    private int TM;
    /**
     * bpAlarm and BP are set independently; nothing here derives one from the other.
     */
    private boolean bpAlarm;
    private int BP;
    /**
     * Held as Strings and null until set; toString then prints them as 'null' in quotes.
     */
    private String hump;
    private String temp;
    private int DT;
    private int RO;
    private int usbRO;
    private String PW;
    private String ET;
    private int MA;
    private int OT;
    private int ID;
    private int IN;
    private int RE;
    /**
     * LEL1 to LEL4 and CW1 to CW4 are filled per channel for four-channel devices; the test
     * expects LEL2 to be 20 and CW1 to CW4 to be 1, 2, 3 and 4 for type 0x0A.
     */
    private int LEL1;
    private int LEL2;
    private int LEL3;
    private int LEL4;
    private int CW1;
    private int CW2;
    private int CW3;
    private int CW4;

    /**
     * Concatenation prints null Strings as the text null, so this never throws on an unset field.
     */
    @Override
    public String toString() {
        return "HmSSBase{" +
                "online=" + online +
                ", onoff=" + onoff +
                ", onoff1=" + onoff1 +
                ", onoff2=" + onoff2 +
                ", onoff3=" + onoff3 +
                ", onoff4=" + onoff4 +
                ", LE=" + LE +
                ", CR=" + CR +
                ", CG=" + CG +
                ", CB=" + CB +
                ", TM=" + TM +
                ", bpAlarm=" + bpAlarm +
                ", BP=" + BP +
                ", hump='" + hump + '\'' +
                ", temp='" + temp + '\'' +
                ", DT=" + DT +
                ", RO=" + RO +
                ", usbRO=" + usbRO +
                ", PW='" + PW + '\'' +
                ", ET='" + ET + '\'' +
                ", MA=" + MA +
                ", OT=" + OT +
                ", ID=" + ID +
                ", IN=" + IN +
                ", RE=" + RE +
                ", LEL1=" + LEL1 +
                ", LEL2=" + LEL2 +
                ", LEL3=" + LEL3 +
                ", LEL4=" + LEL4 +
                ", CW1=" + CW1 +
                ", CW2=" + CW2 +
                ", CW3=" + CW3 +
                ", CW4=" + CW4 +
                '}';
    }

    /**
     * Read by GatewayMessageTest after status replies, which can switch it from true to false.
     */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    public int getOnoff1() {
        return onoff1;
    }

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

    public int getOnoff4() {
        return onoff4;
    }

    public void setOnoff4(int onoff4) {
        this.onoff4 = onoff4;
    }

    public int getLE() {
        return LE;
    }

    public void setLE(int LE) {
        this.LE = LE;
    }

    public int getCR() {
        return CR;
    }

    public void setCR(int CR) {
        this.CR = CR;
    }

    public int getCG() {
        return CG;
    }

    public void setCG(int CG) {
        this.CG = CG;
    }

    public int getCB() {
        return CB;
    }

    public void setCB(int CB) {
        this.CB = CB;
    }

    public int getTM() {
        return TM;
    }

    public void setTM(int TM) {
        this.TM = TM;
    }

    public boolean isBpAlarm() {
        return bpAlarm;
    }

    public void setBpAlarm(boolean bpAlarm) {
        this.bpAlarm = bpAlarm;
    }

    public int getBP() {
        return BP;
    }

    public void setBP(int BP) {
        this.BP = BP;
    }

    /**
     * May return null when no humidity string was set.
     */
    public String getHump() {
        return hump;
    }

    public void setHump(String hump) {
        this.hump = hump;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public int getDT() {
        return DT;
    }

    public void setDT(int DT) {
        this.DT = DT;
    }

    public int getRO() {
        return RO;
    }

    public void setRO(int RO) {
        this.RO = RO;
    }

    /**
     * For a type 0x43 device the test expects getRO to be 1 and getUsbRO to be 0.
     */
    public int getUsbRO() {
        return usbRO;
    }

    public void setUsbRO(int usbRO) {
        this.usbRO = usbRO;
    }

    public String getPW() {
        return PW;
    }

    /**
     * Any String is stored as given; the setters do no parsing or validation.
     */
    public void setPW(String PW) {
        this.PW = PW;
    }

    public String getET() {
        return ET;
    }

    public void setET(String ET) {
        this.ET = ET;
    }

    public int getMA() {
        return MA;
    }

    public void setMA(int MA) {
        this.MA = MA;
    }

    public int getOT() {
        return OT;
    }

    public void setOT(int OT) {
        this.OT = OT;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getIN() {
        return IN;
    }

    public void setIN(int IN) {
        this.IN = IN;
    }

    public int getRE() {
        return RE;
    }

    public void setRE(int RE) {
        this.RE = RE;
    }

    public int getLEL1() {
        return LEL1;
    }

    public void setLEL1(int LEL1) {
        this.LEL1 = LEL1;
    }

    public int getLEL2() {
        return LEL2;
    }

    public void setLEL2(int LEL2) {
        this.LEL2 = LEL2;
    }

    public int getLEL3() {
        return LEL3;
    }

    public void setLEL3(int LEL3) {
        this.LEL3 = LEL3;
    }

    public int getLEL4() {
        return LEL4;
    }

    public void setLEL4(int LEL4) {
        this.LEL4 = LEL4;
    }

    public int getCW1() {
        return CW1;
    }

    public void setCW1(int CW1) {
        this.CW1 = CW1;
    }

    public int getCW2() {
        return CW2;
    }

    public void setCW2(int CW2) {
        this.CW2 = CW2;
    }

    public int getCW3() {
        return CW3;
    }

    public void setCW3(int CW3) {
        this.CW3 = CW3;
    }

    public int getCW4() {
        return CW4;
    }

    /**
     * Plain assignment; calling a setter again overwrites the earlier value.
     */
    public void setCW4(int CW4) {
        this.CW4 = CW4;
    }
}
