/*
 * Drives HmAgent's command methods against a connected gateway and checks each published frame.
 * Each call is followed by nextCommand(), which takes the next frame the gateway received.
 * command(..., 1, ACCKEY) reads it, and cmd and data pull out the OID and the data as hex.
 * publishResult adds each call's status to statuses, so the counts at the end check that every
 * command reported 0.
 */
package com.calrezo.mqttsdk;

import static org.junit.Assert.assertEquals;

import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmCurtainController;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmEPlug;
import com.calrezo.mqttsdk.modle.HmFourLight;
import com.calrezo.mqttsdk.modle.HmGatewayInfo;
import com.calrezo.mqttsdk.modle.HmOnoff;
import com.calrezo.mqttsdk.modle.HmPlug;
import com.calrezo.mqttsdk.modle.HmRelay;
import com.calrezo.mqttsdk.modle.HmRgb;
import com.calrezo.mqttsdk.modle.HmSoundLightAlarm;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmThp;
import com.calrezo.mqttsdk.modle.HmTimer;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * Each gateway and sub-device command HmAgent builds reaches /E in a Transport frame whose
 * BaseInfo carries its OID and the data CommandEncoder built from the input.
 */
public class GatewayCommandTest extends HmTestBase {

    /**
     * Reads exactly one frame, so each agent call must be followed by exactly one assertCommand,
     * or later checks compare the wrong frame.
     */
    private void assertCommand(int cmd, String data) throws Exception {
        byte[] info = command(nextCommand(), 1, ACCKEY);
        assertEquals(cmd, cmd(info));
        assertEquals(data, data(info));
    }

    /**
     * Only index and type are set. These are the fields the expected data shows, for example index
     * 5 as 0005.
     */
    private static HmSubDevice sub(int index, int type) {
        HmSubDevice subDevice = new HmSubDevice();
        subDevice.setIndex(index);
        subDevice.setDeviceType(type);
        return subDevice;
    }

    @Test
    public void gatewayCommands() throws Exception {
        HmDevice device = connectDevice();
        List<HmSubDevice> subs = Arrays.asList(sub(2, 1), sub(3, 1));

        // 0x3000 is 12288, the value of GW_GET_DEVICE_INFO, so the OID goes out unchanged.
        agent.getData(device, HmComOID.GW_GET_DEVICE_INFO, publishResult);
        assertCommand(0x3000, "FFFF31");
        agent.setTimerZone(device, "+08.00", publishResult);
        assertCommand(0x3002, "FFFF0320");
        agent.setTimerZone(device, "-05.30", publishResult);
        assertCommand(0x3002, "FFFF1212");
        // Only two fields are set. In the expected data 50 appears as 32 and 1 as 01, and the
        // bytes for unset fields are FF.
        HmGatewayInfo info = new HmGatewayInfo();
        info.setAlarmlevel(50);
        info.setGwlanguage(1);
        agent.setGwInfo(device, info, publishResult);
        assertCommand(0x3001, "FFFF000932FFFF01FFFFFFFF");
        agent.addSubDevice(device, true, publishResult);
        assertCommand(0x3009, "FFFF31");
        agent.deleteSubDevice(device, sub(5, 1), publishResult);
        assertCommand(0x300B, "FFFF0005");
        agent.upDatairmware(device, 3, true, 1, publishResult);
        assertCommand(0x300F, "FFFF030201");
        agent.setDeviceIp(device, "10.0.0.2", publishResult);
        assertCommand(0x3021, "FFFF31302E302E302E32");
        // Two sub-devices, indexes 2 and 3, appear as a count 02 followed by 0002 and 0003.
        agent.setLinkNightLight(device, true, subs, publishResult);
        assertCommand(0x3029, "FFFF010200020003");
        HmTimer timer = new HmTimer();
        timer.setMonth(12);
        timer.setDay(10);
        timer.setHour(7);
        timer.setMinutes(30);
        timer.setWf(0x7F);
        agent.setAlarmTimer(device, 1, timer, publishResult);
        // Month 12, day 10, hour 7, minute 30 and 0x7F encode as 0C 0A 07 1E 7F after the leading
        // 01.
        assertCommand(0x3027, "FFFF010C0A071E7F");
        agent.setLightOnoff(device, 2, publishResult);
        assertCommand(0x3024, "FFFF02");
        agent.setWashSubList(device, subs, publishResult);
        assertCommand(0x3022, "FFFF0200020003");
        // Twelve agent calls above, each reporting its status through publishResult.
        assertEquals(12, statuses.size());
        // Reducing to distinct values leaves only 0, so no command reported a failure.
        assertEquals(Arrays.asList(0), Arrays.asList(statuses.stream().distinct().toArray()));
    }

