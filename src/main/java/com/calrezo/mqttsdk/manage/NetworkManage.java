/*
 * Watches Android connectivity-change broadcasts and uses them to reconnect the MQTT agent. init
 * registers a receiver at most once and destroy unregisters it, with receiverDetached tracking the
 * current state so that neither call repeats. When a change arrives with an available active
 * network, the receiver reconnects through HmAgent using its stored host, port, user name,
 * password and identifier. It does this only while the agent's isConnet flag is set and HmService
 * reports STATE_NONE. HmUtils.mContext must be set before init, destroy or any network query.
 */
package com.calrezo.mqttsdk.manage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.HmMQTTConnectionConstants;
import com.calrezo.mqttsdk.HmService;
import com.calrezo.utils.HmUtils;
import com.orhanobut.logger.Logger;

public class NetworkManage {


    private static NetworkManage instance;

    public static NetworkManage getInstance() {
        if (instance == null) {
            instance = new NetworkManage();
        }
        return instance;
    }

    /**
     * Starts true so that the first init registers; init and destroy flip it, so registration and
     * unregistration alternate.
     */
    boolean receiverDetached = true;

    private NetworkManage() {
    }

    public void init() {
        if (receiverDetached) {
            receiverDetached = false;
            registerReceiver();
        }
    }

    private void registerReceiver() {

        IntentFilter mNetworkConnectionChangeFilter = new IntentFilter();
        mNetworkConnectionChangeFilter
                .addAction(CONNECTIVITY_CHANGE_ACTION);
        mNetworkConnectionChangeFilter
                .setPriority(1000);

        HmUtils.mContext.registerReceiver(receiver, mNetworkConnectionChangeFilter);

    }

    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";


    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (TextUtils.equals(action, CONNECTIVITY_CHANGE_ACTION)) {
                NetworkInfo networkInfo = getNetworkInfo();

                // A null result means there is no active network; in that case, or when the
                // network is unavailable, no reconnect is tried.
                if (networkInfo != null && networkInfo.isAvailable()) {

                    Logger.e("NetworkInfo：："+networkInfo.getType());

                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:

                            HmDeviceManage.getInstance().setAllDeviceSsid();
                            break;
                        default:
                            break;
                    }

                    // The reconnect runs only when isConnet is true and the service state is
                    // exactly STATE_NONE; any other service state skips it.
                    if (HmAgent.getInstance().isConnet) {
                        Logger.e("断网重连");

                        // 服务处于该状态时重新连接
                        if (HmService.getInstance().getState() == HmMQTTConnectionConstants.STATE_NONE)
                            HmAgent.getInstance().connect(HmAgent.getInstance().host, HmAgent.getInstance()
                                        .port, HmAgent.getInstance().userName, HmAgent.getInstance().paword,
                                        HmAgent.getInstance().identifier);
                    }
                }
                // Runs on every connectivity change, whether or not a network is available.
                HmDeviceManage.getInstance().setAllDeviceSsid();
            }

        }

    };

    final NetworkInfo getNetworkInfo() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) HmUtils.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        assert mConnectivityManager != null;
        // Returns null when there is no active network, which isAvailable treats as unavailable.
        return mConnectivityManager.getActiveNetworkInfo();
    }

    public boolean isAvailable() {
        NetworkInfo networkinfo = getNetworkInfo();
        return networkinfo != null && networkinfo.isAvailable();
    }

    public void destroy() {
        if (!receiverDetached) {
            receiverDetached = true;

            HmUtils.mContext.unregisterReceiver(receiver);

        }
    }
}
