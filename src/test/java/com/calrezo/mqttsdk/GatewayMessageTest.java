/*
 * Sends frames as the gateway on the G and C topics and checks which HmListener callbacks fire,
 * with what arguments. reply(seq, key, oid, status, payload) builds a C frame. awaitCall blocks
 * until a named callback has been recorded once more and returns that call's arguments. The tests
 * cover the handshake, replies keyed with ACCKEY and then with the AES key, sub-device info,
 * status and settings replies, gateway-level replies, and the error paths.
 */
package com.calrezo.mqttsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmFourLight;
import com.calrezo.mqttsdk.modle.HmGatewayInfo;
import com.calrezo.mqttsdk.modle.HmPlug;
import com.calrezo.mqttsdk.modle.HmRgb;
import com.calrezo.mqttsdk.modle.HmSSBase;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmTimer;
import com.calrezo.utils.HmUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * What the gateway publishes on /G and /C reaches the listener's callbacks.
 */
public class GatewayMessageTest extends HmTestBase {

    /**
     * Fixes sequence 1, ACCKEY and status 1, so tests pass only the OID and the payload hex.
     */
    private void gatewayReplies(int oid, String payloadHex) throws Exception {
        gatewaySends("C", reply(1, ACCKEY, oid, 1, HmUtils.stringToByteArray(payloadHex)));
    }

    /**
     * Snapshots the count first and returns the entry at that position, so each await returns the
     * call recorded after it started, not an earlier one.
     */
    private Object[] awaitCall(String name) throws Exception {
        int before = calls(name).size();
        waitFor(() -> calls(name).size() > before);
        return calls(name).get(before);
    }

    @Test
    public void handshakeAndDeviceInfo() throws Exception {
        HmDevice device = connectDevice();
        gatewaySends("G", new byte[]{0x33, 0x21});
        // Index 1 is the state passed to onDeviceStateChanged; this G payload gives 0.
        assertEquals(0, awaitCall("onDeviceStateChanged")[1]);

        gatewayReplies(12288, DEVICE_INFO);
        assertEquals(device, awaitCall("onDeviceInfo")[0]);
        // One 12288 reply fills the state, versions, time zone and type on the same HmDevice that
        // connectDevice returned.
        assertEquals(1, device.getDeviceStates());
        assertEquals("258", device.getSoftwareVer());
        assertEquals("+08.00", device.getTimeZone());
        assertEquals(0x010203, device.getType());
        assertEquals("5", device.getHardwareVer());
        assertEquals(3, device.getVersion());
        assertEquals("9", device.getzSoftwareVer());
    }

    @Test
    public void aesKeyReplyKeysLaterFrames() throws Exception {
        HmDevice device = connectDevice();
        // OID 1 is GW_GET_AES_KEY. After this reply, device.getAeskey() holds AESKEY.
        gatewaySends("C", reply(1, ACCKEY, 1, 1, AESKEY.getBytes(StandardCharsets.UTF_8)));
        awaitCall("onDeviceInfo");
        assertEquals(AESKEY, device.getAeskey());

        agent.getData(device, HmComOID.GW_GET_GW_INFO, publishResult);
        // Once keyed, the next command is read with sequence 2 and AESKEY instead of ACCKEY.
        assertEquals(12304, cmd(command(nextCommand(), 2, AESKEY)));
        gatewaySends("C", reply(2, AESKEY, 12304, 1, HmUtils.stringToByteArray("0009320000010000000000")));
        HmGatewayInfo info = (HmGatewayInfo) awaitCall("onGatewayInfo")[1];
        assertEquals(50, info.getAlarmlevel());
        assertEquals(1, info.getGwlanguage());
        // A field the reply does not supply reads as -1.
        assertEquals(-1, info.getSoundlevel());
    }