    @Test
    public void subDeviceCommands() throws Exception {
        HmDevice device = connectDevice();
        agent.getData(device, sub(5, 1), HmComOID.GW_GET_SUB_SE, publishResult);
        // GW_GET_SUB_SE (12295) is 0x3007 and GW_GET_SUB_STATUS (12293) is 0x3005. Only the
        // settings query adds FFFF after the index.
        assertCommand(0x3007, "FFFF0005FFFF");
        agent.getData(device, sub(5, 1), HmComOID.GW_GET_SUB_STATUS, publishResult);
        assertCommand(0x3005, "FFFF0005");
        // A null sub-device reports -12 through publishResult, after the two earlier 0 results.
        agent.getData(device, null, HmComOID.GW_GET_SUB_SE, publishResult);
        assertEquals(Arrays.asList(0, 0, -12), statuses);

        // Each row holds a sub-device type, a settings object, the hex expected after the index,
        // and the number of data bytes after the index.
        Object[][] rows = {
                {1, new HmRgb() {{ setOnoff(1); setBrightness(50); }}, "00030132", 19},
                {2, new HmOnoff() {{ setOnoff1(1); setWf1(5); }}, "008101", 12},
                {3, new HmOnoff() {{ setOnoff1(1); setOnoff2(1); setWf1(5); }}, "008103", 21},
                {4, new HmOnoff() {{ setOnoff2(1); setWf1(5); }}, "008102", 30},
                {6, new HmRelay() {{ setOnoff(1); }}, "000101", 30},
                {10, new HmFourLight() {{ setOnoff1(1); setOnoff3(1); setBrightness1(10); setBrightness2(20);
                    setBrightness3(30); setBrightness4(40); setCwl1(1); setCwl2(2); setCwl3(3); setCwl4(4);
                    setWf1(5); setsHour3(7); setsHour4(8); }}, "122705" + "0A141E28" + "2143", 45},
                {21, new HmThp() {{ setHumUp(60); setHumEnbale(true); }}, "0011003CFFFFFFFFFFFF0F", 11},
                {23, new HmSoundLightAlarm() {{ setOnoff(1); setAlarmTimer(300); }}, "000301" + "0000012C", 7},
                {67, new HmPlug() {{ setPoweronoff(1); setPowerwf(2); setUsbonoff(1); }}, "001901" + "FF".repeat(8) + "0201", 22},
                {68, new HmEPlug() {{ setOnoff(1); setWf(5); }}, "008101", 12},
                {69, new HmCurtainController() {{ setOnoff(1); setMA(50); setWf(3); }}, "00130132" + "FF".repeat(8) + "03", 19}};
        for (Object[] row : rows) {
            agent.setSubsetting(device, sub(6, (Integer) row[0]), row[1], publishResult);
            byte[] info = command(nextCommand(), 1, ACCKEY);
            assertEquals(0x3008, cmd(info));
            String data = data(info);
            // Compares only the first 8 + n hex characters: FFFF, index 0006, then the row's
            // expected prefix.
            assertEquals("type " + row[0], "FFFF0006" + row[2], data.substring(0, 8 + ((String) row[2]).length()));
            // Bytes = hex length / 2. For type 1 this is 4 + 19 = 23 bytes, the 4 covering FFFF
            // and the two index bytes.
            assertEquals("type " + row[0], 4 + (Integer) row[3], data.length() / 2);
        }
    }
}
