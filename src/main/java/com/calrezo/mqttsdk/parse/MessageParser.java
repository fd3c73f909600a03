/*
 * Decodes binary gateway frames into device models and HmNetListener callbacks. dispatchMessage
 * reads the frame header, decrypts the payload with decryptPayload according to the tag byte, and
 * routes by message type. Command replies go to handleCommand, which reads OID, length and status
 * from the decrypted payload. On success it passes the payload to one per-OID handler that reads
 * fields at fixed offsets; any other status goes to handleErrorCode. Shared state lives in the
 * HmDeviceManage and HmSubDeviceManage singletons and on the HmDevice itself. Tag 2 frames need
 * the AES key stored by handleAesKey, and sub-device status and setting replies need the
 * sub-device already registered by handleSubDeviceInfo.
 */
package com.calrezo.mqttsdk.parse;

import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.listtner.HmNetListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmEPlug;
import com.calrezo.mqttsdk.modle.HmFourLight;
import com.calrezo.mqttsdk.modle.HmGatewayInfo;
import com.calrezo.mqttsdk.modle.HmOnoff;
import com.calrezo.mqttsdk.modle.HmPlug;
import com.calrezo.mqttsdk.modle.HmRelay;
import com.calrezo.mqttsdk.modle.HmRgb;
import com.calrezo.mqttsdk.modle.HmSSBase;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmThp;
import com.calrezo.mqttsdk.modle.HmTimer;
import com.calrezo.security.crypto.CryptoUtils;
import com.calrezo.utils.HmUtils;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Message parsing entry point for MQTT SDK.
 * Converts raw byte[] data from gateway into model objects and fires callbacks.
 *
 * Frame layout as read here:
 *   Byte[1]    = message type
 *   Byte[3]    = encryption tag (1 = acckey, 2 = aeskey, otherwise plain)
 *   Byte[4]    = command byte (0x34 = command, 0x35 = pass-through data)
 *   Byte[5..6] = length
 *   Byte[7..N] = payload
 */
public class MessageParser {

    /**
     * The reply is rendered as hex text and compared, after trimming, with the fixed string
     * "3321". On a match the device state becomes 0, the device is registered in HmDeviceManage
     * and onDeviceStateChanged fires with 0. Any other reply sets state 1 and registers the device
     * without a callback. The device therefore ends up in the manager in both branches, and only
     * the matching reply produces a listener event.
     */
    public static void handleHandshake(HmDevice device, byte[] bytes, HmNetListener listener) {
        String hex = HmUtils.getHexBinString(bytes);
        if (hex.trim().equals("3321")) {
            device.setDeviceStates(0);
            HmDeviceManage.getInstance().addDevice(device);
            listener.onDeviceStateChanged(device, 0);
        } else {
            device.setDeviceStates(1);
            HmDeviceManage.getInstance().addDevice(device);
        }
    }

    /**
     * Every frame first marks the device state 1 and registers it again, before any length or
     * content check. Even a frame that is dropped for being too short therefore still updates the
     * device state.
     */
    public static void dispatchMessage(HmDevice device, byte[] msgInfo, HmNetListener listener) {
        device.setDeviceStates(1);
        HmDeviceManage.getInstance().addDevice(device);

        // The header runs through byte 6, and the payload copy below starts at index 7, so a
        // shorter frame returns with no callback. An exactly 7-byte frame passes and yields an
        // empty payload.
        if (msgInfo.length < 7) return;

        // Byte[1] = msgType (must be signed-to-unsigned conversion)
        int msgType = HmUtils.intType(msgInfo[1]);

        // Byte[3] = encryption tag
        int intTag = HmUtils.intType(msgInfo[3]);

        // Byte[5..6] = length
        int msgLen = HmUtils.intLength(new byte[]{msgInfo[5], msgInfo[6]});

        // Payload starts at byte[7]
        byte[] textInfo = new byte[msgInfo.length - 7];
        // The payload is sized from the frame's actual length, not from msgLen. For example, a
        // 20-byte frame gives a 13-byte textInfo holding frame bytes 7 to 19. msgLen is only
        // handed on to logPassData.
        System.arraycopy(msgInfo, 7, textInfo, 0, textInfo.length);

        // Decryption runs before the type switch. When it fails, decryptPayload has already called
        // onError and returned null, so no message type is processed, not even the types that only
        // forward the raw frame.
        byte[] data = decryptPayload(device, intTag, textInfo, listener);
        if (data == null) return;

        // Byte[4] = command byte
        int intMsgTag = HmUtils.intType(msgInfo[4]);

        // Only types 2, 3 and 11 look at the payload. Types 1, 4 to 10, 12 to 21 and 33 all hand
        // the whole raw frame, header included, to onError. Type values not listed, such as 0 or
        // 22 to 32, fall to default and produce nothing.
        switch (msgType) {
            case 1:
                listener.onError(device, msgInfo);
                break;

            case 2:
            case 3:
                // Inside types 2 and 3, command byte 0x34 marks a command reply that handleCommand
                // parses, and 0x35 marks pass-through data that is only logged. Any other command
                // byte ends the frame with no callback.
                if (intMsgTag == 0x34) {
                    handleCommand(device, data, listener);
                } else if (intMsgTag == 0x35) {
                    logPassData(device, data, msgLen, listener);
                }
                break;

            case 4:
                listener.onError(device, msgInfo);
                break;

            case 6:
                listener.onError(device, msgInfo);
                break;

            case 8:
                listener.onError(device, msgInfo);
                break;

            case 5:
            case 7:
            case 9:
                listener.onError(device, msgInfo);
                break;

            case 10:
                listener.onError(device, msgInfo);
                break;

            case 11:
                // Type 11 logs textInfo, the payload as it arrived before decryption, not the
                // decrypted data used by the other branches.
                logPayload(device, textInfo, listener);
                break;

            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                listener.onError(device, msgInfo);
                break;

            case 33:
                listener.onError(device, msgInfo);
                break;

            default:
                break;
        }
    }

    /**
     * Pass-through data is written to the log as hex and raises no listener callback.
     */
    private static void logPassData(HmDevice device, byte[] data, int length, HmNetListener listener) {
        Logger.e("dataPass:" + HmUtils.getHexBinString(data));
        HmUtils.intType(data[0]);
    }

    private static void logPayload(HmDevice device, byte[] data, HmNetListener listener) {
        Logger.e("dataPass:" + HmUtils.getHexBinString(data));
    }

    /**
     * The decrypted payload is read as a command record. OID sits at bytes 8–9, the body length at
     * 10–11, the status at 12–13, and the payload from byte 14 on. The body length counts the two
     * status bytes, which is why two are subtracted. Only status 1 reaches an OID handler; every
     * other status goes to handleErrorCode.
     */
    private static void handleCommand(HmDevice device, byte[] data, HmNetListener listener) {
        Logger.e("dataPass:" + HmUtils.getHexBinString(data));
        // byte[8..9]   = OID
        // byte[10..11] = payload length + 2
        // byte[12..13] = status (1 = success, else error code)
        // byte[14..]   = payload
        int bodyLen = HmUtils.intLength(new byte[]{data[10], data[11]});

        // Worked example: a body length of 8 copies 6 payload bytes from data[14..19]. The
        // decrypted data must therefore hold at least 12 + bodyLen bytes.
        byte[] payload = new byte[bodyLen - 2];
        System.arraycopy(data, 14, payload, 0, bodyLen - 2);

        int OID = HmUtils.intLength(new byte[]{data[8], data[9]});

        int status = HmUtils.intLength(new byte[]{data[12], data[13]});

        // Status 1 means success. Any other value is treated as an error code and is never
        // combined with an OID handler.
        if (status == 1) {
            // Success — dispatch on OID
            switch (OID) {
                // Several OIDs share a handler: 12289 and 12304 give gateway info, 12295 and 12296
                // sub-device settings, 12322 and 12323 the wash list, 12325 and 12326 the link
                // alarm, 12327 and 12328 the alarm timer, and 12329 and 12330 the night light.
                // OIDs 12291, 12292 and 12294 reach handlers with empty bodies. Unlisted OIDs, for
                // instance 12301 and 12302, are dropped without a callback.
                case 12288:
                    handleDeviceInfo(device, payload, listener);
                    break;
                case 1:
                    handleAesKey(device, payload, listener);
                    break;
                case 12289:
                case 12304:
                    handleGatewayInfo(device, payload, listener);
                    break;
                case 12290:
                    handleDeviceTimeZone(device, payload, listener);
                    break;
                case 12291:
                    handleReserved12291(device, payload, listener);
                    break;
                case 12292:
                    handleReserved12292(device, payload, listener);
                    break;
                case 12293:
                    handleSubDeviceStatus(device, payload, listener);
                    break;
                case 12294:
                    handleReserved12294(device, payload, listener);
                    break;
                case 12295:
                case 12296:
                    handleSubDeviceSetting(device, payload, listener);
                    break;
                case 12297:
                    handleAddSubDevice(device, payload, listener);
                    break;
                case 12298:
                    handleSubDeviceInfo(device, payload, listener);
                    break;
                case 12299:
                    handleDeleteSubDevice(device, payload, listener);
                    break;
                case 12300:
                    handleGatewaySubOnline(device, payload, listener);
                    break;
                case 12303:
                    handleFirmwareUpdate(device, payload, listener);
                    break;
                case 12322:
                case 12323:
                    handleWashSubList(device, payload, listener);
                    break;
                case 12324:
                    handleAllLightOnoff(device, payload, listener);
                    break;
                case 12325:
                case 12326:
                    handleSLLinkAlarm(device, payload, listener);
                    break;
                case 12327:
                case 12328:
                    handleAlarmTimer(device, payload, listener);
                    break;
                case 12329:
                case 12330:
                    handleNightLight(device, payload, listener);
                    break;
                default:
                    break;
            }
        } else {
            // A non-success status skips OID dispatch entirely, so the payload copied above is not
            // used on this path.
            handleErrorCode(device, status, listener);
        }
    }

