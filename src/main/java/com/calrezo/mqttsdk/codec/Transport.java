/*
 * Wraps a command frame into a transport message. A key choice picks tag 1 or 2, CryptoUtils
 * encrypts the frame with that key, and a 7-byte header carrying the type, tag, command and
 * payload length goes in front.
 */
package com.calrezo.mqttsdk.codec;

import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.security.crypto.CryptoUtils;
import com.calrezo.utils.HmUtils;
import com.orhanobut.logger.Logger;

/**
 * 传输帧：byte[1] 消息类型 2，byte[3] 加密标记（1 acckey，2 aeskey），byte[4] 0x34 命令，
 * byte[5..6] 载荷长度，byte[7..] 加密后的指令帧
 */
public class Transport {
    private static final int MESSAGE_COMMAND = 2;
    private static final int TAG_COMMAND = 0x34;

    /**
     * 有aeskey时用aeskey加密，否则用acckey
     */
    public static byte[] send(HmDevice device, byte[] frame) {
        // An aeskey that is null or empty selects tag 1, the acckey; any other aeskey selects tag
        // 2.
        return send(device, frame, HmUtils.isEmptyString(device.getAeskey()) ? 1 : 2);
    }

    public static byte[] send(HmDevice device, byte[] frame, int tag) {
        byte[] payload;
        try {
            // Tag 1 uses the acckey and any other tag uses the aeskey. If encryption throws, the
            // error is logged and null is returned, so callers must check for null.
            payload = CryptoUtils.encrypt(frame, tag == 1 ? device.getAcckey() : device.getAeskey());
        } catch (Exception e) {
            Logger.e("加密失败:" + e);
            return null;
        }
        // Bytes 0 and 2 are never written and stay zero. A 16-byte frame pads to 32 bytes under
        // PKCS5, so msg is 39 bytes long and bytes 5..6 hold 0x00 0x20.
        byte[] msg = new byte[7 + payload.length];
        msg[1] = HmUtils.byteType(MESSAGE_COMMAND);
        msg[3] = HmUtils.byteType(tag);
        msg[4] = HmUtils.byteType(TAG_COMMAND);
        System.arraycopy(HmUtils.byteLength(payload.length), 0, msg, 5, 2);
        System.arraycopy(payload, 0, msg, 7, payload.length);
        return msg;
    }
}
