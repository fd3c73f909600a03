/*
 * Process-wide registry of gateway sub-devices. A lazily created singleton wraps a static
 * LinkedHashMap and a cached list snapshot, which is rebuilt after any change sets the dirty flag.
 * Each key is the parent gateway's MAC followed directly by the sub-device's MAC. As a result, the
 * same sub-device MAC under two gateways yields two separate entries.
 */
package com.calrezo.mqttsdk.manage;

import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HmSubDeviceManage {
    private static HmSubDeviceManage instance;


    public long time;

    public static HmSubDeviceManage getInstance() {
        if (instance == null) {
            instance = new HmSubDeviceManage();
        }
        return instance;
    }

    // 设备表变更后需重建列表
    private boolean dirty = false;


    public synchronized void removeAllDevice() {
        dirty = true;
        deviceMap.clear();

    }


    private HmSubDeviceManage() {
    }

    public boolean isErrorDeivce(HmSubDevice hmDevice) {
        // Returns true when the sub-device, its parent HmDevice, or either MAC is null or empty.
        // The checks are ordered so that no getter is called on a null.
        if (hmDevice == null || hmDevice.getHmDevice() == null || hmDevice.getDeviceMac() == null || hmDevice.getHmDevice().getDeviceMac() == null || hmDevice.getDeviceMac().equals("") || hmDevice.getHmDevice().getDeviceMac().equals("")) {
            return true;
        }
        return false;
    }

    //log
    public void Log(String str) {
        Logger.e(str);
    }

    // 增加设备
    public synchronized void addDevice(HmSubDevice hmDevice) {

        dirty = true;
        // Example: gateway MAC "AA" and sub-device MAC "01" give the key "AA01"; any existing
        // entry under that key is replaced.
        deviceMap.put(hmDevice.getHmDevice().getDeviceMac() + hmDevice.getDeviceMac(), hmDevice);
    }

    // 根据mac获取设备
    public synchronized HmSubDevice getDevice(String dev, String subdev) {
        // Builds the lookup key by concatenating the two MACs exactly as addDevice does.
        HmSubDevice hmDevice = deviceMap.get(dev + subdev);
        return hmDevice;
    }

    // 根据网关mac和序号获取设备
    public synchronized HmSubDevice getDevice(String gatewayMac, int subId) {
        // Scans the snapshot for the first sub-device with this index whose parent gateway MAC
        // equals gatewayMac, and returns null if none matches.
        for (HmSubDevice hmDevice : getDevices()) {
            if (hmDevice.getIndex() == subId && hmDevice.getHmDevice().getDeviceMac().equals(gatewayMac)) {
                return hmDevice;
            }
        }
        return null;
    }


    // 获取设备列表
    public synchronized ArrayList<HmSubDevice> getDevices() {
        if (dirty) {
            listDev.clear();

            synchronized (deviceMap) {
                for (Map.Entry<String, HmSubDevice> entry : deviceMap.entrySet()) {
                    listDev.add(entry.getValue());
                }
            }
            dirty = false;
        }
        return listDev;

    }

    // 修改设备信息
    public synchronized void updataDevice(HmSubDevice hmDevice) {
        dirty = true;
        // Remove-then-put moves the entry to the end of iteration order.
        deviceMap.remove(hmDevice.getHmDevice().getDeviceMac() + hmDevice.getDeviceMac());
        deviceMap.put(hmDevice.getHmDevice().getDeviceMac() + hmDevice.getDeviceMac(), hmDevice);
    }


    public void checkKeepAlive() {


    }


    /**
     * 删除指定设备
     */
    public synchronized void removeDevice(String mac) {
        // mac must be the combined gateway-plus-sub-device key that addDevice builds; a bare
        // sub-device MAC matches nothing.
        dirty = true;
        deviceMap.remove(mac);
    }

    public void setAllDeviceSsid() {


    }

    public static final LinkedHashMap<String, HmSubDevice> deviceMap = new LinkedHashMap<String, HmSubDevice>();
    public static final ArrayList<HmSubDevice> listDev = new ArrayList<HmSubDevice>();

}
