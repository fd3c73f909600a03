/*
 * Holds a module's MAC, IP and mid as three strings. Each has a plain getter and setter with no
 * checks, and all start null.
 */
package com.calrezo.mqttsdk.modle;

/**智能模块的相关信息
 *
 */

public class ModuleInfo {
    private String mac ;
    private String moduleIP ;
    private String mid ;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModuleIP() {
        return moduleIP;
    }

    public void setModuleIP(String moduleIP) {
        this.moduleIP = moduleIP;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }
}
