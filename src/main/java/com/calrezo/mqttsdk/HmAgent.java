/*
 * Keeps one shared agent that binds the app to HmService, passes broker settings to it, and moves
 * device commands to and from the broker over MQTT. Callers run init(context) first, then
 * start(listener), which binds the service; once hmStart reports 200, they call a connect method,
 * then initDevice and connectDevice, and only after that publish or the command helpers.
 * connectDevice subscribes to a device's /C and /G topics, and publish sends payloads to its /E
 * topic. mHandler and stateListener turn service messages into HmNetDispatcher events, and SUBACK
 * results into callbacks on the most recent HmConnectDevice. Each command helper builds bytes with
 * CommandEncoder and sends them through the same checks as publish.
 */
package com.calrezo.mqttsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.calrezo.mqttsdk.codec.CommandEncoder;
import com.calrezo.mqttsdk.event.HmNetDispatcher;
import com.calrezo.mqttsdk.listtner.HmConnectDevice;
import com.calrezo.mqttsdk.listtner.HmNetListener;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.listtner.HmStart;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.NetworkManage;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmGatewayInfo;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmTimer;
import com.calrezo.utils.Convert;
import com.calrezo.utils.HmUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import se.wetcat.qatja.messages.MQTTSuback;
import se.wetcat.qatja.messages.MQTTSubscribe;

import java.util.ArrayList;
import java.util.List;

public class HmAgent {
    /**
     * Set from the binder in onServiceConnected; connect, connectDevice, publish and the SUBACK
     * handling all read it.
     */
    HmService mService;
    /**true，如果已经发起连接*/
    public boolean isConnet=false;
    /**
     * True from onServiceConnected until onServiceDisconnected or unbindService; connect() does
     * nothing while it is false.
     */
    static boolean mBound = false;
    /**
     * Only init() sets this to true; start, stop, connectDevice and publish return or report -1
     * while it is false.
     */
    private static boolean isInit = false;
    private static HmAgent instance;
    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static HmAgent getInstance(){
        if(instance==null){
            isInit=false;
            instance=new HmAgent();
        }
        return instance;
    }

