/*
 * Checks the HTTP requests HmHttpManage builds by pointing it, through the hm.baseUrl system
 * property, at SmartHomeCloud, which echoes back the method, path, Access-token header and body as
 * JSON. Each callback appends the echoed text, or "error" plus the code, to answers. received
 * waits for that answer and checks method and path; body also checks the token and parses the
 * request body. setUp fixes enterprise id 1000, token token-1 and user id 42, which reappear in
 * the expected paths and bodies.
 */
package com.calrezo.mqttsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrezo.cloud.SmartHomeCloud;
import com.calrezo.mqttsdk.HmTestBase;
import com.calrezo.mqttsdk.modle.HmGetAlarm;
import com.calrezo.mqttsdk.modle.HmPlug;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmUserInfo;
import com.calrezo.mqttsdk.modle.OTAVersion;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cloud account, device, scene, link, OTA, push token and alarm requests through HmHttpManage
 * against the SmartHome cloud stand-in, and the plug settings as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class HmHttpManageTest {
    private final List<String> answers = new ArrayList<>();
    private final Callback<String> callback = new Callback<String>() {
        @Override
        public void onSuccess(Response<String> response) {
            answers.add(response.body());
        }

        @Override
        public void onError(Response<String> response) {
            answers.add("error " + response.code());
        }
    };
    private HmHttpManage http;

    @Before
    public void setUp() throws Exception {
        // The property is set before getInstance, and start launches the server only once, so
        // every test shares one server.
        System.setProperty("hm.baseUrl", SmartHomeCloud.start());
        http = HmHttpManage.getInstance();
        // These settings are static and are reset for each test because account changes the
        // enterprise id to 2000.
        HmHttpManage.setEnterpriseId("1000");
        HmHttpManage.setAccessToken("token-1");
        HmHttpManage.setUserId("42");
    }

    /**
     * Waits for the Callback and returns what reached the cloud, after checking method and path.
     */
    private JSONObject received(String method, String path) throws Exception {
        // waitFor idles the main looper, where Callback runs, until an answer is in.
        HmTestBase.waitFor(() -> !answers.isEmpty());
        // Takes the oldest answer, so each request must be awaited before the next one. An "error"
        // answer is not JSON and fails this parse.
        JSONObject answer = new JSONObject(answers.remove(0));
        assertEquals(method, answer.getString("method"));
        // The base URL ends in /SmartHome, so every expected path carries that prefix.
        assertEquals("/SmartHome" + path, answer.getString("path"));
        return answer;
    }

    private JSONObject body(String method, String path) throws Exception {
        JSONObject answer = received(method, path);
        // Every request checked through body must carry the token as the Access-token header.
        assertEquals("token-1", answer.getString("Access-token"));
        String body = answer.getString("body");
        // An empty body, as GET and DELETE send, is read as an empty object.
        return new JSONObject(body.isEmpty() ? "{}" : body);
    }

    @Test
    public void account() throws Exception {
        http.onLogin("amy@example.com", "pw", callback);
        JSONObject login = received("POST", "/v1/login");
        // The login echo has no Access-token entry.
        assertFalse(login.has("Access-token"));
        // This login puts its first argument in mailbox; the all-digit login below puts it in
        // mobilePhone.
        assertEquals("{\"enterpriseId\":\"1000\",\"mailbox\":\"amy@example.com\",\"password\":\"pw\"}",
                sorted(new JSONObject(login.getString("body"))));
        // A changed enterprise id shows up in the very next request body.
        HmHttpManage.setEnterpriseId("2000");
        http.onLogin("13800000000", "pw", callback);
        JSONObject phoneLogin = new JSONObject(received("POST", "/v1/login").getString("body"));
        assertEquals("13800000000", phoneLogin.getString("mobilePhone"));
        assertEquals("2000", phoneLogin.getString("enterpriseId"));

        http.onRegister("amy@example.com", "pw", true, callback);
        // Registering with the first form of account goes to the mail path, and the boolean is
        // sent as isActivation. The phone form uses its own path.
        JSONObject register = new JSONObject(received("POST", "/register/v1/mail").getString("body"));
        assertTrue(register.getBoolean("isActivation"));
        http.onRegister("13800000000", "pw", false, callback);
        assertEquals("13800000000", new JSONObject(received("POST", "/v1/register/phone").getString("body")).getString("mobilePhone"));
        http.onForgetPassword("amy@example.com", callback);
        // Forget-password shares the mail register path but sends no password.
        assertFalse(new JSONObject(received("POST", "/register/v1/mail").getString("body")).has("password"));

        HmUserInfo info = new HmUserInfo();
        info.setUserId(42);
        info.setNickName("Amy");
        http.onChangeInfo(info, callback);
        // The user id is sent as the text "42"; sorted reads every field with getString.
        assertEquals("{\"id\":\"42\",\"nickName\":\"Amy\"}", sorted(body("POST", "/v1/info/updateMsg")));
        http.onRefreshToken(callback);
        // Only the method, path and token are checked for the token refresh.
        body("GET", "/v1/flushToken");
    }

    @Test
    public void devices() throws Exception {
        http.onRegisterDevice("p1", "A1B2C3D4E5F6", "", "2.0", "", callback);
        // Empty arguments are left out, so only mac, product id, wifi version and the enterprise
        // id are sent.
        assertEquals("{\"enterpriseId\":\"1000\",\"mac\":\"A1B2C3D4E5F6\",\"productId\":\"p1\",\"wifiVersion\":\"2.0\"}",
                sorted(body("POST", "/v1/device/register")));
        http.onSubscribeDevice(7, callback);
        // User id 42 from setUp sits in the path, followed by device id 7.
        body("POST", "/v1/device/42/subscribe/7");
        http.onUnSubscribeDevice(7, callback);
        body("POST", "/v1/device/42/unsubscribe/7");
        http.getDevices("", "10", callback);
        // The empty offset is left out and the limit is sent as text.
        assertEquals("{\"limit\":\"10\"}", body("POST", "/v1/device/subscribe/42/devices").toString());
        http.getSubDevices(7, "5", "", callback);
        assertEquals("{\"offset\":\"5\"}", body("POST", "/v1/device/subscribe/7/subs").toString());
        http.onChangeDevice("Hall", 7, callback);
        assertEquals("Hall", body("POST", "/v1/device/7/edit").getString("name"));
        HmSubDevice sub = new HmSubDevice();
        sub.setIndex(3);
        http.onChangeSubDevice("Lamp", 7, sub, callback);
        // Editing a sub-device uses the device edit path and adds the sub-device's index as
        // subIndex.
        assertEquals("3", body("POST", "/v1/device/7/edit").getString("subIndex"));
        http.onSubscribeUsers(7, callback);
        body("POST", "/v1/device/subscribe_users/7");
        http.getPoint(7, callback);
        body("GET", "/v1/device/7/point");
    }

    @Test
    public void scenesAndLinks() throws Exception {
        http.onSceneCreate("Night", "moon", "30", "[1]", callback);
        assertEquals("Night", body("POST", "/v1/scene/create").getString("sceneName"));
        http.onSceneDelece("5", callback);
        body("DELETE", "/v1/scene/5");
        http.onSceneGetID("5", callback);
        body("GET", "/v1/scene/5");
        http.onLinkCreate("Door", "1", "30", "[2]", "[3]", "[4]", callback);
        // Of the three list arguments, the second goes out as checkList.
        assertEquals("[3]", body("POST", "/v1/link/create").getString("checkList"));
        http.onLinkDelece("6", callback);
        body("DELETE", "/v1/link/6");
        http.onLinkGetID("6", callback);
        body("GET", "/v1/link/6");
    }

    @Test
    public void ota() throws Exception {
        http.onOtaGetMsg("p1", "7", "info", "1", callback);
        assertEquals("7", body("POST", "/v1/ota/getMsg").getString("deviceID"));
        http.onOTAConfirm("3", 7, callback);
        // The path carries device id 7 followed by version 3.
        body("POST", "/v1/ota/7/confirm/3");
        OTAVersion version = new OTAVersion();
        version.setFather(Arrays.asList("60"));
        http.getOtaVersion(version, callback);
        // OTAVersion's father list is sent as a JSON array.
        assertEquals("60", body("POST", "/v1/ota/newest_version").getJSONArray("father").getString(0));
    }

    @Test
    public void pushTokenAndAlarms() throws Exception {
        http.onRegisterXG("app-1", "xg-token", callback);
        // The user id from setUp goes into the body alongside the app id and token.
        assertEquals("{\"appId\":\"app-1\",\"token\":\"xg-token\",\"userId\":\"42\"}", sorted(body("POST", "/v1/user/xg/register")));
        http.onUnRegisterXG("app-1", callback);
        body("DELETE", "/v1/user/xg/42/unregister/app-1");
        http.getAlarmList(new HmGetAlarm(), callback);
        // An HmGetAlarm with nothing set sends no fields to the rules path for user 42.
        assertEquals("{}", body("POST", "/v1/rules/42/lists").toString());
    }

    @Test
    public void plugJsonLeavesOutUnsetFields() throws Exception {
        HmPlug plug = new HmPlug();
        plug.setPoweronoff(1);
        plug.setUsbwf(3);
        // getJsonString writes only the fields that were set, so an untouched plug gives {}.
        assertEquals("{\"poweronoff\":1,\"usbwf\":3}", plug.getJsonString());
        assertEquals("{}", new HmPlug().getJsonString());
    }

    /**
     * The object's fields in name order, so that JSON built from a HashMap compares.
     */
    private static String sorted(JSONObject object) throws Exception {
        // Keys are sorted in natural order, and every value is written as a quoted string whatever
        // its JSON type, so numbers and text compare alike.
        List<String> names = new ArrayList<>();
        object.keys().forEachRemaining(names::add);
        names.sort(null);
        StringBuilder sb = new StringBuilder("{");
        for (String name : names) {
            sb.append(sb.length() > 1 ? "," : "").append(JSONObject.quote(name)).append(':').append(JSONObject.quote(object.getString(name)));
        }
        return sb.append('}').toString();
    }
}