    @Test
    public void subDeviceMessages() throws Exception {
        connectDevice();
        // Payload: index 0004, type 0001, an 8-byte MAC, then status bytes that fill online, LE,
        // CR and CG as asserted below.
        gatewayReplies(12298, "0004" + "0001" + "0011223344556677" + "010132" + "00FF" + "0080" + "0000");
        HmSubDevice sub = (HmSubDevice) awaitCall("onSubDeviceInfo")[1];
        assertEquals("0011223344556677", sub.getDeviceMac());
        assertEquals(4, sub.getIndex());
        assertEquals(1, sub.getDeviceType());
        // Read without waiting, so onSubSSBase must already be recorded by the time
        // onSubDeviceInfo has been seen.
        HmSSBase base = (HmSSBase) calls("onSubSSBase").get(0)[2];
        assertTrue(base.isOnline());
        assertEquals(50, base.getLE());
        assertEquals(255, base.getCR());
        assertEquals(128, base.getCG());

        gatewayReplies(12293, "0004" + "00000A" + "000000000000");
        base = (HmSSBase) awaitCall("onSubSSBase")[2];
        assertFalse(base.isOnline());
        // The HmSubDevice from the earlier info reply turns offline too, so the status reply
        // updates that same object.
        assertFalse(sub.isOnline());
        assertEquals(10, base.getLE());

        gatewayReplies(12295, "0004" + "0003" + "0140");
        Object[] setting = awaitCall("onRgbSetting");
        assertEquals(4, setting[1]);
        HmRgb rgb = (HmRgb) setting[2];
        assertEquals(1, rgb.getOnoff());
        assertEquals(64, rgb.getBrightness());
        // RGB colour is absent from this settings payload and reads as -1.
        assertEquals(-1, rgb.getColorR());

        gatewayReplies(12298, "0005" + "000A" + "0011223344556688" + "01" + "08" + "0A141E28" + "2143" + "00000000");
        base = (HmSSBase) awaitCall("onSubSSBase")[2];
        assertEquals(Arrays.asList(0, 1, 20, 1, 2, 3, 4), Arrays.asList(base.getOnoff3(), base.getOnoff4(),
                base.getLEL2(), base.getCW1(), base.getCW2(), base.getCW3(), base.getCW4()));
        gatewayReplies(12295, "0005" + "100E" + "00" + "0A141E28" + "2143" + "0C0A071E" + "00".repeat(23) + "0B090605" + "00".repeat(5));
        HmFourLight light = (HmFourLight) awaitCall("onfourLightSetting")[2];
        assertEquals(Arrays.asList(20, 2, 4, 12, 10, 11, 9), Arrays.asList(light.getBrightness2(), light.getCwl2(),
                light.getCwl4(), light.getsMonth1(), light.getsDay1(), light.getsMonth4(), light.getsDay4()));

        // Type 0x0043 is 67, the type that GatewayCommandTest sends with HmPlug settings.
        gatewayReplies(12298, "0006" + "0043" + "0011223344556699" + "01" + "01" + "00" + "00000000");
        base = (HmSSBase) awaitCall("onSubSSBase")[2];
        assertEquals(Arrays.asList(1, 0), Arrays.asList(base.getRO(), base.getUsbRO()));
        gatewayReplies(12295, "0006" + "0022" + "00" + "01020304" + "00".repeat(6) + "0C0A071E" + "00".repeat(5));
        HmPlug plug = (HmPlug) awaitCall("onPlugSetting")[2];
        assertEquals(Arrays.asList(1, 12, 10), Arrays.asList(plug.getPowersMonth(), plug.getUsbsMonth(), plug.getUsbsDay()));
    }

    @Test
    public void gatewayCallbacks() throws Exception {
        HmDevice device = connectDevice();
        gatewayReplies(12297, "31");
        assertEquals(true, awaitCall("onAddSubDevice")[1]);
        gatewayReplies(12299, "0004");
        assertEquals(4, awaitCall("ondeleteSubDevice")[1]);
        gatewayReplies(12300, "00000003");
        assertEquals(3, awaitCall("onGatewaySubOnlie")[1]);
        gatewayReplies(12303, "023240");
        // onUpDatairmware gets the device followed by the three values decoded from 023240: 2,
        // true and 64.
        assertArrayEquals(new Object[]{device, 2, true, 64}, awaitCall("onUpDatairmware"));
        gatewayReplies(12322, "0200020003");
        assertEquals(Arrays.asList(2, 3), awaitCall("onWashSubList")[1]);
        gatewayReplies(12324, "01");
        assertEquals(1, awaitCall("onAllLightOnoff")[1]);
        gatewayReplies(12325, "0004" + "01" + "01" + "0005" + "00000009");
        Object[] link = awaitCall("onSLLinkAlarm");
        assertEquals(1, link[2]);
        assertEquals(Arrays.asList(5), link[3]);
        assertEquals(Arrays.asList(9), link[4]);
        gatewayReplies(12327, "010C0A071E7F");
        Object[] alarm = awaitCall("onAlarmTimer");
        HmTimer timer = (HmTimer) alarm[2];
        assertEquals(Arrays.asList(1, 12, 10, 7, 30, 0x7F),
                Arrays.asList(alarm[1], timer.getMonth(), timer.getDay(), timer.getHour(), timer.getMinutes(), timer.getWf()));
        gatewayReplies(12329, "01010005");
        Object[] nightLight = awaitCall("onNightLight");
        assertEquals(Arrays.asList(true, Arrays.asList(5)), Arrays.asList(nightLight[1], nightLight[2]));
        // 12290 is 0x3002. 1212 turns back into -05.30, the same pairing setTimerZone encodes in
        // GatewayCommandTest.
        gatewayReplies(12290, "1212");
        awaitCall("onDeviceInfo");
        assertEquals("-05.30", device.getTimeZone());
    }

    @Test
    public void errorsReachOnError() throws Exception {
        HmDevice device = connectDevice();
        gatewaySends("C", reply(1, ACCKEY, 12288, 2, new byte[0]));
        // onError gets the status as four bytes. With status 2 nothing is published back.
        assertArrayEquals(new byte[]{0, 0, 0, 2}, (byte[]) awaitCall("onError")[1]);
        assertTrue(commands.isEmpty());

        gatewaySends("C", reply(1, ACCKEY, 12288, 4, new byte[0]));
        assertArrayEquals(new byte[]{0, 0, 0, 4}, (byte[]) awaitCall("onError")[1]);
        // Status 4 also reaches onError, and the agent then sends OID 1, GW_GET_AES_KEY.
        assertEquals(1, cmd(command(nextCommand(), 1, ACCKEY)));

        // Frames sealed with AESKEY while the device still has no AES key, and a status payload
        // that is too short, each end in onError.
        gatewaySends("C", reply(1, AESKEY, 12288, 1, new byte[21]));
        awaitCall("onError");
        gatewaySends("C", reply(2, AESKEY, 12288, 1, new byte[21]));
        awaitCall("onError");
        gatewayReplies(12293, "0063" + "00");
        awaitCall("onError");
        // None of the failed frames produced device info or stored an AES key.
        assertTrue(calls("onDeviceInfo").isEmpty());
        assertEquals(null, device.getAeskey());
    }
}
