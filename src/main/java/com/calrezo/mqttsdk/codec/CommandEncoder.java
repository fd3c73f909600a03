/*
 * Encodes device commands into byte payloads and hands each one, framed, to Transport. Each public
 * build method lays out a payload that starts with the two bytes of EMPTY_VALUE and passes it to
 * sendFrame. sendFrame wraps the payload in a BaseInfo with fixed header ids, the payload length
 * and the next value of the shared sequence counter, then returns whatever Transport.send returns.
 * buildDeviceState picks a private per-device builder by type code; those builders reserve bytes 0
 * and 1 for a presence mask whose bits mark which fields were supplied. Throughout, a field value
 * of -1 counts as not supplied. Several builders return null and send nothing when their input is
 * empty or yields no state bytes.
 */
package com.calrezo.mqttsdk.codec;

import com.calrezo.mqttsdk.modle.BaseInfo;
import com.calrezo.mqttsdk.modle.HmAir;
import com.calrezo.mqttsdk.modle.HmCo;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmCurtainController;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmDimimmerSwitch;
import com.calrezo.mqttsdk.modle.HmDoors;
import com.calrezo.mqttsdk.modle.HmEPlug;
import com.calrezo.mqttsdk.modle.HmFourLight;
import com.calrezo.mqttsdk.modle.HmGas;
import com.calrezo.mqttsdk.modle.HmGatewayInfo;
import com.calrezo.mqttsdk.modle.HmIlluminance;
import com.calrezo.mqttsdk.modle.HmIntelligentDoorLock;
import com.calrezo.mqttsdk.modle.HmLampHolder;
import com.calrezo.mqttsdk.modle.HmOnoff;
import com.calrezo.mqttsdk.modle.HmPir;
import com.calrezo.mqttsdk.modle.HmPlug;
import com.calrezo.mqttsdk.modle.HmRC;
import com.calrezo.mqttsdk.modle.HmRelay;
import com.calrezo.mqttsdk.modle.HmRgb;
import com.calrezo.mqttsdk.modle.HmShock;
import com.calrezo.mqttsdk.modle.HmSituationSwitch;
import com.calrezo.mqttsdk.modle.HmSmoke;
import com.calrezo.mqttsdk.modle.HmSos;
import com.calrezo.mqttsdk.modle.HmSoundLightAlarm;
import com.calrezo.mqttsdk.modle.HmSw;
import com.calrezo.mqttsdk.modle.HmThermostat;
import com.calrezo.mqttsdk.modle.HmThp;
import com.calrezo.mqttsdk.modle.HmTimer;
import com.calrezo.mqttsdk.modle.HmWater;
import com.calrezo.utils.HmUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 指令编码类 实现所有指令的编码封装逻辑
 */
public class CommandEncoder {
    /**
     * Marker written wherever no value is given. Its two bytes open every payload built here,
     * pairs of them fill absent multi-byte fields, and a single byte of it (byteLength(...)[0] or
     * byteType) fills absent one-byte fields.
     */
    private static final int EMPTY_VALUE = 0xFFFF;
    /**
     * Frame sequence number shared by every frame this class builds. Within this class only
     * nextSequence changes it; being public and static, every caller sees the same counter.
     */
    public static byte sequence = 0;

    /**
     * 获取顺序帧序列
     */
    public static byte nextSequence() {
        // Stores the advanced counter back into the shared field and returns it. sendFrame calls
        // this once per frame, so each frame takes the value after the previous one; the cast
        // keeps the result within a single byte.
        return sequence = (byte) (sequence < 255 ? sequence + 1 : 0);
    }

    /**
     * 组装指令帧
     */
    private static byte[] sendFrame(HmDevice device, int commandId, byte[] data) {
        // Apart from cmd, data, len and sn, every header field is a constant here, so all frames
        // share the same destination, info type and source ids. Only the command id, the payload
        // with its length, and the sequence number vary per call.
        BaseInfo mqttpack = new BaseInfo();
        mqttpack.setCmd(commandId);
        mqttpack.setData(data);
        mqttpack.setDestinationID(65522);
        mqttpack.setInfoType(12288);
        // len is the payload array's size, so every byte a builder allocated is counted and sent,
        // including bytes the builder never wrote and that stay zero.
        mqttpack.setLen(data.length);
        // The sequence advances here, once per built frame, whether or not the caller goes on to
        // use the returned bytes.
        mqttpack.setSn(nextSequence());
        mqttpack.setSourceID(12321);
        // The AES key request is the only command id passed to Transport.send with the extra
        // argument 1; every other command uses the two-argument form. What that argument changes
        // is decided inside Transport.
        if (commandId == HmComOID.GW_GET_AES_KEY.getValue()) {
            return Transport.send(device, mqttpack.toByte(), 1);
        } else {
            return Transport.send(device, mqttpack.toByte());
        }
    }

    /**
     * 构建获取数据的指令
     *
     * @param device 需要下发指令的设备
     * @return 指令
     */
    public static byte[] buildQuery(HmDevice device, int cmd) {
        // Three-byte payload: the two EMPTY_VALUE bytes, then 0x31. What is queried depends only
        // on the command id the caller passes as cmd.
        byte[] data = new byte[3];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        data[2] = 0x31;
        return sendFrame(device, cmd, data);
    }

    /**
     * 构建带有自定义整形数值的指令
     *
     * @param device 设备
     * @param value  数值
     * @return data
     */
    public static byte[] buildIntValue(HmDevice device, int cmd, int value) {
        // GW_GET_SUB_SE is the single command id that gets a six-byte payload: an EMPTY pair, the
        // two bytes of value, then a second EMPTY pair. For example, value 7 under that command
        // yields six bytes with the pair for 7 in the middle.
        if (cmd == HmComOID.GW_GET_SUB_SE.getValue()) {
            byte[] data = new byte[6];
            data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[2] = HmUtils.byteLength(value)[0];
            data[3] = HmUtils.byteLength(value)[1];
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[1];
            return sendFrame(device, cmd, data);
        } else {
            // Every other command id gets the four-byte form without the trailing pair, the same
            // layout buildValue uses with its fixed command.
            byte[] data = new byte[4];
            data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[2] = HmUtils.byteLength(value)[0];
            data[3] = HmUtils.byteLength(value)[1];
            return sendFrame(device, cmd, data);
        }
    }

    /**
     * 构建偏移温度的指令
     *
     * @param device 设备
     * @param str    数值 数字前带正负号
     * @return 指令
     */
    public static byte[] buildTempOffset(HmDevice device, String str) {
        // A string that HmUtils.isEmptyString reports empty returns null and builds no frame.
        // Otherwise the first character is taken as the sign, and the rest must parse as a float,
        // or Float.parseFloat throws NumberFormatException.
        if (HmUtils.isEmptyString(str)) return null;
        byte[] data = new byte[4];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        int value = 0;
        // Any string without a plus sign is treated as negative. It is marked by setting bit 12
        // (adding 4096) before the magnitude is added, so sign and magnitude share the two bytes.
        if (str.indexOf("+") == -1) {
            value = 0x1 << 12;
        }
        // The text after the first character is scaled by 100, and the compound assignment
        // truncates the float sum to int. For example, "-1.5" gives 4096 + 150 = 4246 and "+2.25"
        // gives 225; either goes out as two bytes under command 0x3002.
        value += Float.parseFloat(str.substring(1, str.length())) * 100;
        data[2] = HmUtils.byteLength(value)[0];
        data[3] = HmUtils.byteLength(value)[1];
        return sendFrame(device, 0x3002, data);
    }

    /**
     * 构建网关请求配置的指令
     *
     * @param device 设备
     * @param info   配置信息对象
     * @return 指令
     */
    public static byte[] buildGatewayConfig(HmDevice device, HmGatewayInfo info) {
        // The log call dereferences info first, so a null info throws before any payload exists.
        // The payload is 12 bytes: the EMPTY pair in 0-1, the presence mask in 2-3 (filled last),
        // and one byte per setting in 4-11.
        Logger.i(info.toString());
        byte[] data = new byte[12];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        int value = 0;
        // A setting counts only inside its own range, and then it sets its mask bit. Otherwise its
        // byte becomes byteType(EMPTY_VALUE) and the bit stays clear. The alarm level needs 1 to
        // 99 and uses bit 0 and byte 4.
        if (info.getAlarmlevel() > 0 && info.getAlarmlevel() < 100) {
            value += 0x1 << 0;
            data[4] = HmUtils.byteType(info.getAlarmlevel());
        } else {
            data[4] = HmUtils.byteType(EMPTY_VALUE);
        }
        // The sound level also needs 1 to 99 and uses bit 1 and byte 5; a level of 0 or 100 is
        // treated as absent.
        if (info.getSoundlevel() > 0 && info.getSoundlevel() < 100) {
            value += 0x1 << 1;
            data[5] = HmUtils.byteType(info.getSoundlevel());
        } else {
            data[5] = HmUtils.byteType(EMPTY_VALUE);
        }
        // betimer has the wider range 1 to 299 but is still written as a single byte through
        // byteType. It uses bit 2 and byte 6.
        if (info.getBetimer() > 0 && info.getBetimer() < 300) {
            value += 0x1 << 2;
            data[6] = HmUtils.byteType(info.getBetimer());
        } else {
            data[6] = HmUtils.byteType(EMPTY_VALUE);
        }
        // The language accepts only the codes 1 and 2, with bit 3 and byte 7; any other code
        // leaves the bit clear.
        if (info.getGwlanguage() == 1 || info.getGwlanguage() == 2) {
            value += 0x1 << 3;
            data[7] = HmUtils.byteType(info.getGwlanguage());
        } else {
            data[7] = HmUtils.byteType(EMPTY_VALUE);
        }
        // The light level needs 1 to 99 and uses bit 4 and byte 8.
        if (info.getGwlightlevel() > 0 && info.getGwlightlevel() < 100) {
            value += 0x1 << 4;
            data[8] = HmUtils.byteType(info.getGwlightlevel());
        } else {
            data[8] = HmUtils.byteType(EMPTY_VALUE);
        }
        // Unlike the range checks above, 0 counts as a supplied value here: both 0 and 1 set bit 5
        // and are written to byte 9.
        if (info.getGwlightonoff() == 1 || info.getGwlightonoff() == 0) {
            value += 0x1 << 5;
            data[9] = HmUtils.byteType(info.getGwlightonoff());
        } else {
            data[9] = HmUtils.byteType(EMPTY_VALUE);
        }
        // lgtimer needs 1 to 99 and uses bit 6 and byte 10.
        if (info.getLgtimer() > 0 && info.getLgtimer() < 100) {
            value += 0x1 << 6;
            data[10] = HmUtils.byteType(info.getLgtimer());
        } else {
            data[10] = HmUtils.byteType(EMPTY_VALUE);
        }
        // armtype accepts 0, 1 or 2 and uses bit 7 and byte 11, so at most eight mask bits are
        // ever set by this method.
        if (info.getArmtype() == 1 || info.getArmtype() == 0 || info.getArmtype() == 2) {
            value += 0x1 << 7;
            data[11] = HmUtils.byteType(info.getArmtype());
        } else {
            data[11] = HmUtils.byteType(EMPTY_VALUE);
        }
        // The mask is written only after all eight checks because each one adds its bit as it
        // goes. For example, alarm level 50, sound level 0, betimer 120, language 3, light level
        // 0, light on/off 1, lgtimer 0 and armtype 2 set bits 0, 2, 5 and 7. The mask is then 1 +
        // 4 + 32 + 128 = 165, sent under 0x3001.
        data[2] = HmUtils.byteLength(value)[0];
        data[3] = HmUtils.byteLength(value)[1];
        return sendFrame(device, 0x3001, data);
    }

