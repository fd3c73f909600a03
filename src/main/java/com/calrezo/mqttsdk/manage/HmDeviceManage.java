/*
 * Process-wide registry of gateway devices, keyed by MAC address. A lazily created singleton wraps
 * a static LinkedHashMap, so entries iterate in insertion order. It also keeps a cached ArrayList
 * snapshot, which getDevices rebuilds only after add, update, remove or clear have set the dirty
 * flag. Lookups by MAC go straight to the map, while lookups by ID scan the snapshot.
 */
package com.calrezo.mqttsdk.manage;

import com.calrezo.mqttsdk.modle.HmDevice;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 管理对象表
 */
public class HmDeviceManage {
    private static HmDeviceManage instance;


    public long time;

    public static HmDeviceManage getInstance() {
        if (instance == null) {
            instance = new HmDeviceManage();
        }
        return instance;
    }

    // 设备表变更后需重建列表
    private boolean dirty = false;


    public synchronized void removeAllDevice() {
        dirty = true;
        deviceMap.clear();

    }


    private HmDeviceManage() {
    }

    /**
     * Returns true for a null device or for a null or empty MAC; any other device counts as valid.
     */
    public boolean isErrorDeivce(HmDevice hmDevice) {
        if (hmDevice != null && hmDevice.getDeviceMac() != null && hmDevice.getDeviceMac().equals("") == false)
            return false;
        else {
            return true;
        }
    }

    ///log
    public void Log(String str) {
        Logger.e(str);
    }

    // 增加设备
    public synchronized void addDevice(HmDevice hmDevice) {

        Log("添加设备咯" + hmDevice.toString());

        dirty = true;
        // A device with a MAC already present replaces the old entry but keeps that entry's
        // position in iteration order.
        deviceMap.put(hmDevice.getDeviceMac(), hmDevice);
    }

    // 根据mac获取设备
    public synchronized HmDevice getDevice(String mac) {
        HmDevice hmDevice = deviceMap.get(mac);
        return hmDevice;
    }

    // 根据id获取设备
    public synchronized HmDevice getDevice(int id) {
        // Linear scan of the snapshot that returns the first device whose ID matches, or null.
        for (HmDevice hmDevice : getDevices()) {
            if (hmDevice.getDeviceID() == id) {
                return hmDevice;
            }
        }
        return null;
    }

    // 获取设备列表
    public synchronized ArrayList<HmDevice> getDevices() {
        // The same static list object is returned every time. It is cleared and refilled from the
        // map on the first call after any change, so a caller holding it sees its contents change.
        if (dirty) {
            listDev.clear();

            synchronized (deviceMap) {
                for (Map.Entry<String, HmDevice> entry : deviceMap.entrySet()) {
                    listDev.add(entry.getValue());
                }
            }
            dirty = false;
        }
        return listDev;

    }


    // 修改设备信息
    public synchronized void updataDevice(HmDevice hmDevice) {
        dirty = true;
        // Removing before putting moves the entry to the end of iteration order; a plain put would
        // keep its old position.
        deviceMap.remove(hmDevice.getDeviceMac());
        deviceMap.put(hmDevice.getDeviceMac(), hmDevice);
    }


    public void checkKeepAlive() {


    }


    /**
     * 删除指定设备
     */
    public synchronized void removeDevice(String mac) {

        dirty = true;
        deviceMap.remove(mac);

    }

    public void setAllDeviceSsid() {


    }

    public static final LinkedHashMap<String, HmDevice> deviceMap = new LinkedHashMap<String, HmDevice>();
    public static final ArrayList<HmDevice> listDev = new ArrayList<HmDevice>();
}
