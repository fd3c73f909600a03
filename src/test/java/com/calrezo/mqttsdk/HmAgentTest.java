/*
 * Drives HmAgent end to end against the Moquette broker and the Paho gateway client that
 * HmTestBase prepares for each test. It asserts on three things: the login states taken from the
 * proxied listener, the status codes collected by the start, connect and publish callbacks, and
 * the frames the gateway reads on /E. The helpers build on one another and must run in order:
 * startSdk binds the service, connectSdk adds the listener and logs in, and connectDevice
 * registers a device and waits for its subscriptions. Several tests stop and restart the broker on
 * the same port to reach the disconnected and failed states.
 */
package com.calrezo.mqttsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.manage.NetworkManage;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.utils.HmUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Starting the SDK, the broker connection, devices, publishing.
 */
public class HmAgentTest extends HmTestBase {

    @Test
    public void startBindsServiceAndStopUnbinds() throws Exception {
        // Before startSdk has run, start and stop both return -1.
        assertEquals(-1, agent.start(start));
        assertEquals(-1, agent.stop());

        startSdk();
        ShadowApplication shadowApp = shadowOf(app);
        // startSdk makes one binding, which the ComponentName routing set up in setUpSdk sends to
        // the test's HmService, and it registers a receiver for the connectivity action.
        assertEquals(1, shadowApp.getBoundServiceConnections().size());
        assertTrue(hasNetworkReceiver());

        assertEquals(0, agent.stop());
        // stop returns 0, unbinds that one connection and drops the receiver.
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());
        assertFalse(hasNetworkReceiver());
    }

    /**
     * True when any registered receiver's filter has the action named by
     * NetworkManage.CONNECTIVITY_CHANGE_ACTION.
     */
    private boolean hasNetworkReceiver() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction(NetworkManage.CONNECTIVITY_CHANGE_ACTION)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void connectReportsConnectingThenConnected() throws Exception {
        startSdk();
        agent.addHmListener(listener);
        agent.connect("127.0.0.1", port, "hm", "secret", "hm-app");
        // The listener is added before connect so it hears both states, and the test waits for two
        // entries before comparing the list.
        waitFor(() -> logins().size() == 2);
        assertEquals(Arrays.asList(HmMQTTConnectionConstants.STATE_CONNECTING, CONNECTED), logins());
        // The broker's authenticator joins client id, user and password with spaces, so this
        // checks all three credentials reach Moquette.
        assertEquals(Arrays.asList("hm-app hm secret"), brokerLogins);
    }

    @Test
    public void connectWhereNothingListensFails_andRemovedListenerHearsNothing() throws Exception {
        connectSdk();
        // Stopping the broker drops the connection, which the listener sees as STATE_NONE.
        broker.stopServer();
        waitFor(() -> logins().contains(HmMQTTConnectionConstants.STATE_NONE));
        // With nothing listening on the port, connect goes from CONNECTING to CONNECTION_FAILED,
        // giving the five-state history asserted next.
        agent.connect("127.0.0.1", port, "hm-app");
        waitFor(() -> logins().contains(HmMQTTConnectionConstants.STATE_CONNECTION_FAILED));
        assertEquals(Arrays.asList(HmMQTTConnectionConstants.STATE_CONNECTING, CONNECTED, HmMQTTConnectionConstants.STATE_NONE,
                HmMQTTConnectionConstants.STATE_CONNECTING, HmMQTTConnectionConstants.STATE_CONNECTION_FAILED), logins());

        startBroker();
        // Once removed, the listener records nothing more, so the count stays at 5 even though the
        // service reconnects.
        agent.removeHmListener(listener);
        agent.connect("127.0.0.1", port, "hm-app");
        // Polls the service itself, because the removed listener can no longer show progress.
        waitFor(() -> service.getState() == CONNECTED);
        // Drains any login callback still queued on the main looper before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, logins().size());
    }

    @Test
    public void reconnectsAfterNetworkChange() throws Exception {
        startSdk();
        agent.addHmListener(listener);
        agent.connect("127.0.0.1", port, "hm", "secret", "hm-app");
        waitFor(() -> logins().contains(CONNECTED));

        broker.stopServer();
        waitFor(() -> logins().contains(HmMQTTConnectionConstants.STATE_NONE));
        startBroker();
        // The broadcast reaches the receiver that startSdk registered and starts a new login.
        app.sendBroadcast(new Intent(NetworkManage.CONNECTIVITY_CHANGE_ACTION));
        // Waits for a CONNECTED recorded after the first STATE_NONE, which is the reconnect rather
        // than the first login.
        waitFor(() -> logins().lastIndexOf(CONNECTED) > logins().indexOf(HmMQTTConnectionConstants.STATE_NONE));
        // Two identical logins show the reconnect reused the client id, user and password from the
        // first connect.
        assertEquals(Arrays.asList("hm-app hm secret", "hm-app hm secret"), brokerLogins);
    }

    @Test
    public void keepsDevices() {
        // A bare HmDevice with no mac or keys is refused with -3.
        assertEquals(-3, agent.initDevice(new HmDevice()));
        HmDevice device = device();
        device.setDeviceID(12);
        device.setAeskey(AESKEY);
        assertEquals(0, agent.initDevice(device));
        // The manager finds the same object both by mac and by device id 12.
        assertSame(device, HmDeviceManage.getInstance().getDevice(MAC));
        assertSame(device, HmDeviceManage.getInstance().getDevice(12));

        HmDevice copy = agent.jsonToHmDevice(agent.hmDeviceToJson(device));
        // Equal toString output after the JSON round trip shows the fields survive serialisation.
        assertEquals(device.toString(), copy.toString());

        HmDevice other = device();
        other.setDeviceMac("0000000000AA");
        // Two gateways with different macs each get a sub-device with the same sub mac and index
        // 4. The lookup by gateway mac and index must return the one attached to other.
        for (HmDevice gateway : Arrays.asList(device, other)) {
            HmSubDevice sub = new HmSubDevice();
            sub.setHmDevice(gateway);
            sub.setDeviceMac("0011223344556677");
            sub.setIndex(4);
            HmSubDeviceManage.getInstance().addDevice(sub);
        }
        assertSame(other, HmSubDeviceManage.getInstance().getDevice("0000000000AA", 4).getHmDevice());

        agent.removeDevice(MAC);
        assertNull(HmDeviceManage.getInstance().getDevice(MAC));
        // The device is added back so that removeAllDevice has something to clear.
        agent.initDevice(device);
        agent.removeAllDevice();
        assertTrue(HmDeviceManage.getInstance().getDevices().isEmpty());
    }

    @Test
    public void connectDeviceSubscribesGatewayTopics() throws Exception {
        HmDevice device = connectDevice();
        assertSame(device, HmDeviceManage.getInstance().getDevice(MAC));
        assertTrue(device.isInit());
        // A reply encrypted with the access key, with tag 1, oid 12297, status 1 and one payload
        // byte, published on /C, has to produce an onAddSubDevice call.
        gatewaySends("C", reply(1, ACCKEY, 12297, 1, new byte[]{0x31}));
        waitFor(() -> !calls("onAddSubDevice").isEmpty());
    }

    @Test
    public void connectDeviceStatuses() throws Exception {
        startSdk();
        // Without a broker connection, a null device gives -6, an empty mac gives -3 and a
        // well-formed device gives -400.
        agent.connectDevice(null, connectResult);
        HmDevice noMac = device();
        noMac.setDeviceMac("");
        agent.connectDevice(noMac, connectResult);
        agent.connectDevice(device(), connectResult);
        assertEquals(Arrays.asList(-6, -3, -400), statuses);

        statuses.clear();
        agent.addHmListener(listener);
        agent.connect("127.0.0.1", port, "hm-app");
        waitFor(() -> logins().contains(CONNECTED));
        HmDevice refused = device();
        // Factory 9 gives topics starting with "9/", which the broker's canRead refuses. The
        // result is 0 at once, then 110 for each of the two refused subscriptions.
        refused.setFactoryID(9);
        agent.initDevice(refused);
        agent.connectDevice(refused, connectResult);
        waitFor(() -> statuses.size() == 3);
        assertEquals(Arrays.asList(0, 110, 110), statuses);

        statuses.clear();
        HmDevice unknown = device();
        unknown.setDeviceMac("0000000000AA");
        // A device never passed to initDevice gets -6 even with the broker connected, and it stays
        // uninitialised.
        agent.connectDevice(unknown, connectResult);
        assertEquals(Arrays.asList(-6), statuses);
        assertFalse(unknown.isInit());
    }

    @Test
    public void publishReachesGateway() throws Exception {
        HmDevice device = connectDevice();
        // Byte, string and hex payloads each arrive on /E unchanged, and each publish reports 0.
        agent.publish(device, new byte[]{1, 2, 3}, publishResult);
        assertEquals("010203", HmUtils.getHexBinString(nextCommand()));
        agent.publish(device, "hi", publishResult);
        assertEquals("hi", new String(nextCommand(), StandardCharsets.UTF_8));
        agent.sendHexStringData(device, "0A0B", publishResult);
        assertEquals("0A0B", HmUtils.getHexBinString(nextCommand()));
        assertEquals(Arrays.asList(0, 0, 0), statuses);
    }

    @Test
    public void publishStatuses() throws Exception {
        HmDevice noMac = device();
        noMac.setDeviceMac(null);
        // Before any connection, a null device gives -6, a null mac gives -3 and a well-formed
        // device gives -1.
        agent.publish(null, new byte[1], publishResult);
        agent.publish(noMac, new byte[1], publishResult);
        agent.publish(device(), new byte[1], publishResult);
        assertEquals(Arrays.asList(-6, -3, -1), statuses);

        HmDevice device = connectDevice();
        // The statuses that follow are, in order: -8 for null data, -1 for a device with another
        // mac, 10 once /G has set state 0, 2 with the access key cleared, and -400 with the broker
        // down.
        agent.publish(device, (byte[]) null, publishResult);
        HmDevice notConnected = device();
        notConnected.setDeviceMac("0000000000AA");
        agent.publish(notConnected, new byte[1], publishResult);
        // This /G payload moves the device state to 0, and the next publish answers 10.
        gatewaySends("G", new byte[]{0x33, 0x21});
        waitFor(() -> device.getDeviceStates() == 0);
        agent.publish(device, new byte[1], publishResult);
        // A single byte 1 on /G sets the state back to 1, so the 2 that follows comes from the
        // cleared access key and not from the state.
        gatewaySends("G", new byte[]{1});
        waitFor(() -> device.getDeviceStates() == 1);
        device.setAcckey(null);
        agent.publish(device, new byte[1], publishResult);
        broker.stopServer();
        // Waits until the service itself reports STATE_NONE, so the next publish sees the dropped
        // connection.
        waitFor(() -> service.getState() == HmMQTTConnectionConstants.STATE_NONE);
        agent.publish(device, new byte[1], publishResult);
        assertEquals(Arrays.asList(-8, -1, 10, 2, -400), statuses);
        // Leaves a running broker for tearDownSdk to stop, as the other tests do.
        startBroker();
    }
}
