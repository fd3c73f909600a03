/*
 * Provides the fixture for the SDK tests. Before each test it resets the HmAgent singleton and
 * both device registries, builds HmService under Robolectric, routes bindService to it, picks a
 * free port and starts Moquette there. After each test it stops the agent, unbinds, closes the
 * gateway client and stops the broker. Tests build on startSdk, connectSdk and connectDevice in
 * that order, and each step waits on recorded callbacks. Everything recorded lands in shared
 * collections: the proxy listener fills calls by method name, the three result callbacks append to
 * statuses, and the gateway's /E subscription fills commands.
 */
package com.calrezo.mqttsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.calrezo.mqttsdk.event.HmNetDispatcher;
import com.calrezo.mqttsdk.listtner.HmConnectDevice;
import com.calrezo.mqttsdk.listtner.HmNetListener;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.listtner.HmStart;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.utils.HmUtils;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK as an app joins it: HmService bound the way the host binds it, Moquette on 127.0.0.1,
 * and a Paho client playing the gateway. Records every callback the SDK makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HmTestBase {
    /**
     * The gateway mac used by device() and in TOPIC. ACCKEY and AESKEY are each 16 ASCII
     * characters, so aes gets 16-byte AES keys.
     */
    static final String MAC = "A1B2C3D4E5F6";
    static final String ACCKEY = "0123456789abcdef";
    static final String AESKEY = "fedcba9876543210";
    /**
     * Factory 7, product p1 and MAC, the same values device() sets. The gateway publishes on this
     * prefix plus a kind letter and reads commands on TOPIC + "E".
     */
    static final String TOPIC = "7/p1/" + MAC + "/";
    static final int CONNECTED = HmMQTTConnectionConstants.STATE_CONNECTED;
    /** Device info payload: mac, software 258, time zone +08.00, factory 7, type 0x010203, hardware 5, version 3, zigbee 9. */
    static final String DEVICE_INFO = MAC + "0102" + "0320" + "0007" + "010203" + "0005" + "0003" + "0009";

    Application app;
    HmAgent agent;
    HmService service;
    Server broker;
    int port;
    MqttClient gateway;
    /**
     * Filled from the Paho callback thread, so a blocking queue is used, and nextCommand polls it
     * with a timeout.
     */
    final BlockingQueue<byte[]> commands = new LinkedBlockingQueue<>();
    /**
     * Written by the broker's authenticator while tests read it, so the list is synchronised.
     */
    final List<String> brokerLogins = Collections.synchronizedList(new ArrayList<>());
    /**
     * Maps each listener method name to the argument arrays of its successive calls.
     */
    final Map<String, List<Object[]>> calls = new HashMap<>();
    /**
     * Shared by start, connectResult and publishResult in the order of the calls; tests clear it
     * between phases.
     */
    final List<Integer> statuses = new ArrayList<>();
    /**
     * A dynamic proxy implements every HmNetListener method. equals and hashCode use identity so
     * that addHmListener and removeHmListener match this exact object. Every other call, toString
     * included, is recorded and returns null.
     */
    final HmNetListener listener = (HmNetListener) Proxy.newProxyInstance(HmNetListener.class.getClassLoader(),
            new Class<?>[]{HmNetListener.class}, (proxy, method, args) -> {
                if (method.getName().equals("equals")) {
                    return proxy == args[0];
                }
                if (method.getName().equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                calls.computeIfAbsent(method.getName(), name -> new ArrayList<>()).add(args);
                return null;
            });
    final HmStart start = new HmStart() {
        @Override
        public void onStart(int status) {
            statuses.add(status);
        }
    };
    final HmConnectDevice connectResult = new HmConnectDevice() {
        @Override
        public void onConnectDevice(HmDevice device, int status) {
            statuses.add(status);
        }
    };
    final HmPublishListener publishResult = new HmPublishListener() {
        @Override
        public void onPulishData(HmDevice device, int status) {
            statuses.add(status);
        }
    };

    @Before
    public void setUpSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears HmAgent's static instance by reflection so that getInstance builds a fresh agent
        // with no state left from an earlier test.
        Field instance = HmAgent.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        agent = HmAgent.getInstance();
        HmDeviceManage.getInstance().removeAllDevice();
        HmSubDeviceManage.getInstance().removeAllDevice();
        HmNetDispatcher.clear();
        // The service is created once and its binder is handed to every bindService aimed at
        // HmService, so agent.start binds to this instance and tests can read its state.
        service = Robolectric.buildService(HmService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HmService.class), service.onBind(null));
        // Opens and closes a socket on port 0 to learn a free port; each startBroker in the test
        // then reuses that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        startBroker();
    }

    @After
    public void tearDownSdk() throws Exception {
        agent.stop();
        service.onUnbind(null);
        if (gateway != null) {
            // Forces the disconnect with no quiesce and a one-second timeout, then closes the
            // client.
            gateway.disconnectForcibly(0, 1000);
            gateway.close();
        }
        broker.stopServer();
    }

    /**
     * Moquette on 127.0.0.1: records the logins that carry a user name, refuses reading topics of factory 9.
     */
    void startBroker() throws Exception {
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("allow_anonymous", "true");
        broker = new Server();
        // The authenticator records "clientId user password" and returns the result of List.add,
        // which is true, so every login that reaches it is accepted. The read policy refuses
        // topics starting with "9/" and allows all writes.
        broker.startServer(new MemoryConfig(properties), Collections.emptyList(), null,
                (clientId, user, password) -> brokerLogins.add(clientId + " " + user + " " + new String(password)),
                new IAuthorizatorPolicy() {
                    @Override
                    public boolean canWrite(Topic topic, String user, String client) {
                        return true;
                    }

                    @Override
                    public boolean canRead(Topic topic, String user, String client) {
                        return !topic.toString().startsWith("9/");
                    }
                });
    }

    void startSdk() throws Exception {
        agent.init(app);
        agent.start(start);
        // Waits for the start callback's 200, then clears statuses so that tests see only the
        // statuses they cause themselves.
        waitFor(() -> statuses.contains(200));
        statuses.clear();
    }

    void connectSdk() throws Exception {
        startSdk();
        agent.addHmListener(listener);
        agent.connect("127.0.0.1", port, "hm-app");
        // The listener is added before connect so that logins() records the whole state history.
        waitFor(() -> logins().contains(CONNECTED));
    }

    /**
     * A device connected through connectDevice (0 at once, then 0 for each topic's SUBACK), whose
     * gateway has said it is online on /G.
     */
    HmDevice connectDevice() throws Exception {
        connectSdk();
        startGateway();
        HmDevice device = device();
        agent.initDevice(device);
        agent.connectDevice(device, connectResult);
        // Three statuses are expected: the immediate 0 from connectDevice and one 0 per subscribed
        // topic.
        waitFor(() -> statuses.size() == 3);
        assertEquals(Arrays.asList(0, 0, 0), statuses);
        gatewaySends("G", "online".getBytes(StandardCharsets.UTF_8));
        // State 1 follows the gateway's message on /G; statuses are then cleared so callers start
        // with an empty list.
        waitFor(() -> device.getDeviceStates() == 1);
        statuses.clear();
        return device;
    }

    /**
     * The gateway, played by a Paho client that reads the commands on /E.
     */
    void startGateway() throws Exception {
        // In-memory persistence keeps the Paho client from writing to disk.
        gateway = new MqttClient("tcp://127.0.0.1:" + port, "gateway", new MemoryPersistence());
        gateway.connect();
        // A QoS 1 subscription to the command topic; each payload is queued for nextCommand.
        gateway.subscribe(TOPIC + "E", 1, (topic, message) -> commands.add(message.getPayload()));
    }

    /**
     * A device that matches TOPIC and carries the access key, but has no device id and no AES key.
     */
    HmDevice device() {
        HmDevice device = new HmDevice();
        device.setFactoryID(7);
        device.setPid("p1");
        device.setDeviceMac(MAC);
        device.setAcckey(ACCKEY);
        return device;
    }

    void gatewaySends(String kind, byte[] payload) throws Exception {
        // QoS 1 and not retained, so a later subscriber does not receive an old state.
        gateway.publish(TOPIC + kind, payload, 1, false);
    }

    byte[] nextCommand() throws Exception {
        // Waits up to ten seconds and fails with a message if no command has arrived.
        byte[] frame = commands.poll(10, TimeUnit.SECONDS);
        assertNotNull("no command on /E", frame);
        return frame;
    }

    List<Object[]> calls(String name) {
        return calls.getOrDefault(name, Collections.emptyList());
    }

    /**
     * The first argument of each onLogin call, in order, which gives the connection-state history.
     */
    List<Object> logins() {
        List<Object> states = new ArrayList<>();
        for (Object[] args : calls("onLogin")) {
            states.add(args[0]);
        }
        return states;
    }

    /**
     * Polls every 10 ms for up to ten seconds, idling the main looper before each check so that
     * callbacks posted there run. The condition is checked once more before "timed out" fails the
     * test.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * A gateway reply as shared/PROJECT.md frames it: header, then the BaseInfo-shaped reply
     * (OID at 8-9, payload length + 2 at 10-11, status at 12-13) encrypted with the key of the tag.
     */
    static byte[] reply(int tag, String key, int oid, int status, byte[] payload) throws Exception {
        // The layout is 8 zero bytes, then oid, then payload length plus 2, then status, then the
        // payload. For example, a one-byte payload gives 15 bytes, which PKCS5 pads to 16 before
        // encryption.
        byte[] info = ByteBuffer.allocate(14 + payload.length).put(new byte[8]).putShort((short) oid)
               .putShort((short) (payload.length + 2)).putShort((short) status).put(payload).array();
        byte[] encrypted = aes(Cipher.ENCRYPT_MODE, key, info);
        // Five header bytes ending in the tag and 0x34, then the two-byte ciphertext length, then
        // the ciphertext. The 16-byte example becomes a 23-byte frame.
        return ByteBuffer.allocate(7 + encrypted.length).put(new byte[]{0, 2, 0, (byte) tag, 0x34})
                .putShort((short) encrypted.length).put(encrypted).array();
    }

    /**
     * The BaseInfo bytes of a command frame from /E, after checking the header Transport writes.
     */
    static byte[] command(byte[] frame, int tag, String key) throws Exception {
        // Checks the same header bytes that reply writes, and that bytes 5-6 hold the ciphertext
        // length.
        assertEquals(2, frame[1]);
        assertEquals(tag, frame[3]);
        assertEquals(0x34, frame[4]);
        assertEquals(frame.length - 7, HmUtils.intLength(new byte[]{frame[5], frame[6]}));
        byte[] info = aes(Cipher.DECRYPT_MODE, key, Arrays.copyOfRange(frame, 7, frame.length));
        // The length at 10-11 must equal the bytes after index 11. In reply's layout that is the
        // payload length plus 2 for the status.
        assertEquals(info.length - 12, HmUtils.intLength(new byte[]{info[10], info[11]}));
        return info;
    }

    static int cmd(byte[] info) {
        // Reads the oid bytes at 8-9 as one number through HmUtils.intLength.
        return HmUtils.intLength(new byte[]{info[8], info[9]});
    }

    static String data(byte[] info) {
        // Everything from index 12 to the end, status and payload, as hex.
        return HmUtils.getHexBinString(Arrays.copyOfRange(info, 12, info.length));
    }

    static byte[] aes(int mode, String key, byte[] data) throws Exception {
        // ECB with PKCS5 padding, keyed by the UTF-8 bytes of the key string, so each key must be
        // a valid AES length.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
