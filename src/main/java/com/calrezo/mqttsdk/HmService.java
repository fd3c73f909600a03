/*
 * Runs one Paho MqttAsyncClient inside a bound Android service and passes its events back to the
 * app. Configure it with the setters and setHandler before calling connect(), because connect()
 * reads those fields once and incoming messages go to mHandler straight away. Each connect() first
 * closes any earlier client. It then reports CONNECTING, followed by CONNECTED, CONNECTION_FAILED
 * or, after a drop, NONE. These changes reach the StateListener on the main thread. subscribe()
 * and publish() use the client that the last connect() created. Incoming PUBLISH packets and
 * SUBACK results are sent to mHandler as qatja message objects.
 */
package com.calrezo.mqttsdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calrezo.utils.HmUtils;
import com.orhanobut.logger.Logger;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Arrays;

import se.wetcat.qatja.MQTTIdentifierHelper;
import se.wetcat.qatja.messages.MQTTPublish;
import se.wetcat.qatja.messages.MQTTSuback;
import se.wetcat.qatja.messages.MQTTSubscribe;

/**
 * MQTT服务，由HmAgent绑定，MQTT收发由Eclipse Paho完成；
 * 状态变化、收到的消息和订阅结果都交给主线程
 */
public class HmService extends Service {
    /**
     * Message "what" codes posted to mHandler. They equal the MQTT control packet types for
     * PUBLISH (3) and SUBACK (9).
     */
    static final int MESSAGE_PUBLISH = 3;
    static final int MESSAGE_SUBACK = 9;
    /**
     * Set by onCreate, so getInstance returns null until the system has created the service.
     */
    private static HmService instance;
    /**
     * Gives each SUBSCRIBE a packet identifier, which travels with its SUBACK message so the
     * receiver can match the two.
     */
    public final MQTTIdentifierHelper mMqttIdentifierHelper = new MQTTIdentifierHelper();
    private final IBinder binder = new QatjaBinder();
    /**
     * Paho calls its callbacks on its own threads, so state changes are posted through this
     * main-looper handler before the listener sees them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * host, port and the credential fields below are read only inside connect(), so a change takes
     * effect on the next connect().
     */
    private String host = HmConstant.host;
    private int port = HmConstant.port;
    private String identifier;
    private String userName;
    private String paword;
    /**
     * Passed to MqttConnectOptions.setCleanSession on every connect; true unless setCleanSession
     * changes it.
     */
    private boolean cleanSession = true;
    /**
     * Receives MESSAGE_PUBLISH and MESSAGE_SUBACK messages; it is dereferenced without a null
     * check, so it must be set before messages arrive or a subscribe completes.
     */
    private Handler mHandler;
    private StateListener mStateListener;
    /**
     * Volatile because Paho callback threads write it while getState may read it on any thread.
     */
    private volatile int state = HmMQTTConnectionConstants.STATE_NONE;
    /**
     * Null before the first connect() and after close(); subscribe and publish call it directly.
     */
    private MqttAsyncClient client;

    public static HmService getInstance() {
        return instance;
    }

    public class QatjaBinder extends Binder {
        public HmService getService() {
            return HmService.this;
        }
    }

    public interface StateListener {
        void onStateChanged(int state);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Closes the MQTT session once all clients have unbound; returning false means onRebind is not
     * called for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return false;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPaword(String paword) {
        this.paword = paword;
    }

