/*
 * Runs the SDK as an app would, printing each step. It starts the local cloud server, starts
 * HmAgent and waits for onStart, and connects to the local broker until a CONNECTED login state
 * arrives. Then it brings up the gateway client and binds a device. From there it exchanges one
 * device-info command and reply, makes an HTTP login, and stops the agent. Each wait blocks on
 * results that callbacks record into statuses, logins() or calls().
 */
package com.calrezo.mqttsdk;

import com.calrezo.cloud.SmartHomeCloud;
import com.calrezo.mqttsdk.http.HmHttpManage;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.utils.HmUtils;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An app's use of HmSdk under Robolectric: run it with mvn -B test -Dtest=HmAgentExample.
 * The broker (Moquette), the SmartHome cloud (the stand-in) and the gateway (a Paho client) are
 * the example's own; HmTestBase does the host's part of binding HmService.
 */
public class HmAgentExample extends HmTestBase {

    private static void print(String step, Object result) {
        System.out.println("[HmSdk example] " + step + " -> " + result);
    }

    @Test
    public void appUsesSdk() throws Exception {
        String baseUrl = SmartHomeCloud.start();
        // Stores the URL that SmartHomeCloud.start returned, before init and before the HTTP login
        // near the end.
        System.setProperty("hm.baseUrl", baseUrl);
        print("Moquette on 127.0.0.1:" + port + ", SmartHome cloud stand-in", baseUrl);

        agent.init(app);
        agent.start(start);
        waitFor(() -> !statuses.isEmpty());
        // remove(0) takes the start status out, so statuses holds only later results.
        print("HmAgent.start", "onStart(" + statuses.remove(0) + ")");

        agent.addHmListener(listener);
        agent.connect("127.0.0.1", port, "example-app");
        waitFor(() -> logins().contains(CONNECTED));
        List<String> states = new ArrayList<>();
        for (Object state : logins()) {
            // Turns the recorded integer login states into names for the printout.
            states.add(HmMQTTConnectionConstants.resolveStateName((Integer) state));
        }
        print("HmAgent.connect", "onLogin " + states);

        startGateway();
        HmDevice device = device();
        print("HmAgent.initDevice(" + MAC + ")", agent.initDevice(device));
        agent.connectDevice(device, connectResult);
        // connectDevice reports three statuses before the device is used.
        waitFor(() -> statuses.size() == 3);
        print("HmAgent.connectDevice", "onConnectDevice " + statuses);

        gatewaySends("G", "online".getBytes(StandardCharsets.UTF_8));
        // The online text on the G topic sets deviceStates to 1.
        waitFor(() -> device.getDeviceStates() == 1);
        print("gateway says online on " + TOPIC + "G", "deviceStates " + device.getDeviceStates());

        // Cleared so the printout shows only the getData result.
        statuses.clear();
        agent.getData(device, HmComOID.GW_GET_DEVICE_INFO, publishResult);
        byte[] info = command(nextCommand(), 1, ACCKEY);
        print("HmAgent.getData(GW_GET_DEVICE_INFO)", "onPulishData " + statuses + ", gateway read command "
                + cmd(info) + " data " + data(info) + " on " + TOPIC + "E");

        gatewaySends("C", reply(1, ACCKEY, HmComOID.GW_GET_DEVICE_INFO.getValue(), 1,
                HmUtils.stringToByteArray(DEVICE_INFO)));
        waitFor(() -> !calls("onDeviceInfo").isEmpty());
        print("gateway replies on " + TOPIC + "C", "onDeviceInfo " + calls("onDeviceInfo").get(0)[0]);

        List<String> answers = new ArrayList<>();
        HmHttpManage.getInstance().onLogin("amy@example.com", "secret", new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                answers.add(response.code() + " " + response.body());
            }

            @Override
            public void onError(Response<String> response) {
                answers.add("error " + response.code() + " " + response.getException());
            }
        });
        // The HTTP callback runs asynchronously, so the test waits until either branch adds an
        // answer.
        waitFor(() -> !answers.isEmpty());
        print("HmHttpManage.onLogin", answers.get(0));
        // Stops the agent after the last step.
        agent.stop();
        print("HmAgent.stop", "done");
    }
}
