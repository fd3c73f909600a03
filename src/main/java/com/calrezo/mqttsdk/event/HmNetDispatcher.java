/*
 * Delivers MQTT connection-state changes and incoming publish packets to registered HmNetListener
 * callbacks on one Handler thread. Callers post through sendMessage, and handleMessage walks a
 * snapshot of the listeners. Listeners live in a static key map and a parallel ordered list, which
 * change together under the class lock. Publish topics are split on slashes to pick the device and
 * to decide whether MessageParser treats the payload as a command or a handshake.
 */
package com.calrezo.mqttsdk.event;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.calrezo.mqttsdk.HmMQTTConnectionConstants;
import com.calrezo.mqttsdk.listtner.HmNetListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.parse.MessageParser;
import com.calrezo.utils.HmUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import se.wetcat.qatja.messages.MQTTPublish;

public class HmNetDispatcher {
    /**
     * Maps each key to its listener and tells add and remove which list entry to drop, so both
     * collections must change together.
     */
    private static HashMap<String, HmNetListener> listenerMap = new HashMap<>();
    private static final ArrayList<HmNetListener> listeners = new ArrayList<>();
    public static final int MESSAGE_ONSTATECHANGED = 1;
    public static final int MESSAGE_PUBLISH = 2;


    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, so every
     * listener callback runs there, one message at a time.
     */
    @SuppressLint("HandlerLeak")
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_ONSTATECHANGED:
                    // Listeners get the raw state first; the switch below only logs.
                    for (HmNetListener listener : getListeners())
                        //连接状态回调
                        listener.onLogin(msg.arg1);
                    switch (msg.arg1) {
                        case HmMQTTConnectionConstants.STATE_CONNECTED:
                            //成功连接
                            Logger.e("Yay! Connected!");
                            break;
                        case HmMQTTConnectionConstants.STATE_CONNECTING:
                            //尝试连接
                            Logger.e("Trying to connect...");
                            break;
                        case HmMQTTConnectionConstants.STATE_CONNECTION_FAILED:
                            //连接断开
                            Logger.e("Connection failed");
                            break;
                        case HmMQTTConnectionConstants.STATE_NONE:
                            //未连接上
                            Logger.e("Not connected");
                            break;
                    }
                    break;
                case MESSAGE_PUBLISH:
                    // Parsing, device lookup and logging repeat for each listener, and each
                    // listener gets its own MessageParser call for the same payload.
                    for (HmNetListener listener : getListeners()) {
                        //接收的数据回调
                        MQTTPublish publish = (MQTTPublish) msg.obj;
                        String topic = publish.getTopicName();
                        byte[] mes = publish.getPayload();
                        Logger.e(new String(mes) + "\n" + HmUtils.getHexBinString(mes));
                        Logger.e(topic);
                        // The topic needs at least four slash-separated parts: "a/b/dev1/C" splits
                        // to [a, b, dev1, C], so dev1 is the device key and C picks the command
                        // parser; a fourth part other than C or G is ignored.
                        String[] topicName = topic.split("/");
                        HmDevice device = HmDeviceManage.getInstance().getDevice(topicName[2]);
                        Logger.e("设备过来了：" + device.toString());
                        switch (topicName[3]) {
                            case "C":
                                MessageParser.dispatchMessage(device,mes,listener);
                                break;
                            case "G":
                                MessageParser.handleHandshake(device,mes,listener);
                                break;
                        }
                    }
                    break;
            }
        }
    };

    public synchronized static void clear(){
        listenerMap.clear();
        listeners.clear();
    }
    /**
     * For an existing key, the old listener is removed by equals before the new one is appended,
     * so each key has one entry and a replaced key moves to the end of the call order.
     */
    public synchronized static void addListener(String key, HmNetListener listener) {
        if (listenerMap.get(key) != null) {
            listeners.remove(listenerMap.get(key));
            listenerMap.put(key, listener);
            listeners.add(listener);
        } else {
            listenerMap.put(key, listener);
            listeners.add(listener);
        }
    }

    public synchronized static void removeListener(String key) {
        if (listenerMap.get(key) != null) {
            listeners.remove(listenerMap.get(key));
            listenerMap.remove(key);
        }
    }


    /**
     * Copies under the same class lock that add and remove hold, so callbacks may change the
     * listeners during dispatch without breaking the loop that is iterating.
     */
    synchronized static ArrayList<HmNetListener> getListeners() {
        synchronized (listeners) {

            return new ArrayList<>(listeners);
        }
    }


    public static void sendMessage(int what, int arg1) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    /**
     * With MESSAGE_PUBLISH, obj must be an MQTTPublish, because handleMessage casts it without a
     * check.
     */
    public static void sendMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