    /**
     * Payload: sub_index(2B) + type(1B) + count(1B) + [pairs: dev_index(2B)+aid(4B)]×count
     */
    private static void handleSLLinkAlarm(HmDevice device, byte[] data, HmNetListener listener) {
        // The two lists are filled in step, so entry k of dnInfolist and entry k of aidlist come
        // from the same 6-byte record.
        List<Integer> dnInfolist = new ArrayList<>();
        List<Integer> aidlist = new ArrayList<>();

        int sub_index = HmUtils.intLength(new byte[]{data[0], data[1]});
        // The lookup is keyed by the gateway MAC plus sub_index. There is no null check here, so
        // the listener receives whatever the lookup returns.
        HmSubDevice hmSubDevice = HmSubDeviceManage.getInstance().getDevice(device.getDeviceMac(), sub_index);
        int type = HmUtils.intType(data[2]);
        int n = HmUtils.intType(data[3]);
        // Record i starts at 4 + 6i: a 2-byte dev_index followed by a 4-byte aid. For n = 2,
        // records occupy bytes 4–9 and 10–15, so the payload must hold at least 4 + 6n bytes. A
        // count of 0 still fires the callback, with empty lists.
        for (int i = 0; i < n; i++) {
            int dev_index = HmUtils.intLength(new byte[]{data[4 + i * 6], data[i * 6 + 5]});
            int aid = HmUtils.bytesToInt2(new byte[]{data[i * 6 + 6], data[i * 6 + 7], data[i * 6 + 8], data[i * 6 + 9]});
            dnInfolist.add(dev_index);
            aidlist.add(aid);
        }
        listener.onSLLinkAlarm(device, hmSubDevice, type, dnInfolist, aidlist);
    }

    /**
     * Payload: value(1B)
     */
    private static void handleAllLightOnoff(HmDevice device, byte[] data, HmNetListener listener) {
        // The byte is passed on as its unsigned value, 0 to 255, and is not narrowed to on or off.
        int onoff = HmUtils.intType(data[0]);
        listener.onAllLightOnoff(device, onoff);
    }

    /**
     * Payload: type(1B) + month(1B) + day(1B) + hour(1B) + min(1B) + wf(1B)
     */
    private static void handleAlarmTimer(HmDevice device, byte[] data, HmNetListener listener) {
        // On the wire the month comes before the day: type, month, day, hour, minute, wf. The
        // setters below are called day first but read their own fixed offsets, so their order does
        // not matter.
        int type = HmUtils.intType(data[0]);
        HmTimer hmTimer = new HmTimer();
        hmTimer.setDay(HmUtils.intType(data[2]));
        hmTimer.setMonth(HmUtils.intType(data[1]));
        hmTimer.setHour(HmUtils.intType(data[3]));
        hmTimer.setMinutes(HmUtils.intType(data[4]));
        hmTimer.setWf(HmUtils.intType(data[5]));
        listener.onAlarmTimer(device, type, hmTimer);
    }

    /**
     * Payload: onoff(1B) + n(1B) + [value(2B)]×n
     */
    private static void handleNightLight(HmDevice device, byte[] data, HmNetListener listener) {
        // The list collects n 2-byte values. Value i is read from bytes 2 + 2i and 3 + 2i; for
        // example, n = 3 reads bytes 2 to 7.
        List<Integer> rangeLimit = new ArrayList<>();
        int onoff = HmUtils.intType(data[0]);
        // Only a value of exactly 1 means on. A 0 or any other value is reported as false.
        boolean bOnoff = onoff == 1;
        int n = HmUtils.intType(data[1]);
        for (int i = 0; i < n; i++) {
            int v = HmUtils.intLength(new byte[]{data[2 + i * 2], data[3 + i * 2]});
            rangeLimit.add(v);
        }
        listener.onNightLight(device, bOnoff, rangeLimit);
    }

    /**
     * Payload: count(1B) + [dev_index(2B)]×count
     */
    private static void handleWashSubList(HmDevice device, byte[] data, HmNetListener listener) {
        // Entry i is read from bytes 1 + 2i and 2 + 2i, so n entries need 1 + 2n payload bytes. A
        // count of 0 still calls onWashSubList with an empty list.
        List<Integer> dnInfolist = new ArrayList<>();
        int n = HmUtils.intType(data[0]);
        for (int i = 0; i < n; i++) {
            int dev_index = HmUtils.intLength(new byte[]{data[1 + i * 2], data[2 + i * 2]});
            dnInfolist.add(dev_index);
        }
        listener.onWashSubList(device, dnInfolist);
    }

    /**
     * Placeholders; these OIDs are not handled yet.
     */
    private static void handleReservedUnused(HmDevice device, byte[] data, HmNetListener listener) {

    }

    /**
     * OIDs 12294, 12292 and 12291 are routed to these empty handlers. The reply is accepted but
     * nothing is reported to the listener.
     */
    private static void handleReserved12294(HmDevice device, byte[] data, HmNetListener listener) {

    }

    private static void handleReserved12292(HmDevice device, byte[] data, HmNetListener listener) {

    }

    private static void handleReserved12291(HmDevice device, byte[] data, HmNetListener listener) {

    }

    /**
     * Payload: sub_index(2B) + status data(variable)
     */
    private static void handleSubDeviceStatus(HmDevice device, byte[] data, HmNetListener listener) {
        // The status payload is logged in full as hex before it is parsed.
        Logger.e(HmUtils.getHexBinString(data));
        int sub_index = HmUtils.intLength(new byte[]{data[0], data[1]});
        // The sub-device must already be known. In this class, new sub-device objects are created
        // and added only by handleSubDeviceInfo (OID 12298). A status reply for an index not
        // registered yet ends at onError with the decrypted payload and is not parsed.
        HmSubDevice hmSubDevice = HmSubDeviceManage.getInstance().getDevice(device.getDeviceMac(), sub_index);
        if (hmSubDevice == null) {
            // Device not yet registered — cannot process status update; notify via onError
            listener.onError(device, data);
            return;
        }
        // The 2-byte sub_index is dropped, and the rest is the status block whose layout
        // parseSSBase picks from the registered device type.
        byte[] bytes = new byte[data.length - 2];
        System.arraycopy(data, 2, bytes, 0, bytes.length);
        HmSSBase hmSSBase = parseSSBase(hmSubDevice, bytes);
        // parseSSBase returns null only for an empty block. An unknown type or a block too short
        // for its type still yields a default HmSSBase, and that object is reported here.
        if (hmSSBase != null) {
            listener.onSubSSBase(device, hmSubDevice, hmSSBase);
        }
    }

