/*
 * Holds the fields of a command frame, and toByte writes them out as six big-endian 2-byte header
 * fields followed by the data bytes. Data must be set before toByte is called.
 */
package com.calrezo.mqttsdk.modle;

import com.calrezo.utils.HmUtils;

/**
 * 指令帧：infoType(2B) + destinationID(2B) + sourceID(2B) + sn(2B) + cmd(2B) + len(2B) + data
 */

public class BaseInfo {
    private int infoType;
    private int destinationID;
    private int sourceID;
    private byte sn;
    private int cmd;
    private int len;
    private byte[] data;

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setDestinationID(int destinationID) {
        this.destinationID = destinationID;
    }

    public void setSourceID(int sourceID) {
        this.sourceID = sourceID;
    }

    public void setSn(byte sn) {
        this.sn = sn;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Each int field keeps only its low 16 bits. For example, cmd 12288 is written as 0x30 0x00 at
     * bytes 8..9.
     */
    public byte[] toByte() {
        // Throws if data is still null. len is written exactly as set and is not taken from
        // data.length.
        byte[] bytes = new byte[12 + data.length];
        // sn is widened as unsigned, so sn (byte)0xFF is written as 0x00 0xFF rather than 0xFF
        // 0xFF.
        int[] header = {infoType, destinationID, sourceID, HmUtils.intType(sn), cmd, len};
        for (int i = 0; i < header.length; i++) {
            System.arraycopy(HmUtils.byteLength(header[i]), 0, bytes, i * 2, 2);
        }
        System.arraycopy(data, 0, bytes, 12, data.length);
        return bytes;
    }
}