    /**
     * Installed on the service by connect(), so service messages are handled here by their what
     * code.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HmMQTTConnectionConstants.STATE_CHANGE:
                    // arg1 carries the new connection state.
                    HmNetDispatcher.sendMessage(HmNetDispatcher.MESSAGE_ONSTATECHANGED, msg.arg1);
                    return true;
                case HmService.MESSAGE_SUBACK:
                    Logger.e("Subscribed");
                    MQTTSuback msgack = (MQTTSuback) msg.obj;
                    // Finds the SUBSCRIBE that was sent with this packet identifier, so the i-th
                    // result byte lines up with the i-th topic filter.
                    MQTTSubscribe mqttSubscribe = mService.mMqttIdentifierHelper.getSentPackages().get(msgack.getPackageIdentifier());
                     String[] topicFilters = mqttSubscribe.getTopicFilters();
                    byte[] results = msgack.getPayload();
                    for (int i = 0; i < results.length; i++) {
                        // MQTT SUBACK codes: 0, 1 and 2 are granted QoS levels and -128 (0x80) is
                        // failure; any other value is skipped.
                        switch (results[i]) {
                            case -128: {
                                Logger.e("Failed subscribing to " + topicFilters[i]);
                                // Topics are factoryID/pid/mac/suffix, so "F/P/AB12/C" splits into
                                // [F, P, AB12, C] and index 2 gives the MAC.
                                String[] split = topicFilters[i].split("/");
                                HmDevice device = HmDeviceManage.getInstance().getDevice(split[2]);
                                if (device==null){
                                    // -6 means the MAC is no longer registered with
                                    // HmDeviceManage.
                                    connectDevice.onConnectDevice(null,-6);
                                }else {
                                    // 110 reports a refused subscription for a device that is
                                    // registered.
                                    connectDevice.onConnectDevice(device,110);
                                }
                                break;
                            }
                            case 0:
                            case 1:
                            case 2:
                                // Each topic produces its own callback, so one connectDevice call,
                                // which subscribes two topics, can lead to two callbacks here on
                                // top of its immediate 0.
                                Logger.i("Success subscribing to " + topicFilters[i]);
                                String[] split = topicFilters[i].split("/");
                                HmDevice device = HmDeviceManage.getInstance().getDevice(split[2]);
                                if (device==null){
                                    connectDevice.onConnectDevice(null,-6);
                                }else {
                                    connectDevice.onConnectDevice(device,0);
                                }
                                break;
                        }
                    }
                    return true;
                case HmService.MESSAGE_PUBLISH:
                    // The received publish object goes to the dispatcher unchanged.
                    HmNetDispatcher.sendMessage(HmNetDispatcher.MESSAGE_PUBLISH, msg.obj);
                    return true;
                default:
                    return false;
            }
        }
    });
    /**
     * Static and replaced on each connectDevice call, so SUBACK results go to the most recent
     * caller's callback.
     */
    static HmConnectDevice connectDevice;
    /**
     * Set by start(); it is told 200 when the service binds and -200 when it disconnects.
     */
    static HmStart hmStart;
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.e("onServiceConnected" + "(" + className.getClassName() + ")");
            HmService.QatjaBinder binder = (HmService.QatjaBinder) service;
            mService = binder.getService();
            mBound = true;
            // Register state change listener
            mService.setStateListener(stateListener);
            // 200 tells the caller the service is ready, so connect calls can follow.
            hmStart.onStart(200);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.e("onServiceDisconnected" + "(" + className.getClassName() + ")");
            mBound = false;
            hmStart.onStart(-200);
        }
    };
    /**
     * Sends service state changes to the dispatcher with the same event code as the STATE_CHANGE
     * message.
     */
    HmService.StateListener stateListener = new HmService.StateListener() {

        @Override
        public void onStateChanged(int state) {
            Logger.d("onStateChanged" + "(" + HmMQTTConnectionConstants.resolveStateName(state) + ")");
            HmNetDispatcher.sendMessage(HmNetDispatcher.MESSAGE_ONSTATECHANGED, state);
        }
    };
    /**
     * Only the five-argument connect writes these fields, and it writes them only for non-empty
     * values; port defaults to 1883.
     */
    public String identifier;
    public String paword;
    public String userName;
    public String host;
    public int port=1883;

    /**
     * Must run before start(), because bindService and unbindService use the context stored in
     * HmUtils.mContext.
     */
    public void  init(Context context) {
        isInit=true;
        HmUtils.mContext=context;
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .tag("HmSdk")
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        Logger.i("hm sdk init");
    }
    /**
     * A return of 0 only means the bind was requested; readiness arrives later through
     * hmStart.onStart(200).
     */
    public  int start(HmStart hmStart){
        if (!isInit){
            return -1;
        }
        this.hmStart=hmStart;
        bindService();
        return 0;
    }
    public  int stop(){
        if (!isInit){
            return -1;
        }
        unbindService();
        return 0;
    }
    private void unbindService(){
        Logger.e("unbind hm service");
        // Unbinds only while bound, but the network manager is destroyed either way, pairing with
        // the init in bindService.
        if (mBound) {
            HmUtils.mContext.unbindService(connection);
            mBound = false;
        }
        NetworkManage.getInstance().destroy();
    }
    private  void bindService(){
        Logger.d("bind hm service");
        Intent service=new Intent(HmUtils.mContext,HmService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        HmUtils.mContext.bindService(service, connection,Context.BIND_AUTO_CREATE);
        NetworkManage.getInstance().init();
    }
    /**
     * Returns -3 for a device that HmDeviceManage rejects; otherwise registers it and returns 0.
     */
    public int initDevice(HmDevice device){
        if (HmDeviceManage.getInstance().isErrorDeivce(device)){
            return  -3;
        }
        HmDeviceManage.getInstance().addDevice(device);
        return 0;
    }
    /**
     * 连接一个设备<br>
     * @param device 设备信息
     * @param connectDevice 设备连接需要返回的结果
     */
    public void connectDevice(HmDevice device, HmConnectDevice connectDevice){
        // Stored before any check runs, so even a rejected call replaces the callback the handler
        // uses.
        this.connectDevice=connectDevice;
        if (device==null){
            connectDevice.onConnectDevice(null,-6);
            return;
        }
        if (HmDeviceManage.getInstance().isErrorDeivce(device)){
            connectDevice.onConnectDevice(device,-3);
            return;
        }
        if (!isInit){
            connectDevice.onConnectDevice(device,-1);
            return;
        }
        // -400 when the broker connection is not in the connected state.
        if (mService.getState()!=HmMQTTConnectionConstants.STATE_CONNECTED){
            connectDevice.onConnectDevice(device,-400);
            return;
        }
        // The device must already be registered by MAC, for example through initDevice, or the
        // result is -6.
        if(HmDeviceManage.getInstance().getDevice(device.getDeviceMac())==null){
            connectDevice.onConnectDevice(device,-6);
            return;
        }
        // With factoryID "F", pid "P" and MAC "M", topicR is "F/P/M/G" and topicC is "F/P/M/C".
        String topicR = "{clientId}/G".replace("{clientId}", device.getFactoryID() + "/" + device.getPid() + "/" + device.getDeviceMac());
        String topicC="{clientId}/C".replace("{clientId}", device.getFactoryID() + "/" + device.getPid() + "/" + device.getDeviceMac());
        // Subscription results arrive later and separately, through MESSAGE_SUBACK in mHandler.
        mService.subscribe(new String[]{topicC,topicR});
        // Marks the device as connected and stores it again, which publish requires before it
        // sends anything.
        device.setInit(true);
        HmDeviceManage.getInstance().addDevice(device);
        // Reports 0 right away, before the broker acknowledges the subscription.
        connectDevice.onConnectDevice(device,0);
    }
    /**
     * 发射数据<br>
     * @param device 设备信息
     * @param dataByte 数据
     * @param qos 服务质量
     */
    public  void  publish(HmDevice device,byte[] dataByte,byte qos,HmPublishListener listener){

        // Checks run in a fixed order and the first failure is reported: -6 null device, -3
        // rejected device, -1 SDK not initialised, -8 no data, -400 broker not connected, -1
        // device not passed through connectDevice, 10 device state 0, 2 empty access key.
        if (device==null){
            listener.onPulishData(null,-6);
            return;
        }
        if (HmDeviceManage.getInstance().isErrorDeivce(device)){
            listener.onPulishData(device,-3);
            return;
        }
        if (!isInit){
            listener.onPulishData(device,-1);
            return;
        }
        if (dataByte==null||listener==null){
            assert listener!=null;
            listener.onPulishData(device,-8);
            return;
        }
        if (mService.getState()!=HmMQTTConnectionConstants.STATE_CONNECTED){
            listener.onPulishData(device,-400);
            return;
        }
        if(!device.isInit()){
            listener.onPulishData(device,-1);
            return;
        }
        if (device.getDeviceStates()==0){
            listener.onPulishData(device,10);
            return;
        }
        if(HmUtils.isEmptyString(device.getAcckey())){
            listener.onPulishData(device,2);
            return;
        }
        // Payloads go to the device's /E topic, for example "F/P/M/E".
        String topicE = "{clientId}/E".replace("{clientId}", device.getFactoryID() + "/" + device.getPid() + "/" + device.getDeviceMac());
        Logger.e("发送设备："+ device.getDeviceMac()+"发送数据："+HmUtils.getHexBinString(dataByte));
        mService.publish(topicE,dataByte,qos);
        // 0 means the payload was handed to the service, not that the device received it.
        listener.onPulishData(device,0);
    }

    /**
     * Defaults to QoS 1.
     */
    public  void  publish(HmDevice device,byte[] dataByte,HmPublishListener listener){
            publish(device,dataByte,(byte) 1,listener);
    }
    public  void  publish(HmDevice device,String data,HmPublishListener listener){
        publish(device,data,(byte) 1,listener);
    }
    public  void  publish(HmDevice device,String data,byte qos,HmPublishListener listener){

        // String.getBytes() encodes with the platform default charset.
        publish(device, data.getBytes(),qos,listener);
    }

    public void removeAllDevice() {
        HmDeviceManage.getInstance().removeAllDevice();
    }

    public void removeDevice(String deviceMac) {
        HmDeviceManage.getInstance().removeDevice(deviceMac);
    }

    /**
     * Empty strings leave the stored fields and service settings unchanged, while port is always
     * stored; the original arguments, not the stored fields, are then passed on.
     */
    public void connect(String host,int port,String userName,String paword,String identifier){
        if (!HmUtils.isEmptyString(host)) {
            this.host = host;
        }
        this.port = port;
        if (!HmUtils.isEmptyString(paword)) {
            mService.setPaword(paword);
            this.paword = paword;
        }
        if (!HmUtils.isEmptyString(userName)) {
            mService.setUserName(userName);
            this.userName = userName;
        }
        if (!HmUtils.isEmptyString(identifier)) {
            this.identifier = identifier;
        }
        connect(host,port,identifier);

    }

    public void connect(String host,int port ,String identifier ){
        if (!HmUtils.isEmptyString(host)) {
            mService.setHost(host);
        }
        if (!HmUtils.isEmptyString(identifier)) {
            mService.setIdentifier(identifier);
        }
        // An exception from setPort is swallowed, so the connect attempt still goes ahead.
        try {
            mService.setPort(port);
        }catch (Exception e){
        }
        connect();
    }
    /**
     *
     *连接当前的服务
     */
    public void connect(){
        // Set before the bound check, so it becomes true even when no connection is attempted.
        isConnet =true;
        // Logs the constant host, which may differ from the host actually configured on the
        // service.
        Logger.d("connect" + "(" + HmConstant.host + ")");

        if (!mBound || mService == null) {
            return;
        }
        // The handler is installed before each connect so SUBACK and PUBLISH messages reach
        // mHandler.
        mService.setHandler(mHandler);
        // A non-clean session asks the broker to keep session state, such as subscriptions, across
        // reconnects.
        mService.setCleanSession(false);
        // Connect to server
        mService.connect();
    }
    /**
     * Returns null for empty input.
     */
    public HmDevice jsonToHmDevice(String json){
        HmDevice device=null;
        if (!HmUtils.isEmptyString(json)){
            device= Convert.fromJson(json, HmDevice.class);
        }
        return device;
    }
    /**
     * Returns an empty string for a null device.
     */
    public String hmDeviceToJson(HmDevice device){
        String json="";
        if (device!=null){
            json=  Convert.toJson(device);
        }
        return json;
    }
    public void  addHmListener(HmNetListener hmNetListener){
            // The listener's class name is its key, and removal passes only that name, so
            // different instances of one class share a key.
            HmNetDispatcher.addListener(hmNetListener.getClass().getName(),hmNetListener);
    }
    public void  removeHmListener(HmNetListener hmNetListener){

            HmNetDispatcher.removeListener(hmNetListener.getClass().getName());
    }

/******************************************************************************************************************/
    /**
     * 发送16进制的命令
     * @param device 设备
     * @param hexStringData 命令
     * @param listener 结果
     */
    public void sendHexStringData(HmDevice device,String hexStringData,HmPublishListener listener){
        // The hex text is turned into bytes by HmUtils, then goes through the full publish checks.
        sendData(device, HmUtils.stringToByteArray(hexStringData),listener);
    }

    /**
     * 发送自定义数据<br>
     * @param device 设备
     * @param data 数据
     * @param listener 结果
     */
    public void sendData(HmDevice device, byte[] data, HmPublishListener listener){
        // Goes through the shared instance with the default QoS of 1.
        HmAgent.getInstance().publish(device, data,listener);
    }

    /**
     * 获取网关基本信息<br>
     * @param device 设备
     * @param OID 命令
     * @param listener 结果
     */
    public void getData(HmDevice device, HmComOID OID, HmPublishListener listener){
        // The query payload is built from the OID's value.
        sendData(device, CommandEncoder.buildQuery(device,OID.getValue()), listener);
    }
    /**
     * 获取子设备信息<br>
     *
     * @param device 设备
     * @param subDevice 子设备设备
     * @param OID 命令
     * @param listener 结果
     */
    public void getData(HmDevice device, HmSubDevice subDevice, HmComOID OID, HmPublishListener listener){
        if (subDevice==null){
            // -12 reports a missing sub-device, and the device is passed as null.
            listener.onPulishData(null,-12);
            return;
        }
        // The sub-device is identified by its index in the encoded payload.
        sendData(device,CommandEncoder.buildIntValue(device,OID.getValue(),subDevice.getIndex()), listener);
    }
    /**
     * 设置时区<br>
     */
    public  void setTimerZone(HmDevice device,String timerZone,HmPublishListener listener){
        sendData(device,CommandEncoder.buildTempOffset(device,timerZone),listener);
    }
    /**
     * 设置网关基本信息<br>
     * @param info 网关明文数据 ,{@link HmGatewayInfo}
     * @param listener 结果<br>
     */
    public void setGwInfo(HmDevice device, HmGatewayInfo info, HmPublishListener listener){
        sendData(device,CommandEncoder.buildGatewayConfig(device, info), listener);
    }

    /**
     * 设置子设备入网或者退网<br>
     * @param OnOrOff true：入网 false：退网
     * @param listener 结果
     */
    public void addSubDevice(HmDevice device,boolean OnOrOff,HmPublishListener listener){
        sendData(device,CommandEncoder.buildSwitchState(device,OnOrOff), listener);
    }

    /**
     * 删除子设备<br>
     * @param device 设备
     * @param subDevice 子设备
     * @param listener 结果
     */
    public void deleteSubDevice(HmDevice device, HmSubDevice subDevice, HmPublishListener listener){
        // Unlike getData, no null check on subDevice is made here.
        sendData(device,CommandEncoder.buildValue(device,subDevice.getIndex()), listener);
    }
    /**
     * 遥控固件升级<br>
     * @param device 设备 <br>
     *@param enable true:enable false:disable<br>
     * @param listener 结果
     */
    public void upDatairmware(HmDevice device,int type,boolean enable,int transProtol,HmPublishListener listener){
        sendData(device,CommandEncoder.buildChannelState(device,type,enable,transProtol), listener);
    }

    /**
     * 设置设备ip地址<br>
     * @param device 设备
     * @param ipAddress 网关IP地址
     * @param listener 结果
     */
    public void setDeviceIp(HmDevice device,String ipAddress,HmPublishListener listener){
        sendData(device,CommandEncoder.buildStringData(device,ipAddress), listener);
    }
    /**
     * 设置联动夜灯<br>
     * @param device 设备
     * @param enable true:enable false:disable<br>
     * @param subDevices  List<HmSubDevice> { Index 子设备索引 } <br>
     * @param listener 结果
     */
    public void setLinkNightLight(HmDevice device, final boolean enable, List<HmSubDevice> subDevices, HmPublishListener listener){
        List<Integer> subDevicesIndex=new ArrayList<>();
        // Indices are collected in the list's order; an empty list gives an empty index list.
        for(HmSubDevice subDevice:subDevices){
            subDevicesIndex.add(subDevice.getIndex());
        }
        sendData(device,CommandEncoder.buildBoolList(device,enable, subDevicesIndex),listener);
    }

    /**
     * 设置定时器<br>
     * @param device 设备
     * @param timerType 启停状态
     *@param timer 定时器具体参数 {@link HmTimer}
     * @param listener 结果
     */
    public void  setAlarmTimer(HmDevice device,int timerType, HmTimer timer,HmPublishListener listener){
        sendData(device, CommandEncoder.buildTimer(device,timerType,timer),listener);
    }
    /**
     * 设置夜灯模式<br>
     * @param device 设备
     * @param value 夜灯模式
     *@param listener 结果
     */
    public void setLightOnoff(HmDevice device,int value,HmPublishListener listener){
        sendData(device, CommandEncoder.buildMode(device,value),listener);
    }
    /**
     *设置洗米模式的子设备<br>
     * @param device 设备
     * @param subDevices
     *List<HmSubDevice> { Index 子设备索引 } <br>
     *@param listener 结果
     */
    public  void setWashSubList(HmDevice device,List<HmSubDevice> subDevices,HmPublishListener listener){
        List<Integer> subDevicesIndex=new ArrayList<>();
        for(HmSubDevice subDevice:subDevices){
            subDevicesIndex.add(subDevice.getIndex());
        }
        // Only the sub-devices' indices are encoded.
        sendData(device, CommandEncoder.buildIntList(device,subDevicesIndex),listener);
    }
    /**
     * 控制子设备<br>
     * @param device 设备
     * @param subDevice 子设备
     * @param value 控制参数<br>
     * @param listener 结果
     */
    public void setSubsetting(HmDevice device,HmSubDevice subDevice,Object value,HmPublishListener listener){
        // The payload is built from the sub-device's type, its index and the caller's value.
        sendData(device, CommandEncoder.buildDeviceState(device, subDevice.getDeviceType(),subDevice.getIndex(),value),listener);
    }

}