    /**
     * 构建带有开关状态控制的指令
     */
    public static byte[] buildSwitchState(HmDevice device, boolean onoff) {
        // Three-byte payload: the EMPTY pair, then 0x31 for on or 0x30 for off, under command
        // 0x3009.
        byte[] data = new byte[3];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        if (onoff) {
            data[2] = 0x31;
        } else {
            data[2] = 0x30;
        }
        return sendFrame(device, 0x3009, data);
    }

    /**
     * 构建带有自定义整形数值的指令
     *
     * @param device 设备
     * @param value  数值
     * @return data
     */
    public static byte[] buildValue(HmDevice device, int value) {
        // Same four-byte layout as the ordinary branch of buildIntValue, with the command id fixed
        // at 0x300b instead of chosen by the caller.
        byte[] data = new byte[4];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        data[2] = HmUtils.byteLength(value)[0];
        data[3] = HmUtils.byteLength(value)[1];
        return sendFrame(device, 0x300b, data);
    }

    /**
     * 构建带有通道状态控制的指令
     */
    public static byte[] buildChannelState(HmDevice device, int channel, boolean onoff, int flash) {
        // Five-byte payload under 0x300f. channel and flash each contribute only element [1] of
        // their byteLength pair, so only that one byte of each reaches the device. On is written
        // as 0x02 and off as 0x00.
        byte[] data = new byte[5];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        data[2] = HmUtils.byteLength(channel)[1];
        if (onoff) {
            data[3] = 0x02;
        } else {
            data[3] = 0x00;
        }
        data[4] = HmUtils.byteLength(flash)[1];
        return sendFrame(device, 0x300f, data);
    }