    /**
     * Payload: sub_index(2B) + setFlags(2B) + setData(variable)
     * The meaning of each setFlags bit depends on the sub-device type.
     */
    private static void handleSubDeviceSetting(HmDevice device, byte[] data, HmNetListener listener) {
        // The sub-device is looked up first, because the meaning of each setFlags bit and each
        // setData offset depends on its registered device type.
        int sub_index = HmUtils.intLength(new byte[]{data[0], data[1]});
        HmSubDevice hmSubDevice = HmSubDeviceManage.getInstance().getDevice(device.getDeviceMac(), sub_index);
        if (hmSubDevice == null) {
            // Device not registered — cannot parse setFlags without device type; notify via onError
            listener.onError(device, data);
            return;
        }
        // Payload after sub_index(2 bytes)
        byte[] resBuf = new byte[data.length - 2];
        System.arraycopy(data, 2, resBuf, 0, resBuf.length);
        // This guard ensures only setFlags plus one data byte. Each flagged field below reads its
        // own fixed offset, so a long layout, such as four-light timer 4 at resBuf[36..44], needs
        // a much longer buffer.
        if (resBuf.length < 3) {
            // Too short for setFlags plus data
            listener.onError(device, resBuf);
            return;
        }
        // setFlags is read from resBuf[0..1] as a 16-bit mask, and every device branch tests its
        // bits against it.
        int mode = HmUtils.intLength(new byte[]{resBuf[0], resBuf[1]});

        // resBuf[0..1] = setFlags bitmask; setData starts at resBuf[2]
        switch (hmSubDevice.getDeviceType()) {
            case 1: {
                // RGB parameter settings
                HmRgb rgb = new HmRgb();
                // Worked example: with mode 0x0005, onoff comes from resBuf[2] and colorR from
                // resBuf[4..5]. Brightness, G, B, the times and wf are left unset.
                if ((mode & 0x0001) == 0x0001) rgb.setOnoff(HmUtils.intType(resBuf[2]));   // setData offset 0
                if ((mode & 0x0002) == 0x0002) rgb.setBrightness(HmUtils.intType(resBuf[3])); // offset 1
                if ((mode & 0x0004) == 0x0004) rgb.setColorR(HmUtils.intLength(new byte[]{resBuf[4], resBuf[5]}));   // offset 2
                if ((mode & 0x0008) == 0x0008) rgb.setColorG(HmUtils.intLength(new byte[]{resBuf[6], resBuf[7]}));   // offset 4
                if ((mode & 0x0010) == 0x0010) rgb.setColorB(HmUtils.intLength(new byte[]{resBuf[8], resBuf[9]}));   // offset 6
                if ((mode & 0x0020) == 0x0020) {
                    // start time: month, day, hour, minute
                    rgb.setsDay(HmUtils.intType(resBuf[11]));    // offset 9
                    // The start time block sits at resBuf[10..13] in the order month, day, hour,
                    // minute, and the end block at resBuf[14..17] follows the same order.
                    rgb.setsMonth(HmUtils.intType(resBuf[10]));  // offset 8
                    rgb.setsHour(HmUtils.intType(resBuf[12]));   // offset 10
                    rgb.setsMinutes(HmUtils.intType(resBuf[13])); // offset 11
                }
                if ((mode & 0x0040) == 0x0040) {
                    // end time: month, day, hour, minute
                    rgb.seteDay(HmUtils.intType(resBuf[15]));    // offset 13
                    rgb.seteMonth(HmUtils.intType(resBuf[14]));  // offset 12
                    rgb.seteHour(HmUtils.intType(resBuf[16]));   // offset 14
                    rgb.seteMinutes(HmUtils.intType(resBuf[17])); // offset 15
                }
                if ((mode & 0x0080) == 0x0080) rgb.setWf(HmUtils.intType(resBuf[18])); // offset 16
                listener.onRgbSetting(device, sub_index, rgb);
                break;
            }
            case 2: {
                // ON/OFF-1 parameter settings
                HmOnoff onoff = new HmOnoff();
                // The single-channel switch stores the raw byte as onoff1, unlike the
                // multi-channel types below, which read it as a bitmask.
                if ((mode & 0x0001) == 0x0001) onoff.setOnoff1(HmUtils.intType(resBuf[2]));
                if ((mode & 0x0002) == 0x0002) {
                    onoff.setsDay1(HmUtils.intType(resBuf[4]));
                    onoff.setsMonth1(HmUtils.intType(resBuf[3]));
                    onoff.setsHour1(HmUtils.intType(resBuf[5]));
                    onoff.setsMinutes1(HmUtils.intType(resBuf[6]));
                }
                if ((mode & 0x0004) == 0x0004) {
                    onoff.seteDay1(HmUtils.intType(resBuf[8]));
                    onoff.seteMonth1(HmUtils.intType(resBuf[7]));
                    onoff.seteHour1(HmUtils.intType(resBuf[9]));
                    onoff.seteMinutes1(HmUtils.intType(resBuf[10]));
                }
                if ((mode & 0x0008) == 0x0008) onoff.setWf1(HmUtils.intType(resBuf[11]));
                listener.onOnoffSetting(device, sub_index, onoff);
                break;
            }
            case 3: {
                // ON/OFF-2 parameter settings
                HmOnoff onoff = new HmOnoff();
                // Bit 0 of resBuf[2] is channel 1 and bit 1 is channel 2, each stored as 1 or 0.
                // For example, 0x02 gives onoff1 = 0 and onoff2 = 1.
                if ((mode & 0x0001) == 0x0001) {
                    if ((HmUtils.intType(resBuf[2]) & 0x0001) == 0x0001) onoff.setOnoff1(1);
                    else onoff.setOnoff1(0);
                    if ((HmUtils.intType(resBuf[2]) & 0x0002) == 0x0002) onoff.setOnoff2(1);
                    else onoff.setOnoff2(0);
                }
                if ((mode & 0x0002) == 0x0002) {
                    // timer1: bytes[4]=Day, bytes[3]=Month
                    onoff.setsDay1(HmUtils.intType(resBuf[4]));
                    onoff.setsMonth1(HmUtils.intType(resBuf[3]));
                    onoff.setsHour1(HmUtils.intType(resBuf[5]));
                    onoff.setsMinutes1(HmUtils.intType(resBuf[6]));
                }
                if ((mode & 0x0004) == 0x0004) {
                    onoff.seteDay1(HmUtils.intType(resBuf[8]));
                    onoff.seteMonth1(HmUtils.intType(resBuf[7]));
                    onoff.seteHour1(HmUtils.intType(resBuf[9]));
                    onoff.seteMinutes1(HmUtils.intType(resBuf[10]));
                }
                if ((mode & 0x0008) == 0x0008) onoff.setWf1(HmUtils.intType(resBuf[11]));
                // Each timer group is 9 bytes: 4 for the start, 4 for the end and 1 for wf. Timer
                // 1 spans resBuf[3..11] and timer 2 resBuf[12..20], so the second group starts 9
                // bytes after the first.
                if ((mode & 0x0010) == 0x0010) {
                    // timer2: bytes[13]=Day, bytes[12]=Month
                    onoff.setsDay2(HmUtils.intType(resBuf[13]));
                    onoff.setsMonth2(HmUtils.intType(resBuf[12]));
                    onoff.setsHour2(HmUtils.intType(resBuf[14]));
                    onoff.setsMinutes2(HmUtils.intType(resBuf[15]));
                }
                if ((mode & 0x0020) == 0x0020) {
                    onoff.seteDay2(HmUtils.intType(resBuf[17]));
                    onoff.seteMonth2(HmUtils.intType(resBuf[16]));
                    onoff.seteHour2(HmUtils.intType(resBuf[18]));
                    onoff.seteMinutes2(HmUtils.intType(resBuf[19]));
                }
                if ((mode & 0x0040) == 0x0040) onoff.setWf2(HmUtils.intType(resBuf[20]));
                listener.onOnoffSetting(device, sub_index, onoff);
                break;
            }
            case 4: {
                // ON/OFF-3 parameter settings
                HmOnoff onoff = new HmOnoff();
                // Three switch bits are read from resBuf[2]. For example, 0x05 gives onoff1 = 1,
                // onoff2 = 0 and onoff3 = 1.
                if ((mode & 0x0001) == 0x0001) {
                    if ((HmUtils.intType(resBuf[2]) & 0x0001) == 0x0001) onoff.setOnoff1(1);
                    else onoff.setOnoff1(0);
                    if ((HmUtils.intType(resBuf[2]) & 0x0002) == 0x0002) onoff.setOnoff2(1);
                    else onoff.setOnoff2(0);
                    if ((HmUtils.intType(resBuf[2]) & 0x0004) == 0x0004) onoff.setOnoff3(1);
                    else onoff.setOnoff3(0);
                }
                if ((mode & 0x0002) == 0x0002) {
                    // timer1: bytes[4]=Day, bytes[3]=Month
                    onoff.setsDay1(HmUtils.intType(resBuf[4]));
                    onoff.setsMonth1(HmUtils.intType(resBuf[3]));
                    onoff.setsHour1(HmUtils.intType(resBuf[5]));
                    onoff.setsMinutes1(HmUtils.intType(resBuf[6]));
                }
                if ((mode & 0x0004) == 0x0004) {
                    onoff.seteDay1(HmUtils.intType(resBuf[8]));
                    onoff.seteMonth1(HmUtils.intType(resBuf[7]));
                    onoff.seteHour1(HmUtils.intType(resBuf[9]));
                    onoff.seteMinutes1(HmUtils.intType(resBuf[10]));
                }
                if ((mode & 0x0008) == 0x0008) onoff.setWf1(HmUtils.intType(resBuf[11]));
                if ((mode & 0x0010) == 0x0010) {
                    // timer2: bytes[13]=Day, bytes[12]=Month
                    onoff.setsDay2(HmUtils.intType(resBuf[13]));
                    onoff.setsMonth2(HmUtils.intType(resBuf[12]));
                    onoff.setsHour2(HmUtils.intType(resBuf[14]));
                    onoff.setsMinutes2(HmUtils.intType(resBuf[15]));
                }
                if ((mode & 0x0020) == 0x0020) {
                    onoff.seteDay2(HmUtils.intType(resBuf[17]));
                    onoff.seteMonth2(HmUtils.intType(resBuf[16]));
                    onoff.seteHour2(HmUtils.intType(resBuf[18]));
                    onoff.seteMinutes2(HmUtils.intType(resBuf[19]));
                }
                if ((mode & 0x0040) == 0x0040) onoff.setWf2(HmUtils.intType(resBuf[20]));
                // Timer 3 continues the 9-byte stride at resBuf[21..29]. With mask bit 0x0200 set,
                // the buffer must reach index 29.
                if ((mode & 0x0080) == 0x0080) {
                    // timer3: bytes[22]=Day, bytes[21]=Month
                    onoff.setsDay3(HmUtils.intType(resBuf[22]));
                    onoff.setsMonth3(HmUtils.intType(resBuf[21]));
                    onoff.setsHour3(HmUtils.intType(resBuf[23]));
                    onoff.setsMinutes3(HmUtils.intType(resBuf[24]));
                }
                if ((mode & 0x0100) == 0x0100) {
                    onoff.seteDay3(HmUtils.intType(resBuf[26]));
                    onoff.seteMonth3(HmUtils.intType(resBuf[25]));
                    onoff.seteHour3(HmUtils.intType(resBuf[27]));
                    onoff.seteMinutes3(HmUtils.intType(resBuf[28]));
                }
                if ((mode & 0x0200) == 0x0200) onoff.setWf3(HmUtils.intType(resBuf[29]));
                listener.onOnoffSetting(device, sub_index, onoff);
                break;
            }
            case 10: {
                // Four-button light switch
                HmFourLight fourLight = new HmFourLight();
                // Four channel bits are read from resBuf[2]. For example, 0x09 gives channels 1
                // and 4 on and channels 2 and 3 off.
                if ((mode & 0x0001) == 0x0001) {
                    if ((HmUtils.intType(resBuf[2]) & 0x0001) == 0x0001) fourLight.setOnoff1(1);
                    else fourLight.setOnoff1(0);
                    if ((HmUtils.intType(resBuf[2]) & 0x0002) == 0x0002) fourLight.setOnoff2(1);
                    else fourLight.setOnoff2(0);
                    if ((HmUtils.intType(resBuf[2]) & 0x0004) == 0x0004) fourLight.setOnoff3(1);
                    else fourLight.setOnoff3(0);
                    if ((HmUtils.intType(resBuf[2]) & 0x0008) == 0x0008) fourLight.setOnoff4(1);
                    else fourLight.setOnoff4(0);
                }
                // Brightness uses one unsigned byte per channel, at resBuf[3..6] for channels 1 to
                // 4.
                if ((mode & 0x0002) == 0x0002) {
                    fourLight.setBrightness1(HmUtils.intType(resBuf[3]));
                    fourLight.setBrightness2(HmUtils.intType(resBuf[4]));
                    fourLight.setBrightness3(HmUtils.intType(resBuf[5]));
                    fourLight.setBrightness4(HmUtils.intType(resBuf[6]));
                }
                if ((mode & 0x0004) == 0x0004) {
                    // low nibble = channel 1 (3), high nibble = channel 2 (4)
                    fourLight.setCwl1(HmUtils.intType(resBuf[7]) & 0x0F);
                    fourLight.setCwl2(HmUtils.intType(resBuf[7]) >> 4 & 0x0F);
                    fourLight.setCwl3(HmUtils.intType(resBuf[8]) & 0x0F);
                    fourLight.setCwl4(HmUtils.intType(resBuf[8]) >> 4 & 0x0F);
                }
                if ((mode & 0x0008) == 0x0008) {
                    // timer1: bytes[10]=Day, bytes[9]=Month
                    fourLight.setsDay1(HmUtils.intType(resBuf[10]));
                    fourLight.setsMonth1(HmUtils.intType(resBuf[9]));
                    fourLight.setsHour1(HmUtils.intType(resBuf[11]));
                    fourLight.setsMinutes1(HmUtils.intType(resBuf[12]));
                }
                if ((mode & 0x0010) == 0x0010) {
                    fourLight.seteDay1(HmUtils.intType(resBuf[14]));
                    fourLight.seteMonth1(HmUtils.intType(resBuf[13]));
                    fourLight.seteHour1(HmUtils.intType(resBuf[15]));
                    fourLight.seteMinutes1(HmUtils.intType(resBuf[16]));
                }
                if ((mode & 0x0020) == 0x0020) fourLight.setWf1(HmUtils.intType(resBuf[17]));
                if ((mode & 0x0040) == 0x0040) {
                    // timer2: bytes[19]=Day, bytes[18]=Month
                    fourLight.setsDay2(HmUtils.intType(resBuf[19]));
                    fourLight.setsMonth2(HmUtils.intType(resBuf[18]));
                    fourLight.setsHour2(HmUtils.intType(resBuf[20]));
                    fourLight.setsMinutes2(HmUtils.intType(resBuf[21]));
                }
                if ((mode & 0x0080) == 0x0080) {
                    fourLight.seteDay2(HmUtils.intType(resBuf[23]));
                    fourLight.seteMonth2(HmUtils.intType(resBuf[22]));
                    fourLight.seteHour2(HmUtils.intType(resBuf[24]));
                    fourLight.seteMinutes2(HmUtils.intType(resBuf[25]));
                }
                if ((mode & 0x0100) == 0x0100) fourLight.setWf2(HmUtils.intType(resBuf[26]));
                if ((mode & 0x0200) == 0x0200) {
                    fourLight.setsDay3(HmUtils.intType(resBuf[28]));
                    fourLight.setsMonth3(HmUtils.intType(resBuf[27]));
                    fourLight.setsHour3(HmUtils.intType(resBuf[29]));
                    fourLight.setsMinutes3(HmUtils.intType(resBuf[30]));
                }
                if ((mode & 0x0400) == 0x0400) {
                    fourLight.seteDay3(HmUtils.intType(resBuf[32]));
                    fourLight.seteMonth3(HmUtils.intType(resBuf[31]));
                    fourLight.seteHour3(HmUtils.intType(resBuf[33]));
                    fourLight.seteMinutes3(HmUtils.intType(resBuf[34]));
                }
                if ((mode & 0x0800) == 0x0800) fourLight.setWf3(HmUtils.intType(resBuf[35]));
                if ((mode & 0x1000) == 0x1000) {
                    // timer4: bytes[37]=Day, bytes[36]=Month
                    fourLight.setsDay4(HmUtils.intType(resBuf[37]));
                    fourLight.setsMonth4(HmUtils.intType(resBuf[36]));
                    fourLight.setsHour4(HmUtils.intType(resBuf[38]));
                    fourLight.setsMinutes4(HmUtils.intType(resBuf[39]));
                }
                if ((mode & 0x2000) == 0x2000) {
                    fourLight.seteDay4(HmUtils.intType(resBuf[41]));
                    fourLight.seteMonth4(HmUtils.intType(resBuf[40]));
                    fourLight.seteHour4(HmUtils.intType(resBuf[42]));
                    fourLight.seteMinutes4(HmUtils.intType(resBuf[43]));
                }
                if ((mode & 0x4000) == 0x4000) fourLight.setWf4(HmUtils.intType(resBuf[44]));
                listener.onfourLightSetting(device, sub_index, fourLight);
                break;
            }
            case 21: {
                // Hum&Temp parameter settings
                HmThp hmThp = new HmThp();
                // The four thresholds are 2-byte values at resBuf[2..9]. The enable flag under bit
                // 0x0010 is read from resBuf[14], so bytes 10 to 13 are not read by this branch.
                if ((mode & 0x0001) == 0x0001) hmThp.setHumUp(HmUtils.intLength(new byte[]{resBuf[2], resBuf[3]}));
                if ((mode & 0x0002) == 0x0002) hmThp.setHumLow(HmUtils.intLength(new byte[]{resBuf[4], resBuf[5]}));
                if ((mode & 0x0004) == 0x0004) hmThp.setTempUp(HmUtils.intLength(new byte[]{resBuf[6], resBuf[7]}));
                if ((mode & 0x0008) == 0x0008) hmThp.setTempLow(HmUtils.intLength(new byte[]{resBuf[8], resBuf[9]}));
                if ((mode & 0x0010) == 0x0010) {
                    // high nibble = humidity enable, low nibble = temperature enable
                    if ((HmUtils.intType(resBuf[14]) & 0x00F0) == 0x00F0) hmThp.setHumEnbale(true);
                    else hmThp.setHumEnbale(false);
                    if ((HmUtils.intType(resBuf[14]) & 0x000F) == 0x000F) hmThp.setTempEnbale(true);
                    else hmThp.setTempEnbale(false);
                }
                listener.onThpSetting(device, sub_index, hmThp);
                break;
            }
            case 23: {
                // Relay parameter settings
                HmRelay relay = new HmRelay();
                // Only bit 0 is examined for the relay. If it is clear, the callback still fires
                // with a default HmRelay.
                if ((mode & 0x0001) == 0x0001) relay.setOnoff(HmUtils.intType(resBuf[2]));
                listener.onRelay(device, sub_index, relay);
                break;
            }
            case 67: {
                // Plug with USB parameter settings
                HmPlug hmPlug = new HmPlug();
                // The power group occupies resBuf[2..11] and the USB group resBuf[12..21]. Both
                // use the same layout: on/off, start month/day/hour/minute, end
                // month/day/hour/minute, then wf.
                if ((mode & 0x0001) == 0x0001) hmPlug.setPoweronoff(HmUtils.intType(resBuf[2]));
                if ((mode & 0x0002) == 0x0002) {
                    hmPlug.setPowersDay(HmUtils.intType(resBuf[4]));
                    hmPlug.setPowersMonth(HmUtils.intType(resBuf[3]));
                    hmPlug.setPowersHour(HmUtils.intType(resBuf[5]));
                    hmPlug.setPowersMinutes(HmUtils.intType(resBuf[6]));
                }
                if ((mode & 0x0004) == 0x0004) {
                    hmPlug.setPowereDay(HmUtils.intType(resBuf[8]));
                    hmPlug.setPowereMonth(HmUtils.intType(resBuf[7]));
                    hmPlug.setPowereHour(HmUtils.intType(resBuf[9]));
                    hmPlug.setPowereMinutes(HmUtils.intType(resBuf[10]));
                }
                if ((mode & 0x0008) == 0x0008) hmPlug.setPowerwf(HmUtils.intType(resBuf[11]));
                if ((mode & 0x0010) == 0x0010) hmPlug.setUsbonoff(HmUtils.intType(resBuf[12]));
                if ((mode & 0x0020) == 0x0020) {
                    // usb start time: resBuf[14,13,15,16]
                    hmPlug.setUsbsDay(HmUtils.intType(resBuf[14]));
                    hmPlug.setUsbsMonth(HmUtils.intType(resBuf[13]));
                    hmPlug.setUsbsHour(HmUtils.intType(resBuf[15]));
                    hmPlug.setUsbsMinutes(HmUtils.intType(resBuf[16]));
                }
                if ((mode & 0x0040) == 0x0040) {
                    // usb end time: resBuf[18,17,19,20]
                    hmPlug.setUsbeDay(HmUtils.intType(resBuf[18]));
                    hmPlug.setUsbeMonth(HmUtils.intType(resBuf[17]));
                    hmPlug.setUsbeHour(HmUtils.intType(resBuf[19]));
                    hmPlug.setUsbeMinutes(HmUtils.intType(resBuf[20]));
                }
                if ((mode & 0x0080) == 0x0080) hmPlug.setUsbwf(HmUtils.intType(resBuf[21]));
                listener.onPlugSetting(device, sub_index, hmPlug);
                break;
            }
            case 68: {
                // EPlug parameter settings
                HmEPlug ePlug = new HmEPlug();
                // This uses the same layout as the single-channel switch: on/off at resBuf[2],
                // start at 3–6, end at 7–10, wf at 11.
                if ((mode & 0x0001) == 0x0001) ePlug.setOnoff(HmUtils.intType(resBuf[2]));
                if ((mode & 0x0002) == 0x0002) {
                    ePlug.setsDay(HmUtils.intType(resBuf[4]));
                    ePlug.setsMonth(HmUtils.intType(resBuf[3]));
                    ePlug.setsHour(HmUtils.intType(resBuf[5]));
                    ePlug.setsMinutes(HmUtils.intType(resBuf[6]));
                }
                // 0x00004 has the same value as 0x0004, so this tests bit 2 like the other
                // branches.
                if ((mode & 0x00004) == 0x0004) {
                    ePlug.seteDay(HmUtils.intType(resBuf[8]));
                    ePlug.seteMonth(HmUtils.intType(resBuf[7]));
                    ePlug.seteHour(HmUtils.intType(resBuf[9]));
                    ePlug.seteMinutes(HmUtils.intType(resBuf[10]));
                }
                if ((mode & 0x0008) == 0x0008) ePlug.setWf(HmUtils.intType(resBuf[11]));
                listener.onEPlugSetting(device, sub_index, ePlug);
                break;
            }
        }
    }