    public void setCleanSession(boolean cleanSession) {
        this.cleanSession = cleanSession;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setStateListener(StateListener stateListener) {
        this.mStateListener = stateListener;
    }

    /**
     * The field is written before the listener notification is posted, so this value can run ahead
     * of what the StateListener has seen.
     */
    public int getState() {
        return state;
    }

    /**
     * 连接服务器：正在连接，然后已连接或连接失败；连接断开后为未连接，由NetworkManage重连
     */
    public void connect() {
        // Closing first means a repeated connect() never leaves an earlier client open. It also
        // resets state to NONE without telling the listener.
        close();
        setState(HmMQTTConnectionConstants.STATE_CONNECTING);
        try {
            // An empty identifier gets a random client id from Paho, so the broker sees a
            // different client on each connect.
            String clientId = HmUtils.isEmptyString(identifier) ? MqttAsyncClient.generateClientId() : identifier;
            // MemoryPersistence keeps in-flight QoS state only in process memory.
            client = new MqttAsyncClient("tcp://" + host + ":" + port, clientId, new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    Logger.e("connectionLost:" + cause);
                    // Only moves the state to NONE; nothing in this class starts a new connection.
                    setState(HmMQTTConnectionConstants.STATE_NONE);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The topic and raw payload are wrapped in a qatja MQTTPublish, so receivers
                    // of mHandler deal with qatja types rather than Paho ones.
                    mHandler.obtainMessage(MESSAGE_PUBLISH, new MQTTPublish(topic, message.getPayload())).sendToTarget();
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(cleanSession);
            // Credentials are set only when non-empty; otherwise the connect carries no user name
            // or password.
            if (!HmUtils.isEmptyString(userName)) {
                options.setUserName(userName);
            }
            if (!HmUtils.isEmptyString(paword)) {
                options.setPassword(paword.toCharArray());
            }
            // Asynchronous: this method returns while the state is still CONNECTING, and the
            // listener sets the final state.
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    setState(HmMQTTConnectionConstants.STATE_CONNECTED);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger.e("connect failed:" + exception);
                    setState(HmMQTTConnectionConstants.STATE_CONNECTION_FAILED);
                }
            });
        } catch (MqttException e) {
            // Covers exceptions thrown synchronously while creating the client or starting the
            // connect.
            Logger.e("connect failed:" + e);
            setState(HmMQTTConnectionConstants.STATE_CONNECTION_FAILED);
        }
    }

    /**
     * 订阅主题，服务器应答后把每个主题的结果（授予的QoS或0x80）交给Handler
     */
    public void subscribe(String[] topics) {
        // Registers the SUBSCRIBE before sending it, so packageIdentifier exists even when the
        // send throws below.
        final int packageIdentifier = mMqttIdentifierHelper.addSentPackage(new MQTTSubscribe(topics));
        int[] qos = new int[topics.length];
        // Every topic is requested at QoS 1.
        Arrays.fill(qos, 1);
        IMqttActionListener listener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                sendSuback(packageIdentifier, asyncActionToken.getGrantedQos());
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                // Failures also forward whatever granted QoS the token holds; sendSuback drops an
                // empty array, so then no SUBACK message is posted.
                sendSuback(packageIdentifier, asyncActionToken.getGrantedQos());
            }
        };
        try {
            client.subscribe(topics, qos, null, listener);
        } catch (MqttException e) {
            Logger.e("subscribe failed:" + e);
            // 0x80 is the MQTT SUBACK failure code. For two topics this reports [0x80, 0x80],
            // which sendSuback turns into bytes of value -128.
            Arrays.fill(qos, 0x80);
            sendSuback(packageIdentifier, qos);
        }
    }

    /**
     * Not retained. Exceptions are only logged, so the caller cannot tell whether the publish was
     * handed to Paho.
     */
    public void publish(String topic, byte[] data, byte qos) {
        try {
            client.publish(topic, data, qos, false);
        } catch (MqttException e) {
            Logger.e("publish failed:" + e);
        }
    }

    /**
     * Narrows each granted QoS to a byte (1 stays 1, 0x80 becomes -128). An empty array posts
     * nothing.
     */
    private void sendSuback(int packageIdentifier, int[] granted) {
        if (granted.length == 0) {
            return;
        }
        byte[] results = new byte[granted.length];
        for (int i = 0; i < granted.length; i++) {
            results[i] = (byte) granted[i];
        }
        mHandler.obtainMessage(MESSAGE_SUBACK, new MQTTSuback(packageIdentifier, results)).sendToTarget();
    }

    /**
     * newState is captured for the posted Runnable, so quick successive changes reach the listener
     * in order, each with its own value.
     */
    private void setState(final int newState) {
        state = newState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onStateChanged(newState);
                }
            }
        });
    }

    /**
     * 关闭会话
     */
    private void close() {
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                // No quiesce time and at most 1000 ms for the disconnect, so close() blocks for
                // about a second at most.
                client.disconnectForcibly(0, 1000);
            }
            client.close();
        } catch (MqttException e) {
            Logger.e("close failed:" + e);
        }
        // Cleared even when disconnecting or closing threw, so the next connect() always builds a
        // fresh client.
        client = null;
        state = HmMQTTConnectionConstants.STATE_NONE;
    }
}