    /**
     * 构建带有字符串数据的指令
     *
     * @param device 设备
     * @param str    数据字符串
     * @return data
     */
    public static byte[] buildStringData(HmDevice device, String str) {
        // String.getBytes() with no argument uses the platform default charset, so non-ASCII text
        // can encode differently between platforms, and a null str throws. The bytes follow the
        // EMPTY pair unchanged; a three-character ASCII string gives a five-byte payload under
        // 0x3021.
        byte[] data = str.getBytes();
        byte[] value = new byte[2 + data.length];
        value[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        value[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        System.arraycopy(data, 0, value, 2, data.length);
        return sendFrame(device, 0x3021, value);
    }

    /**
     * 构建带有开关状态和整型数组的指令
     *
     * @param device 设备
     * @param onoff  开关状态
     * @param object 数组List
     * @return data
     */
    public static byte[] buildBoolList(HmDevice device, boolean onoff, List<Integer> object) {
        // A list that HmUtils.isEmptyList reports empty returns null without sending. Layout: the
        // EMPTY pair, a flag byte of 0x01 or 0x00, a count byte, then two bytes per element. For
        // example, two elements give 4 + 2 * 2 = 8 bytes under 0x3029.
        if (HmUtils.isEmptyList(object)) return null;
        byte[] data = new byte[4 + object.size() * 2];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        if (onoff) {
            data[2] = 0x01;
        } else {
            data[2] = 0x00;
        }
        // The element count is a single byte from byteType, placed ahead of the elements so the
        // payload is count-prefixed.
        data[3] = HmUtils.byteType(object.size());
        for (int i = 0; i < object.size(); i++) {
            // Element i occupies bytes 4 + 2i and 5 + 2i; a null element in the list throws when
            // it is unboxed to int.
            data[4 + i * 2] = HmUtils.byteLength(object.get(i))[0];
            data[5 + i * 2] = HmUtils.byteLength(object.get(i))[1];
        }
        return sendFrame(device, 0x3029, data);
    }

    /**
     * 构建带有定时器数据的指令
     *
     * @param device 设备
     * @param index  定时器组编码
     * @param timer  定时器数据
     * @return data
     */
    public static byte[] buildTimer(HmDevice device, int index, HmTimer timer) {
        // Eight bytes under 0x3027: the EMPTY pair, the timer group index, month, day, hour,
        // minutes, then wf. Unlike the device-state builders, this payload has no presence mask,
        // so absence shows only as EMPTY bytes.
        byte[] data = new byte[8];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        data[2] = HmUtils.byteType(index);
        // When day, month, hour and minutes are all -1, bytes 3-6 get the two EMPTY_VALUE bytes
        // twice over. Otherwise each field is checked on its own. Month goes in byte 3 ahead of
        // day in byte 4.
        if (timer.getDay() == -1 && timer.getMonth() == -1
                && timer.getHour() == -1 && timer.getMinutes() == -1) {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            // A single field that is -1 or 255 and above gets one EMPTY byte, while its neighbours
            // keep their values. For example, month 3, day -1, hour 8 and minutes 30 write 3, an
            // EMPTY byte, 8 and 30.
            if (timer.getDay() == -1 || timer.getDay() >= 255) {
                data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[4] = HmUtils.byteType(timer.getDay());
            }
            if (timer.getMonth() == -1 || timer.getMonth() >= 255) {
                data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[3] = HmUtils.byteType(timer.getMonth());
            }
            if (timer.getHour() == -1 || timer.getHour() >= 255) {
                data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[5] = HmUtils.byteType(timer.getHour());
            }
            if (timer.getMinutes() == -1 || timer.getMinutes() >= 255) {
                data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[6] = HmUtils.byteType(timer.getMinutes());
            }
        }
        // wf is checked apart from the date fields. A timer with only wf set still sends the four
        // EMPTY date bytes, with wf in byte 7.
        if (timer.getWf() == -1 || timer.getWf() >= 255) {
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            data[7] = HmUtils.byteType(timer.getWf());
        }
        // The finished payload is logged in hex at error level before it is framed.
        Logger.e(HmUtils.getHexBinString(data));
        return sendFrame(device, 0x3027, data);
    }

    /**
     * 构建带有工作模式控制的指令
     *
     * @param device 设备
     * @param mode   模式编码
     * @return data
     */
    public static byte[] buildMode(HmDevice device, int mode) {
        // Three bytes under 0x3024: the EMPTY pair and the mode code as one byte from byteType.
        byte[] data = new byte[3];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        data[2] = HmUtils.byteType(mode);
        return sendFrame(device, 0x3024, data);
    }

    /**
     * 构建带有整型数组的指令
     *
     * @param device 设备
     * @param object 数组List
     * @return data
     */
    public static byte[] buildIntList(HmDevice device, List<Integer> object) {
        // A list that HmUtils.isEmptyList reports empty returns null. Layout: the EMPTY pair, a
        // count byte, then two bytes per element starting at byte 3. For example, three elements
        // make 3 + 3 * 2 = 9 bytes under 0x3022.
        if (HmUtils.isEmptyList(object)) return null;
        byte[] data = new byte[3 + object.size() * 2];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        // Same count-prefixed element layout as buildBoolList, but without the flag byte, so each
        // element sits one byte earlier.
        data[2] = HmUtils.byteType(object.size());
        for (int i = 0; i < object.size(); i++) {
            data[3 + i * 2] = HmUtils.byteLength(object.get(i))[0];
            data[4 + i * 2] = HmUtils.byteLength(object.get(i))[1];
        }
        return sendFrame(device, 0x3022, data);
    }

    /**
     * 构建带有设备状态的指令
     *
     * @param device 设备
     * @param type   设备类型
     * @param sn     顺序编码
     * @param object 设备状态
     * @return data
     */
    public static byte[] buildDeviceState(HmDevice device, int type, int sn, Object object) {
        // subData stays null for any type code without a case. The per-device builders shown
        // return a zero-length array for a null state object. Both cases end in a null return
        // below. An object that is not the class its case casts to throws ClassCastException.
        byte[] subData = null;
        switch (type) {
            case 1:
                subData = buildRgbState((HmRgb) object);
                break;
            case 2:
                subData = buildOneChannelState((HmOnoff) object);
                break;
            case 3:
                subData = buildTwoChannelState((HmOnoff) object);
                break;
            case 4:
                subData = buildThreeChannelState((HmOnoff) object);
                break;
            case 5:
                subData = buildRcState((HmRC) object);
                break;
            case 6:
                subData = buildRelayState((HmRelay) object);
                break;
            case 7:
                subData = buildDimmerState((HmDimimmerSwitch) object);
                break;
            case 8:
                subData = buildLampHolderState((HmLampHolder) object);
                break;
            case 9:
                subData = buildSituationState((HmSituationSwitch) object);
                break;
            case 10:
                subData = buildFourLightState((HmFourLight) object);
                break;
            case 17:
                subData = buildDoorState((HmDoors) object);
                break;
            case 18:
                subData = buildWaterState((HmWater) object);
                break;
            case 19:
                subData = buildPirState((HmPir) object);
                break;
            case 20:
                subData = buildSmokeState((HmSmoke) object);
                break;
            case 21:
                subData = buildThpState((HmThp) object);
                break;
            case 22:
                subData = buildGasState((HmGas) object);
                break;
            case 23:
                subData = buildAlarmState((HmSoundLightAlarm) object);
                break;
            case 24:
                subData = buildCoState((HmCo) object);
                break;
            case 25:
                subData = buildIlluminanceState((HmIlluminance) object);
                break;
            case 26:
                subData = buildAirState((HmAir) object);
                break;
            case 27:
                subData = buildThermostatState((HmThermostat) object);
                break;
            case 28:
                subData = buildShockState((HmShock) object);
                break;
            case 49:
                subData = buildSosState((HmSos) object);
                break;
            case 50:
                subData = buildSwState((HmSw) object);
                break;
            case 67:
                subData = buildSmartPlugState((HmPlug) object);
                break;
            case 68:
                subData = buildPlugState((HmEPlug) object);
                break;
            case 69:
                subData = buildCurtainState((HmCurtainController) object);
                break;
            case 70:
                subData = buildDoorLockState((HmIntelligentDoorLock) object);
                break;
        }
        // This check comes before sendFrame, so a null return means nextSequence was not called
        // and the shared counter did not move.
        if (subData == null || subData.length == 0) return null;
        // Final payload: the EMPTY pair, the two bytes of sn, then the device-specific bytes. For
        // example, type 2 with its 12-byte one-channel layout gives a 16-byte payload under
        // 0x3008.
        byte[] data = new byte[4 + subData.length];
        data[0] = HmUtils.byteLength(EMPTY_VALUE)[0];
        data[1] = HmUtils.byteLength(EMPTY_VALUE)[1];
        data[2] = HmUtils.byteLength(sn)[0];
        data[3] = HmUtils.byteLength(sn)[1];
        // The device bytes are copied after the four header bytes, so the presence mask the
        // builder put in its bytes 0-1 lands at payload bytes 4-5.
        System.arraycopy(subData, 0, data, 4, subData.length);
        return sendFrame(device, 0x3008, data);
    }

    private static byte[] buildDoorLockState(HmIntelligentDoorLock hmPlug) {
        return new byte[0];
    }

    /**
     * Layout: the mask in bytes 0-1, on/off in byte 2 (bit 0), MA in byte 3 (bit 1), start time in
     * bytes 4-7 (bit 2), end time in bytes 8-11 (bit 3), and wf in byte 12 (bit 4). Bytes 13-18
     * are not written here and stay zero.
     */
    private static byte[] buildCurtainState(HmCurtainController hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[19];
        // On/off counts as supplied when it is not -1 and below 2; a value of 2 or more writes one
        // EMPTY byte and leaves bit 0 clear.
        if (hmPlug.getOnoff() != -1 && hmPlug.getOnoff() < 2) {
            value = 0x1 << 0;
            data[2] = HmUtils.byteType(hmPlug.getOnoff());
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }

        // MA is accepted below 100, so 99 passes and 100 is written as EMPTY with bit 1 clear.
        if (hmPlug.getMA() != -1 && hmPlug.getMA() < 100) {
            value += 0x1 << 1;
            data[3] = HmUtils.byteType(hmPlug.getMA());
        } else {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }

        // The start-time bit is set as soon as any one of the four start fields is not -1. This
        // holds even if every field then fails its own check and is written as EMPTY. As in
        // buildTimer, month comes before day.
        if (hmPlug.getsDay() == -1 && hmPlug.getsMonth() == -1
                && hmPlug.getsHour() == -1 && hmPlug.getsMinutes() == -1) {
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 2;
            // Same per-field rule as buildTimer: -1 or 255 and above yields a single EMPTY byte,
            // and other values go through byteType.
            if (hmPlug.getsDay() == -1 || hmPlug.getsDay() >= 255) {
                data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[5] = HmUtils.byteType(hmPlug.getsDay());
            }
            if (hmPlug.getsMonth() == -1 || hmPlug.getsMonth() >= 255) {
                data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[4] = HmUtils.byteType(hmPlug.getsMonth());
            }
            if (hmPlug.getsHour() == -1 || hmPlug.getsHour() >= 255) {
                data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[6] = HmUtils.byteType(hmPlug.getsHour());
            }
            if (hmPlug.getsMinutes() == -1 || hmPlug.getsMinutes() >= 255) {
                data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[7] = HmUtils.byteType(hmPlug.getsMinutes());
            }
        }
        // The end time mirrors the start time in bytes 8-11. It sets bit 3 under the same
        // any-field-present rule.
        if (hmPlug.geteDay() == -1 && hmPlug.geteMonth() == -1
                && hmPlug.geteHour() == -1 && hmPlug.geteMinutes() == -1) {
            data[8] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[9] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[11] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 3;
            if (hmPlug.geteDay() == -1 || hmPlug.geteDay() >= 255) {
                data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[9] = HmUtils.byteType(hmPlug.geteDay());
            }
            if (hmPlug.geteMonth() == -1 || hmPlug.geteMonth() >= 255) {
                data[8] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[8] = HmUtils.byteType(hmPlug.geteMonth());
            }
            if (hmPlug.geteHour() == -1 || hmPlug.geteHour() >= 255) {
                data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[10] = HmUtils.byteType(hmPlug.geteHour());
            }
            if (hmPlug.geteMinutes() == -1 || hmPlug.geteMinutes() >= 255) {
                data[11] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[11] = HmUtils.byteType(hmPlug.geteMinutes());
            }
        }
        // Unlike the time groups, wf sets its bit only when its own value is accepted. For
        // example, on/off 1, MA 40, a start time, no end time and wf -1 give the mask 1 + 2 + 4 =
        // 7.
        if (hmPlug.getWf() == -1 || hmPlug.getWf() >= 255) {
            data[12] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 4;
            data[12] = HmUtils.byteType(hmPlug.getWf());
        }
        // The mask is written last because each field above adds its bit to value along the way.
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    private static byte[] buildShockState(HmShock hmPlug) {
        return new byte[0];
    }

    private static byte[] buildThermostatState(HmThermostat hmPlug) {
        return new byte[0];
    }

    private static byte[] buildAirState(HmAir hmPlug) {
        return new byte[0];
    }

    private static byte[] buildIlluminanceState(HmIlluminance hmPlug) {
        return new byte[0];
    }

    private static byte[] buildSituationState(HmSituationSwitch hmPlug) {
        if (hmPlug == null) return new byte[0];
        return new byte[0];
    }

    private static byte[] buildLampHolderState(HmLampHolder hmPlug) {
        return new byte[0];
    }

    private static byte[] buildDimmerState(HmDimimmerSwitch hmPlug) {
        return new byte[0];
    }

    private static byte[] buildRcState(HmRC hmPlug) {
        return new byte[0];
    }

    private static byte[] buildSwState(HmSw hmPlug) {
        return new byte[0];
    }

    private static byte[] buildSosState(HmSos hmPlug) {
        return new byte[0];
    }

    private static byte[] buildCoState(HmCo hmPlug) {
        return new byte[0];
    }

    private static byte[] buildGasState(HmGas hmPlug) {
        return new byte[0];
    }

    private static byte[] buildSmokeState(HmSmoke hmPlug) {
        return new byte[0];
    }

    private static byte[] buildPirState(HmPir hmPlug) {
        return new byte[0];
    }

    private static byte[] buildWaterState(HmWater hmPlug) {
        return new byte[0];
    }

    private static byte[] buildDoorState(HmDoors hmPlug) {
        return new byte[0];
    }

    /**
     * Seven bytes: the mask, on/off in byte 2 (bit 0), and the alarm timer in bytes 3-6 (bit 1).
     * The timer is written as the four bytes of HmUtils.intToByteArray.
     */
    private static byte[] buildAlarmState(HmSoundLightAlarm hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[5 + 2];
        if (hmPlug.getOnoff() != -1 && hmPlug.getOnoff() < 2) {
            value = 0x1 << 0;
            data[2] = HmUtils.byteType(hmPlug.getOnoff());
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // Any timer value other than -1 is accepted; unlike the other fields it has no upper
        // bound.
        if (hmPlug.getAlarmTimer() != -1) {
            value += 0x1 << 1;
            data[3] = HmUtils.intToByteArray(hmPlug.getAlarmTimer())[0];
            data[4] = HmUtils.intToByteArray(hmPlug.getAlarmTimer())[1];
            data[5] = HmUtils.intToByteArray(hmPlug.getAlarmTimer())[2];
            data[6] = HmUtils.intToByteArray(hmPlug.getAlarmTimer())[3];
        } else {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }
        // For example, on/off 0 with timer 30 sets mask 1 + 2 = 3; on/off 5 with timer -1 sets
        // mask 0.
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    /**
     * 45 bytes. The mask comes first, then packed switch bits in byte 2, per-channel brightness in
     * 3-6, and packed cwl nibbles in 7-8. Four timer groups follow, each a 4-byte start, a 4-byte
     * end and a 1-byte wf, at 9-17, 18-26, 27-35 and 36-44. Mask bits 0 to 14 are used, so the
     * full mask is 0x7FFF.
     */
    private static byte[] buildFourLightState(HmFourLight hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[45];
        // The guard needs only one channel with 0 or 1. Inside it, every channel that is not -1 is
        // added, each shifted to its own bit. For example, onoff1 1, onoff2 0, onoff3 1 and onoff4
        // -1 give 1 + 0 + 4 = 5 in byte 2.
        if ((hmPlug.getOnoff1() != -1 && hmPlug.getOnoff1() < 2) ||
                (hmPlug.getOnoff2() != -1 && hmPlug.getOnoff2() < 2) ||
                (hmPlug.getOnoff3() != -1 && hmPlug.getOnoff3() < 2) ||
                (hmPlug.getOnoff4() != -1 && hmPlug.getOnoff4() < 2)) {
            value = 0x1 << 0;
            if (hmPlug.getOnoff1() != -1) {
                data[2] = HmUtils.byteType(hmPlug.getOnoff1());
            }
            if (hmPlug.getOnoff2() != -1) {
                // The compound += narrows the shifted int back into the byte; adding works like OR
                // here only while each channel value is 0 or 1.
                data[2] += HmUtils.byteType(hmPlug.getOnoff2()) << 1;
            }
            if (hmPlug.getOnoff3() != -1) {
                data[2] += HmUtils.byteType(hmPlug.getOnoff3()) << 2;
            }
            if (hmPlug.getOnoff4() != -1) {
                data[2] += HmUtils.byteType(hmPlug.getOnoff4()) << 3;
            }
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // Brightness is accepted up to 100 here (below 101), while the RGB builder stops below
        // 100. Each channel that is not -1 gets its own byte; a channel left at -1 stays zero
        // rather than EMPTY once any other channel qualifies.
        if ((hmPlug.getBrightness1() != -1 && hmPlug.getBrightness1() < 101) ||
                (hmPlug.getBrightness2() != -1 && hmPlug.getBrightness2() < 101) ||
                (hmPlug.getBrightness3() != -1 && hmPlug.getBrightness3() < 101) ||
                (hmPlug.getBrightness4() != -1 && hmPlug.getBrightness4() < 101)) {
            value += 0x1 << 1;
            if (hmPlug.getBrightness1() != -1) {
                data[3] = HmUtils.byteType(hmPlug.getBrightness1());
            }
            if (hmPlug.getBrightness2() != -1) {
                data[4] = HmUtils.byteType(hmPlug.getBrightness2());
            }
            if (hmPlug.getBrightness3() != -1) {
                data[5] = HmUtils.byteType(hmPlug.getBrightness3());
            }
            if (hmPlug.getBrightness4() != -1) {
                data[6] = HmUtils.byteType(hmPlug.getBrightness4());
            }
        } else {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }

        // Each cwl value below 10 fits in a nibble. cwl1 and cwl3 fill the low nibble of bytes 7
        // and 8; cwl2 and cwl4 are shifted into the high nibble.
        if ((hmPlug.getCwl1() != -1 && hmPlug.getCwl1() < 10) ||
                (hmPlug.getCwl2() != -1 && hmPlug.getCwl2() < 10) ||
                (hmPlug.getCwl3() != -1 && hmPlug.getCwl3() < 10) ||
                (hmPlug.getCwl4() != -1 && hmPlug.getCwl4() < 10)) {
            value += 0x1 << 2;
            if (hmPlug.getCwl1() != -1) {
                data[7] = HmUtils.byteType(hmPlug.getCwl1());
            }
            if (hmPlug.getCwl2() != -1) {
                // For example, cwl1 3 and cwl2 5 give 3 + 0x50 = 0x53 in byte 7; the & 0xFF keeps
                // the shifted value within one byte before it is added.
                data[7] += (HmUtils.byteType(hmPlug.getCwl2()) << 4) & 0xFF;
            }
            if (hmPlug.getCwl3() != -1) {
                data[8] = HmUtils.byteType(hmPlug.getCwl3());
            }
            if (hmPlug.getCwl4() != -1) {
                data[8] += (HmUtils.byteType(hmPlug.getCwl4()) << 4) & 0xFF;
            }
        } else {
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[8] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }
        // Timer group 1 starts here. Its start time sits in bytes 9-12 with month before day and
        // sets mask bit 3 when any of its four fields is not -1.
        if (hmPlug.getsDay1() == -1 && hmPlug.getsMonth1() == -1
                && hmPlug.getsHour1() == -1 && hmPlug.getsMinutes1() == -1) {
            data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[10] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[11] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[12] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 3;
            if (hmPlug.getsDay1() == -1 || hmPlug.getsDay1() >= 255) {
                data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[10] = HmUtils.byteType(hmPlug.getsDay1());
            }
            if (hmPlug.getsMonth1() == -1 || hmPlug.getsMonth1() >= 255) {
                data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[9] = HmUtils.byteType(hmPlug.getsMonth1());
            }
            if (hmPlug.getsHour1() == -1 || hmPlug.getsHour1() >= 255) {
                data[11] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[11] = HmUtils.byteType(hmPlug.getsHour1());
            }
            if (hmPlug.getsMinutes1() == -1 || hmPlug.getsMinutes1() >= 255) {
                data[12] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[12] = HmUtils.byteType(hmPlug.getsMinutes1());
            }
        }
        // The group 1 end time uses bytes 13-16 and bit 4; wf1 follows in byte 17 with bit 5.
        if (hmPlug.geteDay1() == -1 && hmPlug.geteMonth1() == -1
                && hmPlug.geteHour1() == -1 && hmPlug.geteMinutes1() == -1) {
            data[13] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[14] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[15] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[16] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 4;
            if (hmPlug.geteDay1() == -1 || hmPlug.geteDay1() >= 255) {
                data[14] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[14] = HmUtils.byteType(hmPlug.geteDay1());
            }
            if (hmPlug.geteMonth1() == -1 || hmPlug.geteMonth1() >= 255) {
                data[13] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[13] = HmUtils.byteType(hmPlug.geteMonth1());
            }
            if (hmPlug.geteHour1() == -1 || hmPlug.geteHour1() >= 255) {
                data[15] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[15] = HmUtils.byteType(hmPlug.geteHour1());
            }
            if (hmPlug.geteMinutes1() == -1 || hmPlug.geteMinutes1() >= 255) {
                data[16] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[16] = HmUtils.byteType(hmPlug.geteMinutes1());
            }
        }
        // Each wf sets its bit only when it is accepted itself, independent of whether its group's
        // times were given.
        if (hmPlug.getWf1() == -1 || hmPlug.getWf1() >= 255) {
            data[17] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 5;
            data[17] = HmUtils.byteType(hmPlug.getWf1());
        }
        // Group 2 repeats the pattern nine bytes later: start in 18-21 (bit 6), end in 22-25 (bit
        // 7), wf2 in 26 (bit 8).
        if (hmPlug.getsDay2() == -1 && hmPlug.getsMonth2() == -1
                && hmPlug.getsHour2() == -1 && hmPlug.getsMinutes2() == -1) {
            data[18] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[19] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[20] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[21] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 6;
            if (hmPlug.getsDay2() == -1 || hmPlug.getsDay2() >= 255) {
                data[19] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[19] = HmUtils.byteType(hmPlug.getsDay2());
            }
            if (hmPlug.getsMonth2() == -1 || hmPlug.getsMonth2() >= 255) {
                data[18] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[18] = HmUtils.byteType(hmPlug.getsMonth2());
            }
            if (hmPlug.getsHour2() == -1 || hmPlug.getsHour2() >= 255) {
                data[20] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[20] = HmUtils.byteType(hmPlug.getsHour2());
            }
            if (hmPlug.getsMinutes2() == -1 || hmPlug.getsMinutes2() >= 255) {
                data[21] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[21] = HmUtils.byteType(hmPlug.getsMinutes2());
            }
        }
        if (hmPlug.geteDay2() == -1 && hmPlug.geteMonth2() == -1
                && hmPlug.geteHour2() == -1 && hmPlug.geteMinutes2() == -1) {
            data[22] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[23] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[24] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[25] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 7;
            if (hmPlug.geteDay2() == -1 || hmPlug.geteDay2() >= 255) {
                data[23] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[23] = HmUtils.byteType(hmPlug.geteDay2());
            }
            if (hmPlug.geteMonth2() == -1 || hmPlug.geteMonth2() >= 255) {
                data[22] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[22] = HmUtils.byteType(hmPlug.geteMonth2());
            }
            if (hmPlug.geteHour2() == -1 || hmPlug.geteHour2() >= 255) {
                data[24] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[24] = HmUtils.byteType(hmPlug.geteHour2());
            }
            if (hmPlug.geteMinutes2() == -1 || hmPlug.geteMinutes2() >= 255) {
                data[25] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[25] = HmUtils.byteType(hmPlug.geteMinutes2());
            }
        }
        if (hmPlug.getWf2() == -1 || hmPlug.getWf2() >= 255) {
            data[26] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 8;
            data[26] = HmUtils.byteType(hmPlug.getWf2());
        }
        // Group 3: start in 27-30 (bit 9), end in 31-34 (bit 10), wf3 in 35 (bit 11).
        if (hmPlug.getsDay3() == -1 && hmPlug.getsMonth3() == -1
                && hmPlug.getsHour3() == -1 && hmPlug.getsMinutes3() == -1) {
            data[27] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[28] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[29] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[30] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 9;
            if (hmPlug.getsDay3() == -1 || hmPlug.getsDay3() >= 255) {
                data[28] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[28] = HmUtils.byteType(hmPlug.getsDay3());
            }
            if (hmPlug.getsMonth3() == -1 || hmPlug.getsMonth3() >= 255) {
                data[27] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[27] = HmUtils.byteType(hmPlug.getsMonth3());
            }
            if (hmPlug.getsHour3() == -1 || hmPlug.getsHour3() >= 255) {
                data[29] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[29] = HmUtils.byteType(hmPlug.getsHour3());
            }
            if (hmPlug.getsMinutes3() == -1 || hmPlug.getsMinutes3() >= 255) {
                data[30] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[30] = HmUtils.byteType(hmPlug.getsMinutes3());
            }
        }
        if (hmPlug.geteDay3() == -1 && hmPlug.geteMonth3() == -1
                && hmPlug.geteHour3() == -1 && hmPlug.geteMinutes3() == -1) {
            data[31] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[32] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[33] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[34] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 10;
            if (hmPlug.geteDay3() == -1 || hmPlug.geteDay3() >= 255) {
                data[32] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[32] = HmUtils.byteType(hmPlug.geteDay3());
            }
            if (hmPlug.geteMonth3() == -1 || hmPlug.geteMonth3() >= 255) {
                data[31] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[31] = HmUtils.byteType(hmPlug.geteMonth3());
            }
            if (hmPlug.geteHour3() == -1 || hmPlug.geteHour3() >= 255) {
                data[33] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[33] = HmUtils.byteType(hmPlug.geteHour3());
            }
            if (hmPlug.geteMinutes3() == -1 || hmPlug.geteMinutes3() >= 255) {
                data[34] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[34] = HmUtils.byteType(hmPlug.geteMinutes3());
            }
        }
        if (hmPlug.getWf3() == -1 || hmPlug.getWf3() >= 255) {
            data[35] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 11;
            data[35] = HmUtils.byteType(hmPlug.getWf3());
        }
        // Group 4: start in 36-39 (bit 12), end in 40-43 (bit 13), wf4 in 44 (bit 14), the highest
        // bit this layout uses.
        if (hmPlug.getsDay4() == -1 && hmPlug.getsMonth4() == -1
                && hmPlug.getsHour4() == -1 && hmPlug.getsMinutes4() == -1) {
            data[36] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[37] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[38] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[39] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 12;
            if (hmPlug.getsDay4() == -1 || hmPlug.getsDay4() >= 255) {
                data[37] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[37] = HmUtils.byteType(hmPlug.getsDay4());
            }
            if (hmPlug.getsMonth4() == -1 || hmPlug.getsMonth4() >= 255) {
                data[36] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[36] = HmUtils.byteType(hmPlug.getsMonth4());
            }
            if (hmPlug.getsHour4() == -1 || hmPlug.getsHour4() >= 255) {
                data[38] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[38] = HmUtils.byteType(hmPlug.getsHour4());
            }
            if (hmPlug.getsMinutes4() == -1 || hmPlug.getsMinutes4() >= 255) {
                data[39] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[39] = HmUtils.byteType(hmPlug.getsMinutes4());
            }
        }
        if (hmPlug.geteDay4() == -1 && hmPlug.geteMonth4() == -1
                && hmPlug.geteHour4() == -1 && hmPlug.geteMinutes4() == -1) {
            data[40] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[41] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[42] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[43] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 13;
            if (hmPlug.geteDay4() == -1 || hmPlug.geteDay4() >= 255) {
                data[41] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[41] = HmUtils.byteType(hmPlug.geteDay4());
            }
            if (hmPlug.geteMonth4() == -1 || hmPlug.geteMonth4() >= 255) {
                data[40] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[40] = HmUtils.byteType(hmPlug.geteMonth4());
            }
            if (hmPlug.geteHour4() == -1 || hmPlug.geteHour4() >= 255) {
                data[42] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[42] = HmUtils.byteType(hmPlug.geteHour4());
            }
            if (hmPlug.geteMinutes4() == -1 || hmPlug.geteMinutes4() >= 255) {
                data[43] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[43] = HmUtils.byteType(hmPlug.geteMinutes4());
            }
        }
        if (hmPlug.getWf4() == -1 || hmPlug.getWf4() >= 255) {
            data[44] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 14;
            data[44] = HmUtils.byteType(hmPlug.getWf4());
        }
        // For example, if only the switches and the group 1 start are given, the mask is 1 + 8 = 9
        // and every other group byte holds EMPTY bytes.
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    /**
     * Only the switch is encoded: bit 0 of the mask and byte 2, accepted when onoff is not -1 and
     * below 2. The other bytes of the 30-byte array are not written here and stay zero.
     */
    private static byte[] buildRelayState(HmRelay hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[28 + 2];
        if (hmPlug.getOnoff() != -1 && hmPlug.getOnoff() < 2) {
            value += 0x1 << 0;
            data[2] = HmUtils.byteType(hmPlug.getOnoff());
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    /**
     * 30 bytes: the mask, packed switch bits in byte 2 (mask bit 0), then three timer groups at
     * 3-11, 12-20 and 21-29, each a 4-byte start, a 4-byte end and a 1-byte wf. This layout leaves
     * mask bits 1 to 4 unused; the groups use bits 5 to 13.
     */
    private static byte[] buildThreeChannelState(HmOnoff hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[28 + 2];
        // Same packing as the four-light builder over three channels: onoff1 in bit 0, onoff2 in
        // bit 1, onoff3 in bit 2 of byte 2. For example, all three at 1 give 7.
        if ((hmPlug.getOnoff1() != -1 && hmPlug.getOnoff1() < 2) ||
                (hmPlug.getOnoff2() != -1 && hmPlug.getOnoff2() < 2) ||
                (hmPlug.getOnoff3() != -1 && hmPlug.getOnoff3() < 2)) {
            value += 0x1 << 0;
            if (hmPlug.getOnoff1() != -1) {
                data[2] = HmUtils.byteType(hmPlug.getOnoff1());
            }
            if (hmPlug.getOnoff2() != -1) {
                data[2] += HmUtils.byteType(hmPlug.getOnoff2()) << 1;
            }
            if (hmPlug.getOnoff3() != -1) {
                data[2] += HmUtils.byteType(hmPlug.getOnoff3()) << 2;
            }
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // Group 1: start in 3-6 (bit 5), month before day, any-field-present rule as in
        // buildTimer.
        if (hmPlug.getsDay1() == -1 && hmPlug.getsMonth1() == -1
                && hmPlug.getsHour1() == -1 && hmPlug.getsMinutes1() == -1) {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 5;
            if (hmPlug.getsDay1() == -1 || hmPlug.getsDay1() >= 255) {
                data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[4] = HmUtils.byteType(hmPlug.getsDay1());
            }
            if (hmPlug.getsMonth1() == -1 || hmPlug.getsMonth1() >= 255) {
                data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[3] = HmUtils.byteType(hmPlug.getsMonth1());
            }
            if (hmPlug.getsHour1() == -1 || hmPlug.getsHour1() >= 255) {
                data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[5] = HmUtils.byteType(hmPlug.getsHour1());
            }
            if (hmPlug.getsMinutes1() == -1 || hmPlug.getsMinutes1() >= 255) {
                data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[6] = HmUtils.byteType(hmPlug.getsMinutes1());
            }
        }
        // Group 1 end in bytes 7-10 (bit 6); wf1 then goes in byte 11 (bit 7).
        if (hmPlug.geteDay1() == -1 && hmPlug.geteMonth1() == -1
                && hmPlug.geteHour1() == -1 && hmPlug.geteMinutes1() == -1) {
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[8] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[10] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 6;
            if (hmPlug.geteDay1() == -1 || hmPlug.geteDay1() >= 255) {
                data[8] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[8] = HmUtils.byteType(hmPlug.geteDay1());
            }
            if (hmPlug.geteMonth1() == -1 || hmPlug.geteMonth1() >= 255) {
                data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[7] = HmUtils.byteType(hmPlug.geteMonth1());
            }
            if (hmPlug.geteHour1() == -1 || hmPlug.geteHour1() >= 255) {
                data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[9] = HmUtils.byteType(hmPlug.geteHour1());
            }
            if (hmPlug.geteMinutes1() == -1 || hmPlug.geteMinutes1() >= 255) {
                data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[10] = HmUtils.byteType(hmPlug.geteMinutes1());
            }
        }
        // wf1 sets bit 7 only when its own value is accepted.
        if (hmPlug.getWf1() == -1 || hmPlug.getWf1() >= 255) {
            data[11] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 7;
            data[11] = HmUtils.byteType(hmPlug.getWf1());
        }
        // Group 2: start in 12-15 (bit 8), end in 16-19 (bit 9), wf2 in byte 20 (bit 10).
        if (hmPlug.getsDay2() == -1 && hmPlug.getsMonth2() == -1
                && hmPlug.getsHour2() == -1 && hmPlug.getsMinutes2() == -1) {
            data[12] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[13] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[14] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[15] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 8;
            if (hmPlug.getsDay2() == -1 || hmPlug.getsDay2() >= 255) {
                data[13] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[13] = HmUtils.byteType(hmPlug.getsDay2());
            }
            if (hmPlug.getsMonth2() == -1 || hmPlug.getsMonth2() >= 255) {
                data[12] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[12] = HmUtils.byteType(hmPlug.getsMonth2());
            }
            if (hmPlug.getsHour2() == -1 || hmPlug.getsHour2() >= 255) {
                data[14] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[14] = HmUtils.byteType(hmPlug.getsHour2());
            }
            if (hmPlug.getsMinutes2() == -1 || hmPlug.getsMinutes2() >= 255) {
                data[15] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[15] = HmUtils.byteType(hmPlug.getsMinutes2());
            }
        }
        if (hmPlug.geteDay2() == -1 && hmPlug.geteMonth2() == -1
                && hmPlug.geteHour2() == -1 && hmPlug.geteMinutes2() == -1) {
            data[16] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[17] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[18] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[19] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 9;
            if (hmPlug.geteDay2() == -1 || hmPlug.geteDay2() >= 255) {
                data[17] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[17] = HmUtils.byteType(hmPlug.geteDay2());
            }
            if (hmPlug.geteMonth2() == -1 || hmPlug.geteMonth2() >= 255) {
                data[16] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[16] = HmUtils.byteType(hmPlug.geteMonth2());
            }
            if (hmPlug.geteHour2() == -1 || hmPlug.geteHour2() >= 255) {
                data[18] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[18] = HmUtils.byteType(hmPlug.geteHour2());
            }
            if (hmPlug.geteMinutes2() == -1 || hmPlug.geteMinutes2() >= 255) {
                data[19] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[19] = HmUtils.byteType(hmPlug.geteMinutes2());
            }
        }
        if (hmPlug.getWf2() == -1 || hmPlug.getWf2() >= 255) {
            data[20] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 10;
            data[20] = HmUtils.byteType(hmPlug.getWf2());
        }
        // Group 3: start in 21-24 (bit 11), end in 25-28 (bit 12), wf3 in byte 29 (bit 13).
        if (hmPlug.getsDay3() == -1 && hmPlug.getsMonth3() == -1
                && hmPlug.getsHour3() == -1 && hmPlug.getsMinutes3() == -1) {
            data[21] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[22] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[23] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[24] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 11;
            if (hmPlug.getsDay3() == -1 || hmPlug.getsDay3() >= 255) {
                data[22] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[22] = HmUtils.byteType(hmPlug.getsDay3());
            }
            if (hmPlug.getsMonth3() == -1 || hmPlug.getsMonth3() >= 255) {
                data[21] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[21] = HmUtils.byteType(hmPlug.getsMonth3());
            }
            if (hmPlug.getsHour3() == -1 || hmPlug.getsHour3() >= 255) {
                data[23] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[23] = HmUtils.byteType(hmPlug.getsHour3());
            }
            if (hmPlug.getsMinutes3() == -1 || hmPlug.getsMinutes3() >= 255) {
                data[24] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[24] = HmUtils.byteType(hmPlug.getsMinutes3());
            }
        }
        if (hmPlug.geteDay3() == -1 && hmPlug.geteMonth3() == -1
                && hmPlug.geteHour3() == -1 && hmPlug.geteMinutes3() == -1) {
            data[25] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[26] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[27] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[28] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 12;
            if (hmPlug.geteDay3() == -1 || hmPlug.geteDay3() >= 255) {
                data[26] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[26] = HmUtils.byteType(hmPlug.geteDay3());
            }
            if (hmPlug.geteMonth3() == -1 || hmPlug.geteMonth3() >= 255) {
                data[25] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[25] = HmUtils.byteType(hmPlug.geteMonth3());
            }
            if (hmPlug.geteHour3() == -1 || hmPlug.geteHour3() >= 255) {
                data[27] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[27] = HmUtils.byteType(hmPlug.geteHour3());
            }
            if (hmPlug.geteMinutes3() == -1 || hmPlug.geteMinutes3() >= 255) {
                data[28] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[28] = HmUtils.byteType(hmPlug.geteMinutes3());
            }
        }
        if (hmPlug.getWf3() == -1 || hmPlug.getWf3() >= 255) {
            data[29] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 13;
            data[29] = HmUtils.byteType(hmPlug.getWf3());
        }
        // For example, with the switches and every group fully given, the mask is 1 plus bits 5 to
        // 13, which is 1 + 0x3FE0 = 0x3FE1.
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    /**
     * 21 bytes: the mask, switch bits 0-1 in byte 2, then two timer groups at 3-11 and 12-20 using
     * mask bits 5-7 and 8-10. These offsets and bits match the first two groups of the
     * three-channel layout.
     */
    private static byte[] buildTwoChannelState(HmOnoff hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[19 + 2];
        // For example, onoff1 0 and onoff2 1 give byte 2 = 0 + 2 = 2 and set mask bit 0.
        if ((hmPlug.getOnoff1() != -1 && hmPlug.getOnoff1() < 2) ||
                (hmPlug.getOnoff2() != -1 && hmPlug.getOnoff2() < 2)) {
            value += 0x1 << 0;
            if (hmPlug.getOnoff1() != -1) {
                data[2] = HmUtils.byteType(hmPlug.getOnoff1());
            }
            if (hmPlug.getOnoff2() != -1) {
                data[2] += HmUtils.byteType(hmPlug.getOnoff2()) << 1;
            }
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // Group 1 start in bytes 3-6 (bit 5), month before day.
        if (hmPlug.getsDay1() == -1 && hmPlug.getsMonth1() == -1
                && hmPlug.getsHour1() == -1 && hmPlug.getsMinutes1() == -1) {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 5;
            if (hmPlug.getsDay1() == -1 || hmPlug.getsDay1() >= 255) {
                data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[4] = HmUtils.byteType(hmPlug.getsDay1());
            }
            if (hmPlug.getsMonth1() == -1 || hmPlug.getsMonth1() >= 255) {
                data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[3] = HmUtils.byteType(hmPlug.getsMonth1());
            }
            if (hmPlug.getsHour1() == -1 || hmPlug.getsHour1() >= 255) {
                data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[5] = HmUtils.byteType(hmPlug.getsHour1());
            }
            if (hmPlug.getsMinutes1() == -1 || hmPlug.getsMinutes1() >= 255) {
                data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[6] = HmUtils.byteType(hmPlug.getsMinutes1());
            }
        }
        if (hmPlug.geteDay1() == -1 && hmPlug.geteMonth1() == -1
                && hmPlug.geteHour1() == -1 && hmPlug.geteMinutes1() == -1) {
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[8] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[10] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 6;
            if (hmPlug.geteDay1() == -1 || hmPlug.geteDay1() >= 255) {
                data[8] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[8] = HmUtils.byteType(hmPlug.geteDay1());
            }
            if (hmPlug.geteMonth1() == -1 || hmPlug.geteMonth1() >= 255) {
                data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[7] = HmUtils.byteType(hmPlug.geteMonth1());
            }
            if (hmPlug.geteHour1() == -1 || hmPlug.geteHour1() >= 255) {
                data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[9] = HmUtils.byteType(hmPlug.geteHour1());
            }
            if (hmPlug.geteMinutes1() == -1 || hmPlug.geteMinutes1() >= 255) {
                data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[10] = HmUtils.byteType(hmPlug.geteMinutes1());
            }
        }
        if (hmPlug.getWf1() == -1 || hmPlug.getWf1() >= 255) {
            data[11] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 7;
            data[11] = HmUtils.byteType(hmPlug.getWf1());
        }
        // Group 2 start in bytes 12-15 (bit 8); its end in 16-19 sets bit 9.
        if (hmPlug.getsDay2() == -1 && hmPlug.getsMonth2() == -1
                && hmPlug.getsHour2() == -1 && hmPlug.getsMinutes2() == -1) {
            data[12] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[13] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[14] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[15] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 8;
            if (hmPlug.getsDay2() == -1 || hmPlug.getsDay2() >= 255) {
                data[13] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[13] = HmUtils.byteType(hmPlug.getsDay2());
            }
            if (hmPlug.getsMonth2() == -1 || hmPlug.getsMonth2() >= 255) {
                data[12] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[12] = HmUtils.byteType(hmPlug.getsMonth2());
            }
            if (hmPlug.getsHour2() == -1 || hmPlug.getsHour2() >= 255) {
                data[14] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[14] = HmUtils.byteType(hmPlug.getsHour2());
            }
            if (hmPlug.getsMinutes2() == -1 || hmPlug.getsMinutes2() >= 255) {
                data[15] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[15] = HmUtils.byteType(hmPlug.getsMinutes2());
            }
        }
        if (hmPlug.geteDay2() == -1 && hmPlug.geteMonth2() == -1
                && hmPlug.geteHour2() == -1 && hmPlug.geteMinutes2() == -1) {
            data[16] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[17] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[18] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[19] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 9;
            if (hmPlug.geteDay2() == -1 || hmPlug.geteDay2() >= 255) {
                data[17] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[17] = HmUtils.byteType(hmPlug.geteDay2());
            }
            if (hmPlug.geteMonth2() == -1 || hmPlug.geteMonth2() >= 255) {
                data[16] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[16] = HmUtils.byteType(hmPlug.geteMonth2());
            }
            if (hmPlug.geteHour2() == -1 || hmPlug.geteHour2() >= 255) {
                data[18] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[18] = HmUtils.byteType(hmPlug.geteHour2());
            }
            if (hmPlug.geteMinutes2() == -1 || hmPlug.geteMinutes2() >= 255) {
                data[19] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[19] = HmUtils.byteType(hmPlug.geteMinutes2());
            }
        }
        // wf2 is the last field. For example, a state with only wf2 given sends mask 1 << 10 =
        // 1024 and EMPTY bytes elsewhere.
        if (hmPlug.getWf2() == -1 || hmPlug.getWf2() >= 255) {
            data[20] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 10;
            data[20] = HmUtils.byteType(hmPlug.getWf2());
        }
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    /**
     * 12 bytes: switch in byte 2 (bit 0), start in 3-6 (bit 5), end in 7-10 (bit 6), wf1 in byte
     * 11 (bit 7). These are the same offsets and bits as the first group of the two- and
     * three-channel layouts.
     */
    private static byte[] buildOneChannelState(HmOnoff hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[10 + 2];
        if (hmPlug.getOnoff1() != -1 && hmPlug.getOnoff1() < 2) {
            value += 0x1 << 0;
            data[2] = HmUtils.byteType(hmPlug.getOnoff1());
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // Start time, any-field-present rule as in buildTimer, with month in byte 3 before day in
        // byte 4.
        if (hmPlug.getsDay1() == -1 && hmPlug.getsMonth1() == -1
                && hmPlug.getsHour1() == -1 && hmPlug.getsMinutes1() == -1) {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 5;
            if (hmPlug.getsDay1() == -1 || hmPlug.getsDay1() >= 255) {
                data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[4] = HmUtils.byteType(hmPlug.getsDay1());
            }
            if (hmPlug.getsMonth1() == -1 || hmPlug.getsMonth1() >= 255) {
                data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[3] = HmUtils.byteType(hmPlug.getsMonth1());
            }
            if (hmPlug.getsHour1() == -1 || hmPlug.getsHour1() >= 255) {
                data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[5] = HmUtils.byteType(hmPlug.getsHour1());
            }
            if (hmPlug.getsMinutes1() == -1 || hmPlug.getsMinutes1() >= 255) {
                data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[6] = HmUtils.byteType(hmPlug.getsMinutes1());
            }
        }
        // The end time follows in bytes 7-10 with the same per-field rule.
        if (hmPlug.geteDay1() == -1 && hmPlug.geteMonth1() == -1
                && hmPlug.geteHour1() == -1 && hmPlug.geteMinutes1() == -1) {
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[8] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[10] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 6;
            if (hmPlug.geteDay1() == -1 || hmPlug.geteDay1() >= 255) {
                data[8] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[8] = HmUtils.byteType(hmPlug.geteDay1());
            }
            if (hmPlug.geteMonth1() == -1 || hmPlug.geteMonth1() >= 255) {
                data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[7] = HmUtils.byteType(hmPlug.geteMonth1());
            }
            if (hmPlug.geteHour1() == -1 || hmPlug.geteHour1() >= 255) {
                data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[9] = HmUtils.byteType(hmPlug.geteHour1());
            }
            if (hmPlug.geteMinutes1() == -1 || hmPlug.geteMinutes1() >= 255) {
                data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[10] = HmUtils.byteType(hmPlug.geteMinutes1());
            }
        }
        // For example, onoff1 1 plus an accepted wf1 gives the mask 1 + 128 = 129.
        if (hmPlug.getWf1() == -1 || hmPlug.getWf1() >= 255) {
            data[11] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 7;
            data[11] = HmUtils.byteType(hmPlug.getWf1());
        }
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    /**
     * Identical layout to buildOneChannelState, with the same 12 bytes and mask bits 0, 5, 6 and
     * 7, but read from the unnumbered getters of HmEPlug.
     */
    private static byte[] buildPlugState(HmEPlug hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[10 + 2];
        if (hmPlug.getOnoff() != -1 && hmPlug.getOnoff() < 2) {
            value += 0x1 << 0;
            data[2] = HmUtils.byteType(hmPlug.getOnoff());
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // Start time in bytes 3-6 (bit 5), month before day.
        if (hmPlug.getsDay() == -1 && hmPlug.getsMonth() == -1
                && hmPlug.getsHour() == -1 && hmPlug.getsMinutes() == -1) {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 5;
            if (hmPlug.getsDay() == -1 || hmPlug.getsDay() >= 255) {
                data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[4] = HmUtils.byteType(hmPlug.getsDay());
            }
            if (hmPlug.getsMonth() == -1 || hmPlug.getsMonth() >= 255) {
                data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[3] = HmUtils.byteType(hmPlug.getsMonth());
            }
            if (hmPlug.getsHour() == -1 || hmPlug.getsHour() >= 255) {
                data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[5] = HmUtils.byteType(hmPlug.getsHour());
            }
            if (hmPlug.getsMinutes() == -1 || hmPlug.getsMinutes() >= 255) {
                data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[6] = HmUtils.byteType(hmPlug.getsMinutes());
            }
        }
        if (hmPlug.geteDay() == -1 && hmPlug.geteMonth() == -1
                && hmPlug.geteHour() == -1 && hmPlug.geteMinutes() == -1) {
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[8] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[10] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 6;
            if (hmPlug.geteDay() == -1 || hmPlug.geteDay() >= 255) {
                data[8] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[8] = HmUtils.byteType(hmPlug.geteDay());
            }
            if (hmPlug.geteMonth() == -1 || hmPlug.geteMonth() >= 255) {
                data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[7] = HmUtils.byteType(hmPlug.geteMonth());
            }
            if (hmPlug.geteHour() == -1 || hmPlug.geteHour() >= 255) {
                data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[9] = HmUtils.byteType(hmPlug.geteHour());
            }
            if (hmPlug.geteMinutes() == -1 || hmPlug.geteMinutes() >= 255) {
                data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[10] = HmUtils.byteType(hmPlug.geteMinutes());
            }
        }
        // wf in byte 11 (bit 7). For example, only an end time given yields mask 64.
        if (hmPlug.getWf() == -1 || hmPlug.getWf() >= 255) {
            data[11] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 7;
            data[11] = HmUtils.byteType(hmPlug.getWf());
        }
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    /**
     * 11 bytes. Upper and lower humidity go in bytes 2-3 and 4-5 (bits 0, 1); upper and lower
     * temperature go in 6-7 and 8-9 (bits 2, 3).
     */
    private static byte[] buildThpState(HmThp hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[7 + 4];
        // Any value other than -1 is accepted here, with no range check, and goes out as the two
        // bytes from byteLength.
        if (hmPlug.getHumUp() != -1) {
            value += 0x1 << 0;
            data[2] = HmUtils.byteLength(hmPlug.getHumUp())[0];
            data[3] = HmUtils.byteLength(hmPlug.getHumUp())[1];
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }
        if (hmPlug.getHumLow() != -1) {
            value += 0x1 << 1;
            data[4] = HmUtils.byteLength(hmPlug.getHumLow())[0];
            data[5] = HmUtils.byteLength(hmPlug.getHumLow())[1];
        } else {
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }
        if (hmPlug.getTempUp() != -1) {
            value += 0x1 << 2;
            data[6] = HmUtils.byteLength(hmPlug.getTempUp())[0];
            data[7] = HmUtils.byteLength(hmPlug.getTempUp())[1];
        } else {
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }
        if (hmPlug.getTempLow() != -1) {
            value += 0x1 << 3;
            data[8] = HmUtils.byteLength(hmPlug.getTempLow())[0];
            data[9] = HmUtils.byteLength(hmPlug.getTempLow())[1];
        } else {
            data[8] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[9] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }

        // Bit 4 is set unconditionally because byte 10 is written either way. Its low nibble is
        // 0x0F when humidity is enabled, and its high nibble is 0xF0 when temperature is enabled.
        value += 0x1 << 4;
        if (hmPlug.isHumEnbale()) {
            data[10] = 0x0F;
        }
        if (hmPlug.isTempEnbale()) {
            // The compound += narrows 0xF0 (240) into the byte while keeping its bit pattern. With
            // both enabled, byte 10 is 0x0F + 0xF0 = 0xFF. For example, only humUp given with only
            // temperature enabled gives mask 1 + 16 = 17 and byte 10 = 0xF0.
            data[10] += 0xF << 4;
        }
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    /**
     * 19 bytes: switch in byte 2 (bit 0), brightness in byte 3 (bit 1), red, green and blue two
     * bytes each at 4-5, 6-7 and 8-9 (bits 2-4). Start is in 10-13 (bit 5), end in 14-17 (bit 6),
     * and wf in byte 18 (bit 7).
     */
    private static byte[] buildRgbState(HmRgb hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[17 + 2];
        if (hmPlug.getOnoff() != -1 && hmPlug.getOnoff() < 2) {
            value = 0x1 << 0;
            data[2] = HmUtils.byteType(hmPlug.getOnoff());
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // Brightness is accepted only below 100. A brightness of 100 is written as an EMPTY byte
        // with bit 1 clear, unlike the four-light builder, which accepts 100.
        if (hmPlug.getBrightness() != -1 && hmPlug.getBrightness() < 100) {
            value += 0x1 << 1;
            data[3] = HmUtils.byteType(hmPlug.getBrightness());
        } else {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // Each colour channel is accepted for any value but -1 and written as two bytes, so the
        // range is whatever byteLength can carry.
        if (hmPlug.getColorR() != -1) {
            value += 0x1 << 2;
            data[4] = HmUtils.byteLength(hmPlug.getColorR())[0];
            data[5] = HmUtils.byteLength(hmPlug.getColorR())[1];
        } else {
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }
        if (hmPlug.getColorG() != -1) {
            value += 0x1 << 3;
            data[6] = HmUtils.byteLength(hmPlug.getColorG())[0];
            data[7] = HmUtils.byteLength(hmPlug.getColorG())[1];
        } else {
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }
        if (hmPlug.getColorB() != -1) {
            value += 0x1 << 4;
            data[8] = HmUtils.byteLength(hmPlug.getColorB())[0];
            data[9] = HmUtils.byteLength(hmPlug.getColorB())[1];
        } else {
            data[8] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[9] = HmUtils.byteLength(EMPTY_VALUE)[1];
        }
        // Start time in bytes 10-13, month before day, bit 5 under the any-field-present rule.
        if (hmPlug.getsDay() == -1 && hmPlug.getsMonth() == -1
                && hmPlug.getsHour() == -1 && hmPlug.getsMinutes() == -1) {
            data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[11] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[12] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[13] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 5;
            if (hmPlug.getsDay() == -1 || hmPlug.getsDay() >= 255) {
                data[11] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[11] = HmUtils.byteType(hmPlug.getsDay());
            }
            if (hmPlug.getsMonth() == -1 || hmPlug.getsMonth() >= 255) {
                data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[10] = HmUtils.byteType(hmPlug.getsMonth());
            }
            if (hmPlug.getsHour() == -1 || hmPlug.getsHour() >= 255) {
                data[12] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[12] = HmUtils.byteType(hmPlug.getsHour());
            }
            if (hmPlug.getsMinutes() == -1 || hmPlug.getsMinutes() >= 255) {
                data[13] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[13] = HmUtils.byteType(hmPlug.getsMinutes());
            }
        }
        if (hmPlug.geteDay() == -1 && hmPlug.geteMonth() == -1
                && hmPlug.geteHour() == -1 && hmPlug.geteMinutes() == -1) {
            data[14] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[15] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[16] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[17] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 6;
            if (hmPlug.geteDay() == -1 || hmPlug.geteDay() >= 255) {
                data[15] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[15] = HmUtils.byteType(hmPlug.geteDay());
            }
            if (hmPlug.geteMonth() == -1 || hmPlug.geteMonth() >= 255) {
                data[14] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[14] = HmUtils.byteType(hmPlug.geteMonth());
            }
            if (hmPlug.geteHour() == -1 || hmPlug.geteHour() >= 255) {
                data[16] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[16] = HmUtils.byteType(hmPlug.geteHour());
            }
            if (hmPlug.geteMinutes() == -1 || hmPlug.geteMinutes() >= 255) {
                data[17] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[17] = HmUtils.byteType(hmPlug.geteMinutes());
            }
        }
        // For example, with every field given and accepted the mask is 0xFF = 255; with everything
        // supplied but brightness set to 100, bit 1 drops and the mask is 253.
        if (hmPlug.getWf() == -1 || hmPlug.getWf() >= 255) {
            data[18] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 7;
            data[18] = HmUtils.byteType(hmPlug.getWf());
        }
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }

    /**
     * 22 bytes in two parallel blocks. The power block has its switch in byte 2 (bit 0), start in
     * 3-6 (bit 1), end in 7-10 (bit 2) and wf in 11 (bit 3). The USB block has its switch in 12
     * (bit 4), start in 13-16 (bit 5), end in 17-20 (bit 6) and wf in 21 (bit 7).
     */
    private static byte[] buildSmartPlugState(HmPlug hmPlug) {
        if (hmPlug == null) return new byte[0];
        int value = 0;
        byte[] data = new byte[20 + 2];
        // The power switch counts when it is not -1 and below 2, the same rule the other switch
        // fields use.
        if (hmPlug.getPoweronoff() != -1 && hmPlug.getPoweronoff() < 2) {
            value += 0x1 << 0;
            data[2] = HmUtils.byteType(hmPlug.getPoweronoff());
        } else {
            data[2] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // The power start time sets bit 1 when any of its four fields is not -1; month goes in
        // byte 3, day in byte 4.
        if (hmPlug.getPowersDay() == -1 && hmPlug.getPowersMonth() == -1
                && hmPlug.getPowersHour() == -1 && hmPlug.getPowersMinutes() == -1) {
            data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[4] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[6] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 1;
            if (hmPlug.getPowersDay() == -1 || hmPlug.getPowersDay() >= 255) {
                data[4] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[4] = HmUtils.byteType(hmPlug.getPowersDay());
            }
            if (hmPlug.getPowersMonth() == -1 || hmPlug.getPowersMonth() >= 255) {
                data[3] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[3] = HmUtils.byteType(hmPlug.getPowersMonth());
            }
            if (hmPlug.getPowersHour() == -1 || hmPlug.getPowersHour() >= 255) {
                data[5] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[5] = HmUtils.byteType(hmPlug.getPowersHour());
            }
            if (hmPlug.getPowersMinutes() == -1 || hmPlug.getPowersMinutes() >= 255) {
                data[6] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[6] = HmUtils.byteType(hmPlug.getPowersMinutes());
            }
        }
        // The power end time uses bytes 7-10 and bit 2 under the same rule.
        if (hmPlug.getPowereDay() == -1 && hmPlug.getPowereMonth() == -1
                && hmPlug.getPowereHour() == -1 && hmPlug.getPowereMinutes() == -1) {
            data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[8] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[10] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 2;
            if (hmPlug.getPowereDay() == -1 || hmPlug.getPowereDay() >= 255) {
                data[8] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[8] = HmUtils.byteType(hmPlug.getPowereDay());
            }
            if (hmPlug.getPowereMonth() == -1 || hmPlug.getPowereMonth() >= 255) {
                data[7] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[7] = HmUtils.byteType(hmPlug.getPowereMonth());
            }
            if (hmPlug.getPowereHour() == -1 || hmPlug.getPowereHour() >= 255) {
                data[9] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[9] = HmUtils.byteType(hmPlug.getPowereHour());
            }
            if (hmPlug.getPowereMinutes() == -1 || hmPlug.getPowereMinutes() >= 255) {
                data[10] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[10] = HmUtils.byteType(hmPlug.getPowereMinutes());
            }
        }
        // The power wf sets bit 3 only when its own value is accepted.
        if (hmPlug.getPowerwf() == -1 || hmPlug.getPowerwf() >= 255) {
            data[11] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 3;
            data[11] = HmUtils.byteType(hmPlug.getPowerwf());
        }
        // The USB switch is checked apart from the power switch, so either can be sent alone.
        if (hmPlug.getUsbonoff() != -1 && hmPlug.getUsbonoff() < 2) {
            value += 0x1 << 4;
            data[12] = HmUtils.byteType(hmPlug.getUsbonoff());
        } else {
            data[12] = HmUtils.byteLength(EMPTY_VALUE)[0];
        }
        // The USB start time in bytes 13-16 sets bit 5, month before day.
        if (hmPlug.getUsbsDay() == -1 && hmPlug.getUsbsMonth() == -1
                && hmPlug.getUsbsHour() == -1 && hmPlug.getUsbsMinutes() == -1) {
            data[13] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[14] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[15] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[16] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 5;
            if (hmPlug.getUsbsDay() == -1 || hmPlug.getUsbsDay() >= 255) {
                data[14] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[14] = HmUtils.byteType(hmPlug.getUsbsDay());
            }
            if (hmPlug.getUsbsMonth() == -1 || hmPlug.getUsbsMonth() >= 255) {
                data[13] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[13] = HmUtils.byteType(hmPlug.getUsbsMonth());
            }
            if (hmPlug.getUsbsHour() == -1 || hmPlug.getUsbsHour() >= 255) {
                data[15] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[15] = HmUtils.byteType(hmPlug.getUsbsHour());
            }
            if (hmPlug.getUsbsMinutes() == -1 || hmPlug.getUsbsMinutes() >= 255) {
                data[16] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[16] = HmUtils.byteType(hmPlug.getUsbsMinutes());
            }
        }
        // The USB end time in bytes 17-20 sets bit 6.
        if (hmPlug.getUsbeDay() == -1 && hmPlug.getUsbeMonth() == -1
                && hmPlug.getUsbeHour() == -1 && hmPlug.getUsbeMinutes() == -1) {
            data[17] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[18] = HmUtils.byteLength(EMPTY_VALUE)[1];
            data[19] = HmUtils.byteLength(EMPTY_VALUE)[0];
            data[20] = HmUtils.byteLength(EMPTY_VALUE)[1];
        } else {
            value += 0x1 << 6;
            if (hmPlug.getUsbeDay() == -1 || hmPlug.getUsbeDay() >= 255) {
                data[18] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[18] = HmUtils.byteType(hmPlug.getUsbeDay());
            }
            if (hmPlug.getUsbeMonth() == -1 || hmPlug.getUsbeMonth() >= 255) {
                data[17] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[17] = HmUtils.byteType(hmPlug.getUsbeMonth());
            }
            if (hmPlug.getUsbeHour() == -1 || hmPlug.getUsbeHour() >= 255) {
                data[19] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[19] = HmUtils.byteType(hmPlug.getUsbeHour());
            }
            if (hmPlug.getUsbeMinutes() == -1 || hmPlug.getUsbeMinutes() >= 255) {
                data[20] = HmUtils.byteLength(EMPTY_VALUE)[0];
            } else {
                data[20] = HmUtils.byteType(hmPlug.getUsbeMinutes());
            }
        }
        // The USB wf in byte 21 sets bit 7, the highest bit of this layout.
        if (hmPlug.getUsbwf() == -1 || hmPlug.getUsbwf() >= 255) {
            data[21] = HmUtils.byteLength(EMPTY_VALUE)[0];
        } else {
            value += 0x1 << 7;
            data[21] = HmUtils.byteType(hmPlug.getUsbwf());
        }
        // For example, power switch 1 with an accepted power wf and USB switch 0 give the mask 1 +
        // 8 + 16 = 25.
        data[0] = HmUtils.byteLength(value)[0];
        data[1] = HmUtils.byteLength(value)[1];
        return data;
    }
}