    /**
     * Payload: if_ok(1B: 0x31=success)
     */
    private static void handleAddSubDevice(HmDevice device, byte[] data, HmNetListener listener) {
        // The signed byte is compared directly with 0x31. That value fits in the positive byte
        // range, so the comparison needs no unsigned conversion. Every other value is reported as
        // false.
        if (data[0] == 0x31) {
            listener.onAddSubDevice(device, true);
        } else {
            listener.onAddSubDevice(device, false);
        }
    }

    /**
     * Payload: sub_index(2B) + type(2B) + dev_mac(8B) + status data(variable)
     */
    private static void handleSubDeviceInfo(HmDevice device, byte[] data, HmNetListener listener) {
        // sub_index
        int index = HmUtils.intLength(new byte[]{data[0], data[1]});

        // type
        int type = HmUtils.intLength(new byte[]{data[2], data[3]});

        // dev_mac
        byte[] macbuf = new byte[8];
        // The payload carries a 12-byte header: index at bytes 0–1, type at 2–3 and the 8-byte MAC
        // at 4–11. The status block follows from byte 12.
        System.arraycopy(data, 4, macbuf, 0, macbuf.length);
        // For a Byte argument, %02X prints negative values as unsigned, so a byte of 0xAB prints
        // as "AB". The result is 16 uppercase hex characters with no separators.
        String mac = String.format("%02X%02X%02X%02X%02X%02X%02X%02X",
                macbuf[0], macbuf[1], macbuf[2], macbuf[3], macbuf[4], macbuf[5], macbuf[6], macbuf[7]);

        // The online flag is preset to true, but parseSSBase below rewrites it from the status
        // block before onSubDeviceInfo fires. The listener therefore sees the parsed state
        // whenever a block for a known type is present.
        HmSubDevice hmSubDevice = new HmSubDevice();
        hmSubDevice.setHmDevice(device);
        hmSubDevice.setDeviceType(type);
        hmSubDevice.setOnline(true);
        hmSubDevice.setDeviceMac(mac);
        hmSubDevice.setIndex(index);
        hmSubDevice.setDeviceName(mac); // default name is the MAC
        // The sub-device is registered before parsing, so later status and setting replies for
        // this gateway and index can find it. parseSSBase adds the same object again after
        // updating its online flag.
        HmSubDeviceManage.getInstance().addDevice(hmSubDevice);

        // With exactly 12 payload bytes the block is empty: parseSSBase returns null, and only
        // onSubDeviceInfo fires.
        byte[] bytes = new byte[data.length - 12];
        System.arraycopy(data, 12, bytes, 0, bytes.length);
        HmSSBase hmSSBase = parseSSBase(hmSubDevice, bytes);
        // The listener always gets onSubDeviceInfo before onSubSSBase for the same sub-device.
        listener.onSubDeviceInfo(device, hmSubDevice);
        if (hmSSBase != null) {
            listener.onSubSSBase(device, hmSubDevice, hmSSBase);
        }
    }

    /**
     * Parses a sub-device status block according to the sub-device type.
     */
    private static HmSSBase parseSSBase(HmSubDevice hmSubDevice, byte[] bytes) {
        // An empty block returns null, the only case in which this method returns null.
        if (bytes.length < 1) return null;

        // This object is also the result when the type is not listed or the block is shorter than
        // the type's guard, since break falls through to the final return. A caller cannot tell
        // such a result from a parsed one by checking for null.
        HmSSBase hmSSBase = new HmSSBase();
        // Types 1, 2, 3, 4, 6, 10, 67, 68 and 69 read byte 0 as a value, where exactly 1 means
        // online. Types 17–24, 28, 49, 50 and 70 read it as flags, with online in bit 0. Every
        // matched case updates the sub-device's online flag and re-adds it to HmSubDeviceManage,
        // and each length guard equals the highest index read plus one.
        switch (hmSubDevice.getDeviceType()) {
            // Type 1 = RGB: online + onoff + LE + CR + CG + CB
            case 1:
                if (bytes.length < 9) break;
                if (HmUtils.intType(bytes[0]) == 1) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                }
                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                hmSSBase.setOnoff(HmUtils.intType(bytes[1]));
                hmSSBase.setLE(HmUtils.intType(bytes[2]));
                // The three colour channels are 2-byte values at bytes 3–4, 5–6 and 7–8.
                hmSSBase.setCR(HmUtils.intLength(new byte[]{bytes[3], bytes[4]}));
                hmSSBase.setCG(HmUtils.intLength(new byte[]{bytes[5], bytes[6]}));
                hmSSBase.setCB(HmUtils.intLength(new byte[]{bytes[7], bytes[8]}));
                return hmSSBase;

            // Type 2 = ON/OFF-1: online + onoff + TM(4B)
            case 2:
                if (bytes.length < 6) break;
                if (HmUtils.intType(bytes[0]) == 1) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                }
                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                hmSSBase.setOnoff1(HmUtils.intType(bytes[1]));
                // TM is a 4-byte value converted by bytesToInt2. The multi-channel types below
                // read it at the same offset, 2–5.
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]}));
                return hmSSBase;

            // Type 3 = ON/OFF-2: online + on/off bitmask + TM(4B)
            case 3:
                if (bytes.length < 6) break;
                if (HmUtils.intType(bytes[0]) == 1) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                }
                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                // Flag bits 0 and 1 of byte 1 become onoff1 and onoff2 as 1 or 0. For example,
                // 0x03 sets both to 1.
                if (HmUtils.readFlagsBit(bytes[1], 0)) hmSSBase.setOnoff1(1);
                else hmSSBase.setOnoff1(0);
                if (HmUtils.readFlagsBit(bytes[1], 1)) hmSSBase.setOnoff2(1);
                else hmSSBase.setOnoff2(0);
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]}));
                return hmSSBase;

            // Type 4 = ON/OFF-3: online + on/off bitmask(3 bits) + TM(4B)
            case 4:
                if (bytes.length < 6) break;
                if (HmUtils.intType(bytes[0]) == 1) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                }
                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                if (HmUtils.readFlagsBit(bytes[1], 0)) hmSSBase.setOnoff1(1);
                else hmSSBase.setOnoff1(0);
                if (HmUtils.readFlagsBit(bytes[1], 1)) hmSSBase.setOnoff2(1);
                else hmSSBase.setOnoff2(0);
                // The third channel uses flag bit 2, the same bitmask scheme as the two-channel
                // type extended by one bit.
                if (HmUtils.readFlagsBit(bytes[1], 2)) hmSSBase.setOnoff3(1);
                else hmSSBase.setOnoff3(0);
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]}));
                return hmSSBase;

            // Type 6: online + onoff + TM(4B)
            case 6:
                if (bytes.length < 6) break;
                if (HmUtils.intType(bytes[0]) == 1) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                }
                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                hmSSBase.setOnoff(HmUtils.intType(bytes[1]));
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]}));
                return hmSSBase;

            // Type 10 = Four-button light switch: online + flags + LEL1-4 + CW1-4 + TM(4B)
            case 10:
                if (bytes.length < 12) break;
                if (HmUtils.intType(bytes[0]) == 1) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                }
                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                if (HmUtils.readFlagsBit(bytes[1], 0)) hmSSBase.setOnoff1(1);
                else hmSSBase.setOnoff1(0);
                if (HmUtils.readFlagsBit(bytes[1], 1)) hmSSBase.setOnoff2(1);
                else hmSSBase.setOnoff2(0);
                if (HmUtils.readFlagsBit(bytes[1], 2)) hmSSBase.setOnoff3(1);
                else hmSSBase.setOnoff3(0);
                if (HmUtils.readFlagsBit(bytes[1], 3)) hmSSBase.setOnoff4(1);
                else hmSSBase.setOnoff4(0);
                hmSSBase.setLEL1(HmUtils.intType(bytes[2]));
                hmSSBase.setLEL2(HmUtils.intType(bytes[3]));
                hmSSBase.setLEL3(HmUtils.intType(bytes[4]));
                hmSSBase.setLEL4(HmUtils.intType(bytes[5]));
                // low nibble = channel 1 (3), high nibble = channel 2 (4)
                hmSSBase.setCW1(HmUtils.intType(bytes[6]) & 0x0F);
                // Worked example: bytes[6] = 0x21 gives CW1 = 1 and CW2 = 2. TM for this type is
                // read later, at bytes 8–11.
                hmSSBase.setCW2(HmUtils.intType(bytes[6]) >> 4 & 0x0F);
                hmSSBase.setCW3(HmUtils.intType(bytes[7]) & 0x0F);
                hmSSBase.setCW4(HmUtils.intType(bytes[7]) >> 4 & 0x0F);
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[8], bytes[9], bytes[10], bytes[11]}));
                return hmSSBase;

            // Types 17-20, 28, 50: states + BP + TM(4B)
            case 17:
            case 18:
            case 19:
            case 20:
            case 28:
            case 50:
                if (bytes.length < 6) break;
                if (HmUtils.readFlagsBit(bytes[0], 0)) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                }
                if (HmUtils.readFlagsBit(bytes[0], 1)) hmSSBase.setBpAlarm(true);
                else hmSSBase.setBpAlarm(false);
                // Bits 2 and 3 together give 3, bit 2 alone gives 1, bit 3 alone gives 2, and
                // neither gives 0. For example, a states byte of 0x0D (bits 0, 2 and 3) means
                // online, no BP alarm, and onoff 3.
                if (HmUtils.readFlagsBit(bytes[0], 2) && HmUtils.readFlagsBit(bytes[0], 3)) hmSSBase.setOnoff(3);
                else if (HmUtils.readFlagsBit(bytes[0], 2)) hmSSBase.setOnoff(1);
                else if (HmUtils.readFlagsBit(bytes[0], 3)) hmSSBase.setOnoff(2);
                else hmSSBase.setOnoff(0);
                hmSSBase.setBP(HmUtils.intType(bytes[1]));
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]}));
                return hmSSBase;

            // Type 21 = Hum/Temp: states + BP + TM(4B) + humi(2B) + temp(2B)
            case 21:
                if (bytes.length < 10) break;
                if (HmUtils.readFlagsBit(bytes[0], 0)) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                }
                if (HmUtils.readFlagsBit(bytes[0], 1)) hmSSBase.setBpAlarm(true);
                else hmSSBase.setBpAlarm(false);
                hmSSBase.setBP(HmUtils.intType(bytes[1]));
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]}));
                // humi/temp are sent in hundredths
                int humDt = HmUtils.intLength(new byte[]{bytes[6], bytes[7]});
                // The values arrive in hundredths and are stored as float text. For example, 2345
                // becomes "23.45" and 2000 becomes "20.0".
                hmSSBase.setHump(humDt / 100.0F + "");
                int tempDt = HmUtils.intLength(new byte[]{bytes[8], bytes[9]});
                hmSSBase.setTemp(tempDt / 100.0F + "");
                return hmSSBase;

            // Type 22: states + TM(4B)
            case 22:
                if (bytes.length < 5) break;
                if (HmUtils.readFlagsBit(bytes[0], 0)) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                }
                // This type always sets BpAlarm to true and carries no BP byte. TM therefore
                // follows the states byte directly, at bytes 1–4.
                hmSSBase.setBpAlarm(true);
                if (HmUtils.readFlagsBit(bytes[0], 2)) hmSSBase.setOnoff(1);
                else hmSSBase.setOnoff(0);
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[1], bytes[2], bytes[3], bytes[4]}));
                return hmSSBase;

            // Type 23 = Relay: states + BP + DT(4B) + TM(4B)
            case 23:
                if (bytes.length < 10) break;
                if (HmUtils.readFlagsBit(bytes[0], 0)) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                }
                if (HmUtils.readFlagsBit(bytes[0], 1)) hmSSBase.setBpAlarm(true);
                else hmSSBase.setBpAlarm(false);
                if (HmUtils.readFlagsBit(bytes[0], 2)) hmSSBase.setOnoff(1);
                else hmSSBase.setOnoff(0);
                hmSSBase.setBP(HmUtils.intType(bytes[1]));
                // DT occupies bytes 2–5 ahead of TM at 6–9, which makes this block 10 bytes
                // instead of 6.
                hmSSBase.setDT(HmUtils.bytesToInt2(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]}));
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[6], bytes[7], bytes[8], bytes[9]}));
                return hmSSBase;

            // Types 24, 49: states + BP + TM(4B)
            case 24:
            case 49:
                if (bytes.length < 6) break;
                if (HmUtils.readFlagsBit(bytes[0], 0)) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                }
                if (HmUtils.readFlagsBit(bytes[0], 1)) hmSSBase.setBpAlarm(true);
                else hmSSBase.setBpAlarm(false);
                if (HmUtils.readFlagsBit(bytes[0], 2)) hmSSBase.setOnoff(1);
                else hmSSBase.setOnoff(0);
                hmSSBase.setBP(HmUtils.intType(bytes[1]));
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]}));
                return hmSSBase;

            // Type 67 = Plug with USB: online + RO + RO + TM(4B)
            case 67:
                if (bytes.length < 7) break;
                if (HmUtils.intType(bytes[0]) == 1) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                }
                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                // The plug's RO at byte 1 and usbRO at byte 2 are stored as raw unsigned values.
                // This pushes TM to bytes 3–6.
                hmSSBase.setRO(HmUtils.intType(bytes[1]));
                hmSSBase.setUsbRO(HmUtils.intType(bytes[2]));
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[3], bytes[4], bytes[5], bytes[6]}));
                return hmSSBase;

            // Type 68 = EPlug: online + RO + PW(4B) + ET(8B) + TM(4B)
            case 68:
                if (bytes.length < 18) break;
                if (HmUtils.intType(bytes[0]) == 1) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                }
                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                hmSSBase.setRO(HmUtils.intType(bytes[1]));
                // Power is stored as the decimal text of the 4-byte value. Energy comes from 8
                // bytes via bytes2Long and is also kept as unscaled decimal text.
                int power = HmUtils.bytesToInt2(new byte[]{bytes[2], bytes[3], bytes[4], bytes[5]});
                hmSSBase.setPW(power + "");
                long energy = HmUtils.bytes2Long(new byte[]{bytes[6], bytes[7], bytes[8], bytes[9],
                        bytes[10], bytes[11], bytes[12], bytes[13]});
                hmSSBase.setET(energy + "");
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[14], bytes[15], bytes[16], bytes[17]}));
                return hmSSBase;

            // Type 69: online + onoff + MA + TM(4B)
            case 69:
                if (bytes.length < 7) break;
                if (HmUtils.intType(bytes[0]) == 1) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                }
                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                hmSSBase.setOnoff(HmUtils.intType(bytes[1]));
                // MA is the single byte between onoff and TM, which puts TM at 3–6 for this type.
                hmSSBase.setMA(HmUtils.intType(bytes[2]));
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[3], bytes[4], bytes[5], bytes[6]}));
                return hmSSBase;

            // Type 70: states + BP + OT + ID + IN + TM(4B) + RE
            case 70:
                if (bytes.length < 10) break;
                if (HmUtils.readFlagsBit(bytes[0], 0)) {
                    hmSubDevice.setOnline(true);
                    hmSSBase.setOnline(true);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                } else {
                    hmSubDevice.setOnline(false);
                    hmSSBase.setOnline(false);
                    HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                }
                if (HmUtils.readFlagsBit(bytes[0], 1)) hmSSBase.setBpAlarm(true);
                else hmSSBase.setBpAlarm(false);
                if (HmUtils.readFlagsBit(bytes[0], 2)) hmSSBase.setOnoff(1);
                else hmSSBase.setOnoff(0);
                hmSSBase.setBP(HmUtils.intType(bytes[1]));
                hmSSBase.setOT(HmUtils.intType(bytes[2]));
                hmSSBase.setID(HmUtils.intType(bytes[3]));
                hmSSBase.setIN(HmUtils.intType(bytes[4]));
                // RE is the last byte, index 9, after TM at 5–8, even though the setter is called
                // before TM's.
                hmSSBase.setRE(HmUtils.intType(bytes[9]));
                hmSSBase.setTM(HmUtils.bytesToInt2(new byte[]{bytes[5], bytes[6], bytes[7], bytes[8]}));
                return hmSSBase;
        }
        // Reached for unlisted types or when a length guard breaks out of its case; it returns the
        // default object built above.
        return hmSSBase;
    }

    /**
     * Payload: sub-device index
     */
    private static void handleDeleteSubDevice(HmDevice device, byte[] data, HmNetListener listener) {
        // The whole payload is handed to intLength, so its length is not checked here.
        int index = HmUtils.intLength(data);
        listener.ondeleteSubDevice(device, index);
    }

    /**
     * Payload: number of online sub-devices
     */
    private static void handleGatewaySubOnline(HmDevice device, byte[] data, HmNetListener listener) {
        // The online count comes from bytesToInt2 applied to the whole payload.
        int dnnum = HmUtils.bytesToInt2(data);
        listener.onGatewaySubOnlie(device, dnnum);
    }

    /**
     * Payload: status(1B) + flag(1B) + value(1B)
     */
    private static void handleFirmwareUpdate(HmDevice device, byte[] data, HmNetListener listener) {
        int status = HmUtils.intType(data[0]);
        boolean onOff = false;
        // Only the exact value 0x32 turns the flag on; any other byte leaves it false.
        if (HmUtils.intType(data[1]) == 0x32) {  // 0x32 = true
            onOff = true;
        }
        int maxSize = HmUtils.intType(data[2]);
        listener.onUpDatairmware(device, status, onOff, maxSize);
    }

    /**
     * Payload: uint16 time zone, see formatTimeZone.
     */
    private static void handleDeviceTimeZone(HmDevice device, byte[] data, HmNetListener listener) {
        // The whole payload is decoded as the time zone. The change is reported through
        // onDeviceInfo, not through a dedicated callback.
        device.setTimeZone(formatTimeZone(HmUtils.intLength(data)));
        listener.onDeviceInfo(device);
    }

    /**
     * uint16; bit 0x1000 marks a negative offset, the rest is the offset × 100.
     * Returned as "+XX.XX" / "-XX.XX".
     */
    private static String formatTimeZone(int timezone) {
        // The pattern forces at least two integer digits and exactly two decimals. For example,
        // 8.0 formats as "08.00".
        DecimalFormat df = new DecimalFormat("##00.00");
        // Worked examples: 800 gives "+08.00". 0x1000 + 530 = 4626 has the flag set, subtracts to
        // 530 and gives "-05.30". 0 gives "+00.00".
        if ((timezone & 0x1000) == 0x1000) {
            return "-" + df.format((timezone - 0x1000) / 100f);
        }
        return "+" + df.format(timezone / 100f);
    }

    /**
     * Payload: mac(6B) + softwareVer(2B) + timeZone(2B) + factoryID(2B) + type(3B)
     *          + hardwareVer(2B) + version(2B) + zSoftwareVer(2B)
     */
    private static void handleDeviceInfo(HmDevice device, byte[] data, HmNetListener listener) {

        // MAC
        byte[] buf = new byte[6];
        // Fields are read at fixed offsets up to index 20, so the payload must hold at least 21
        // bytes.
        System.arraycopy(data, 0, buf, 0, buf.length);
        device.setDeviceMac(HmUtils.mac2String(buf));

        // Software version
        int softwareVer = HmUtils.intLength(new byte[]{data[6], data[7]});
        device.setSoftwareVer(softwareVer + "");

        // Gateway time zone
        int zoneTime = HmUtils.intLength(new byte[]{data[8], data[9]});
        device.setTimeZone(formatTimeZone(zoneTime));

        // Manufacturer code
        int factoryId = HmUtils.intLength(new byte[]{data[10], data[11]});
        device.setFactoryID(factoryId);

        // Gateway product model
        int typeid = (data[12] & 0xff) << 16 | (data[13] & 0xff) << 8 | data[14] & 0xff;
        device.setType(typeid);

        // Hardware version
        int gHardwareVer = HmUtils.intLength(new byte[]{data[15], data[16]});
        device.setHardwareVer(gHardwareVer + "");

        // Gateway version
        device.setVersion((byte) HmUtils.intLength(new byte[]{data[17], data[18]}));

        // The version read just above is cast to byte, which keeps only its low 8 bits: 0x0105
        // becomes 5. zSoftwareVer is stored as decimal text, like the other versions.
        int zSoftwareVer = HmUtils.intLength(new byte[]{data[19], data[20]});
        device.setzSoftwareVer(zSoftwareVer + "");

        // Add to device list
        HmDeviceManage.getInstance().addDevice(device);

        // The device is re-registered with its new MAC and versions before the listener is told,
        // so a lookup made from the callback sees the updated record.
        listener.onDeviceInfo(device);
    }

    /**
     * Payload: bitmask(2B) + AL + SL + BT + LANG + LL + LO + LT + ARM (1B each)
     */
    private static void handleGatewayInfo(HmDevice device, byte[] data, HmNetListener listener) {
        // Each mask bit selects one fixed byte at data[2..9], and fields whose bit is clear keep
        // their defaults. For example, modenum 0x0011 sets alarm level from data[2] and light
        // level from data[6] only.
        HmGatewayInfo info = new HmGatewayInfo();
        int modenum = HmUtils.intLength(new byte[]{data[0], data[1]});

        if ((modenum & 0x0001) == 0x0001) info.setAlarmlevel(HmUtils.intType(data[2]));
        if ((modenum & 0x0002) == 0x0002) info.setSoundlevel(HmUtils.intType(data[3]));
        if ((modenum & 0x0004) == 0x0004) info.setBetimer(HmUtils.intType(data[4]));
        if ((modenum & 0x0008) == 0x0008) info.setGwlanguage(HmUtils.intType(data[5]));
        if ((modenum & 0x0010) == 0x0010) info.setGwlightlevel(HmUtils.intType(data[6]));
        if ((modenum & 0x0020) == 0x0020) info.setGwlightonoff(HmUtils.intType(data[7]));
        if ((modenum & 0x0040) == 0x0040) info.setLgtimer(HmUtils.intType(data[8]));
        if ((modenum & 0x0080) == 0x0080) info.setArmtype(HmUtils.intType(data[9]));

        listener.onGatewayInfo(device, info);
    }

    /**
     * Payload: AES key as string bytes
     */
    private static void handleAesKey(HmDevice device, byte[] data, HmNetListener listener) {
        // The key is stored on the device and replaces any earlier one. decryptPayload reads it
        // for every later frame tagged 2.
        String deviceAesKey = HmUtils.buf2String(data);
        Logger.e("deviceAesKey updated");
        device.setAeskey(deviceAesKey);
        listener.onDeviceInfo(device);
    }

    /**
     * Decrypt payload based on the encryption tag.
     * intTag == 1: decrypt with acckey
     * intTag == 2: decrypt with aeskey
     * otherwise: return raw data
     */
    private static byte[] decryptPayload(HmDevice device, int intTag, byte[] textInfo, HmNetListener listener) {
        // Tag 1 uses the device's acckey and tag 2 its aeskey. A missing key, an empty decrypt
        // result or any exception calls onError with the still-encrypted payload and returns null,
        // which makes dispatchMessage stop.
        if (intTag == 0x01) {
            try {
                if (!HmUtils.isEmptyString(device.getAcckey())) {
                    byte[] msgDatas = CryptoUtils.decrypt(textInfo, device.getAcckey());
                    // An empty decrypt result counts as failure, the same as an exception.
                    if (msgDatas.length == 0) {
                        listener.onError(device, textInfo);
                        return null;
                    }
                    return msgDatas;
                } else {
                    Logger.e("我解密失败了。。。。:" + HmUtils.getHexBinString(textInfo));
                    listener.onError(device, textInfo);
                    return null;
                }
            } catch (Exception e) {
                Logger.e("我解密失败了。。。。:" + HmUtils.getHexBinString(textInfo) + "\n" + e.toString());
                listener.onError(device, textInfo);
                e.printStackTrace();
                return null;
            }
        } else if (intTag == 0x02) {
            try {
                if (!HmUtils.isEmptyString(device.getAeskey())) {
                    byte[] msgDatas = CryptoUtils.decrypt(textInfo, device.getAeskey());
                    if (msgDatas.length == 0) {
                        listener.onError(device, textInfo);
                        return null;
                    }
                    return msgDatas;
                } else {
                    Logger.e("我解密失败了。。。。:" + HmUtils.getHexBinString(textInfo));
                    listener.onError(device, textInfo);
                    return null;
                }
            } catch (Exception e) {
                Logger.e("我解密失败了。。。。:" + HmUtils.getHexBinString(textInfo) + "\n" + e.toString());
                listener.onError(device, textInfo);
                e.printStackTrace();
                return null;
            }
        } else {
            // Any other tag value passes the payload on unchanged, as the same array.
            return textInfo;
        }
    }

    /**
     * Error code dispatch — called when the status is not 1.
     * 4 = request the AES key again via HmAgent.
     */
    private static void handleErrorCode(HmDevice device, int error, HmNetListener listener) {
        // Every non-success status is first reported to onError as the byte form produced by
        // intToByteArray. Only code 4 then asks HmAgent for the gateway AES key with
        // GW_GET_AES_KEY; all other codes stop after the onError call.
        byte[] buf = HmUtils.intToByteArray(error);
        listener.onError(device, buf);
        switch (error) {
            case 4:
                HmAgent.getInstance().getData(device, HmComOID.GW_GET_AES_KEY, new AesKeyCallback());
                break;
            default:
                break;
        }
    }
}
