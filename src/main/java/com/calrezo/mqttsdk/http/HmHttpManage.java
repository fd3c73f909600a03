/*
 * Sends the SDK's REST calls for accounts, scenes, links, devices, OTA, push tokens and alarm
 * history through OkGo, and hands each response only to the caller's Callback. Endpoint strings
 * are built once from a base URL read from the hm.baseUrl system property, and the request methods
 * fill their brace placeholders with String.replace. Bodies are JSON objects built from string
 * maps, and optional values are left out when empty. The shared state (enterpriseId, accessToken,
 * userId) is static and read at call time, so setAccessToken and setUserId must run before calls
 * that need the token header or a user path; login and registration send no token.
 */
package com.calrezo.mqttsdk.http;

import com.calrezo.mqttsdk.modle.HmGetAlarm;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmUserInfo;
import com.calrezo.mqttsdk.modle.OTAVersion;
import com.calrezo.utils.Convert;
import com.calrezo.utils.HmUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HmHttpManage {
    private static HmHttpManage instance;
    /**
     * Sent by login, registration, password reset and device registration; the first three leave
     * it out when it is set empty.
     */
    private static String enterpriseId = "1000";
    /**
     * Stays null until setAccessToken is called; every public request except login, registration
     * and password reset copies it into the Access-token header.
     */
    private static String accessToken;
    /**
     * Inserted into paths as userId + "", so an unset value becomes the literal text null in the
     * URL.
     */
    private static String userId;
    /**
     * 以下是接口
     */
        private static  String baseUrl = System.getProperty("hm.baseUrl", "http://api.iot-cloud.example:8080/SmartHome");


    //登录
    private static String loginUrl = baseUrl + "/v1/login";
    //邮箱注册接口
    private static String mailRegisterUrl = baseUrl + "/register/v1/mail";
    //手机注册接口
    private static String phoneRegisterUrl = baseUrl + "/v1/register/phone";
    private static String phoneRegisterAltUrl = baseUrl + "/v1/register/phone";
    //修改用户信息
    private static String updateInfoUrl = baseUrl + "/v1/info/updateMsg";
    //Token过期刷新
    private static String flushTokenUrl = baseUrl + "/v1/flushToken";
    //创建情景模式
    private static String sceneCreateUrl = baseUrl + "/v1/scene/create";
    //删除情景模式
    private static String sceneEditUrl = baseUrl + "/v1/scene/{sceneID}";
    //获取情景模式
    private static String sceneGetUrl = baseUrl + "/v1/scene/{sceneID}";

    //创建联动模式
    private static String linkCreateUrl = baseUrl + "/v1/link/create";
    //删除联动模式
    private static String linkDeleteUrl = baseUrl + "/v1/link/{linkID}";
    //获取联动模式
    private static String linkGetUrl = baseUrl + "/v1/link/{linkID}";
    //获取OTA信息
    private static String otaMsgUrl = baseUrl + "/v1/ota/getMsg";

    //设置接口地址
    private static String deviceRegisterUrl = baseUrl + "/v1/device/register";//设备注册
    /**
     * The request methods fill the brace placeholders; every URL here is fixed during class
     * initialization, so hm.baseUrl only takes effect if it is set before this class is first
     * loaded.
     */
    private static String subscribeDeviceUrl = baseUrl + "/v1/device/{userId}/subscribe/{deviceId}";//订阅设备
    private static String unsubscribeDeviceUrl = baseUrl + "/v1/device/{userId}/unsubscribe/{deviceId}";//取消设备
    private static String userDevicesUrl = baseUrl + "/v1/device/subscribe/{userId}/devices";//获取用户的设备列表
    private static String subDevicesUrl = baseUrl + "/v1/device/subscribe/{deviceId}/subs";//获取网关的子设备
    private static String editDeviceUrl = baseUrl + "/v1/device/{deviceId}/edit";//设备修改昵称
    private static String otaConfirmUrl = baseUrl + "/v1/ota/{deviceId}/confirm/{otaId}";//确定ota升级
    private static String otaNewestVersionUrl = baseUrl + "/v1/ota/newest_version";//返回最新版本号
    private static String subscribeUsersUrl = baseUrl + "/v1/device/subscribe_users/{deviceId}";//获取设备的订阅用户
    private static String xgRegisterUrl = baseUrl + "/v1/user/xg/register";//注册信鸽Token
    private static String xgUnregisterUrl = baseUrl + "/v1/user/xg/{userId}/unregister/{appId}";//注销信鸽Token
    //获取报警历史
    private static String rulesListUrl = baseUrl + "/v1/rules/{userId}/lists";
    //获取坐标
    private static String devicePointUrl = baseUrl + "/v1/device/{deviceId}/point";


    /**
     * Creates the one instance on first call; all state is static, so the instance serves only as
     * the receiver of the request methods and as the OkGo tag.
     */
    public static HmHttpManage getInstance() {
        if (instance == null) {
            instance = new HmHttpManage();
        }
        return instance;
    }

    /**
     * HmUtils.isEmial decides whether the account goes out as mailbox or mobilePhone, and an empty
     * account or password is left out rather than sent blank. No token is sent here, because
     * callers take it from the login response.
     */
    public void onLogin(String acc, String psw, Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (!HmUtils.isEmptyString(acc)) {
            if (HmUtils.isEmial(acc)) {
                map.put("mailbox", acc);
            } else {
                map.put("mobilePhone", acc);
            }
        }
        if (!HmUtils.isEmptyString(psw))
            map.put("password", psw);
        if (!HmUtils.isEmptyString(enterpriseId))
            map.put("enterpriseId", enterpriseId);
        JSONObject jsonObject = new JSONObject(map);
        postJsonWithContentType(loginUrl, jsonObject, callback);
    }

    /**
     * The account picks both the JSON key and the endpoint, mail or phone; with an empty account
     * neither key is set and url stays empty.
     */
    public void onRegister(String acc, String psw, boolean isActiv, Callback callback) {
        Map<String, String> map = new HashMap<>();
        String url = "";
        if (!HmUtils.isEmptyString(acc)) {
            if (HmUtils.isEmial(acc)) {
                map.put("mailbox", acc);
                url = mailRegisterUrl;
            } else {
                map.put("mobilePhone", acc);
                url = phoneRegisterUrl;
            }
        }
        if (!HmUtils.isEmptyString(psw))
            map.put("password", psw);
        if (!HmUtils.isEmptyString(enterpriseId))
            map.put("enterpriseId", enterpriseId);
        JSONObject jsonObject = new JSONObject(map);
        try {
            // isActivation is added after the map becomes JSON, because the map holds only strings
            // and this flag must stay a JSON boolean.
            jsonObject.put("isActivation", isActiv);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJsonWithContentType(url, jsonObject, callback);
    }

    /**
     * Picks the key and endpoint the same way onRegister does, but sends no password and no
     * activation flag.
     */
    public void onForgetPassword(String acc, Callback callback) {
        Map<String, String> map = new HashMap<>();
        String url = "";
        if (!HmUtils.isEmptyString(acc)) {
            if (HmUtils.isEmial(acc)) {
                map.put("mailbox", acc);
                url = mailRegisterUrl;
            } else {
                map.put("mobilePhone", acc);
                url = phoneRegisterUrl;
            }
        }
        if (!HmUtils.isEmptyString(enterpriseId))
            map.put("enterpriseId", enterpriseId);
        JSONObject jsonObject = new JSONObject(map);
        postJsonWithContentType(url, jsonObject, callback);
    }

    /**
     * Zero numbers and empty strings count as unset and are left out, so an age or sex of 0 is
     * never sent; kept numbers go as strings, e.g. age 25 becomes "age":"25".
     */
    public void onChangeInfo(HmUserInfo hmUserInfo, Callback callback) {
        Map<String, String> map = new HashMap<>();
        if (hmUserInfo.getUserId() != 0)
            map.put("id", hmUserInfo.getUserId() + "");
        if (!HmUtils.isEmptyString(hmUserInfo.getNickName()))
            map.put("nickName", hmUserInfo.getNickName());
        if (hmUserInfo.getAge() != 0)
            map.put("age", hmUserInfo.getAge() + "");
        if (hmUserInfo.getSex() != 0)
            map.put("sex", hmUserInfo.getSex() + "");
        if (!HmUtils.isEmptyString(hmUserInfo.getCountry()))
            map.put("country", hmUserInfo.getCountry());
        if (!HmUtils.isEmptyString(hmUserInfo.getProvice()))
            map.put("province", hmUserInfo.getProvice());
        if (!HmUtils.isEmptyString(hmUserInfo.getCity()))
            map.put("city", hmUserInfo.getCity());
        if (!HmUtils.isEmptyString(hmUserInfo.getAvatar()))
            map.put("avatar", hmUserInfo.getAvatar());
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        JSONObject jsonObject = new JSONObject(map);
        postJson(updateInfoUrl, jsonObject, headers, callback);
    }
    /**
     * Sends a GET with the current token; the reply reaches only callback and accessToken is not
     * changed here, so a new token has to be stored through setAccessToken.
     */
    public void onRefreshToken(Callback callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        getWithHeaders(flushTokenUrl, headers, callback);
    }

    /**
     * All four values are put without checks; execList is a String, so it is sent as a JSON string
     * and not as a nested array.
     */
    public void onSceneCreate(String sceneName, String sceneIcon, String countTime, String execList, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("sceneName", sceneName);
        map.put("sceneIcon", sceneIcon);
        map.put("countTime", countTime);
        map.put("execList", execList);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        JSONObject jsonObject = new JSONObject(map);
        postJson(sceneCreateUrl, jsonObject, headers, callback);
    }

    /**
     * sceneEditUrl and sceneGetUrl are the same path; DELETE here and GET in onSceneGetID decide
     * the action.
     */
    public void onSceneDelece(String sceneId, Callback callback) {
        String url = sceneEditUrl.replace("{sceneID}", sceneId);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        deleteWithHeaders(url, headers, callback);
    }

    /**
     * Sends a GET with the token, with the scene id inserted into the path as given.
     */
    public void onSceneGetID(String sceneId, Callback callback) {
        String url = sceneGetUrl.replace("{sceneID}", sceneId);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        getWithHeaders(url, headers, callback);
    }

    /**
     * conList, checkList and execList are Strings and are sent as JSON strings, not as nested
     * arrays.
     */
    public void onLinkCreate(String linkName, String checkEn, String countTime, String conList, String checkList, String execList, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("linkName", linkName);
        map.put("checkEn", checkEn);
        map.put("countTime", countTime);
        map.put("conList", conList);
        map.put("checkList", checkList);
        map.put("execList", execList);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        JSONObject jsonObject = new JSONObject(map);
        postJson(linkCreateUrl, jsonObject, headers, callback);
    }

    /**
     * Uses the same path as linkGetUrl; the DELETE method selects removal.
     */
    public void onLinkDelece(String linkId, Callback callback) {
        String url = linkDeleteUrl.replace("{linkID}", linkId);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        deleteWithHeaders(url, headers, callback);
    }

    public void onLinkGetID(String linkId, Callback callback) {
        String url = linkGetUrl.replace("{linkID}", linkId);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        getWithHeaders(url, headers, callback);
    }

    /**
     * Every field is put as given, with no empty-value filtering, unlike the optional fields of
     * onRegisterDevice.
     */
    public void onOtaGetMsg(String pid, String deviceID, String info, String type, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        map.put("deviceID", deviceID);
        map.put("info", info);
        map.put("type", type);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        JSONObject jsonObject = new JSONObject(map);
        postJson(otaMsgUrl, jsonObject, headers, callback);
    }


    /**
     * 注册设备
     *
     * @param productId   产品ID
     * @param mac         设备mac地址
     * @param mcuVersion  mcu版本（选填）
     * @param wifiVersion wifi版本（选填）
     * @param name        设备昵称（选填）
     * @param callback    结果返回回调
     */
    public void onRegisterDevice(String productId, String mac, String mcuVersion, String wifiVersion, String name, Callback callback) {
        // productId, enterpriseId and mac are always put, and the three optional fields are left
        // out when empty.
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("enterpriseId", enterpriseId);
        map.put("mac", mac);
        if (!HmUtils.isEmptyString(mcuVersion))
            map.put("mcuVersion", mcuVersion);
        if (!HmUtils.isEmptyString(wifiVersion))
            map.put("wifiVersion", wifiVersion);
        if (!HmUtils.isEmptyString(name))
            map.put("name", name);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        JSONObject jsonObject = new JSONObject(map);
        postJson(deviceRegisterUrl, jsonObject, headers, callback);
    }

    /**
     * 订阅设备
     *
     * @param deviceId 设备ID
     * @param callback 结果返回回调
     */
    public void onSubscribeDevice(int deviceId, Callback callback) {
        // Both ids go into the path, e.g. userId "7" and deviceId 12 give
        // /v1/device/7/subscribe/12, and the body is the empty JSON object.
        String url = subscribeDeviceUrl.replace("{userId}", userId + "").replace("{deviceId}", deviceId + "");
        HashMap<String, String> map = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        postJson(url, new JSONObject(map), headers, callback);
    }

    /**
     * 取消订阅设备
     *
     * @param deviceId 设备ID
     * @param callback 结果返回回调
     */
    public void onUnSubscribeDevice(int deviceId, Callback callback) {
        // Mirrors onSubscribeDevice on the unsubscribe path, with the same empty body.
        String url = unsubscribeDeviceUrl.replace("{userId}", userId + "").replace("{deviceId}", deviceId + "");
        HashMap<String, String> namevaluepairs = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        postJson(url, new JSONObject(namevaluepairs), headers, callback);
    }

    /**
     * 查询已订阅的设备列表，调用登录接口成功的返回值中拿AccessToken
     *
     * @param offset   偏移量（选填）
     * @param limit    返回数量（选填）
     * @param callback 结果返回回调
     */
    public void getDevices(String offset, String limit, Callback callback) {
        // Paging goes in a POST body, not the query string: offset "0" and limit "20" give
        // {"offset":"0","limit":"20"}, and two empty values give {}.
        String url = userDevicesUrl.replace("{userId}", userId + "");
        Map<String, String> map = new HashMap<>();
        if (!HmUtils.isEmptyString(offset))
            map.put("offset", offset);
        if (!HmUtils.isEmptyString(limit))
            map.put("limit", limit);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        postJson(url, new JSONObject(map), headers, callback);
    }


    /**
     * 查询网关的子设备列表
     *
     * @param deviceId 网关设备id
     * @param offset   偏移量（选填）
     * @param limit    返回数量（选填）
     * @param callback 结果返回回调
     */
    public void getSubDevices(int deviceId, String offset, String limit, Callback callback) {
        // Unlike getDevices, the path holds the gateway's device id, not the user id.
        String url = subDevicesUrl.replace("{deviceId}", deviceId + "");
        Map<String, String> map = new HashMap<>();
        if (!HmUtils.isEmptyString(offset))
            map.put("offset", offset);
        if (!HmUtils.isEmptyString(limit))
            map.put("limit", limit);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        postJson(url, new JSONObject(map), headers, callback);
    }

    /**
     * 修改设备的名称
     *
     * @param name     昵称（选填）
     * @param deviceId 设备id
     * @param callback 结果返回回调
     */
    public void onChangeDevice(String name, int deviceId, Callback callback) {
        // An empty name yields an empty body, which is still sent.
        String url = editDeviceUrl.replace("{deviceId}", deviceId + "");
        Map<String, String> map = new HashMap<>();
        if (!HmUtils.isEmptyString(name))
            map.put("name", name);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        postJson(url, new JSONObject(map), headers, callback);
    }

    /**
     * 修改子设备的名称
     *
     * @param name     昵称（选填）
     * @param deviceId 网关设备id
     * @param device   对应子设备的index
     * @param callback 结果返回回调
     */
    public void onChangeSubDevice(String name, int deviceId, HmSubDevice device, Callback callback) {
        // Uses the same edit endpoint as onChangeDevice and adds subIndex from the sub-device,
        // e.g. index 3 gives "subIndex":"3"; with a null device the request is identical to
        // onChangeDevice.
        String url = editDeviceUrl.replace("{deviceId}", deviceId + "");
        Map<String, String> map = new HashMap<>();
        if (!HmUtils.isEmptyString(name))
            map.put("name", name);
        if (device!=null)
        map.put("subIndex",device.getIndex()+"");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        postJson(url, new JSONObject(map), headers, callback);
    }

    /**
     * 确定ota升级
     *
     * @param otaId    升级程序id
     * @param deviceId 设备id
     * @param callback 结果返回回调
     */
    public void onOTAConfirm(String otaId, int deviceId, Callback callback) {
        // Both the device id and the OTA id are path segments, and the body is an empty JSON
        // object.
        String url = otaConfirmUrl.replace("{deviceId}", deviceId + "").replace("{otaId}", otaId + "");
        HashMap<String, String> map = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        postJson(url, new JSONObject(map), headers, callback);
    }

    /**
     * 返回最新版本号
     *
     * @param otaVersion 升级程序号
     * @param callback   结果返回回调
     */
    public void getOtaVersion(OTAVersion otaVersion, Callback callback) {
        // Convert.toJson serializes the OTAVersion object and the result is parsed again; if
        // parsing throws, the trace is printed and the request still goes out with jsonObject left
        // null.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(Convert.toJson(otaVersion));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson(otaNewestVersionUrl, jsonObject, headers, callback);
    }

    /**
     * 获取设备的订阅用户
     *
     * @param deviceId 设备id
     * @param callback 结果返回回调
     */
    public void onSubscribeUsers(int deviceId, Callback callback) {
        // Sends a POST with an empty body; only the device id in the path selects the data.
        String url = subscribeUsersUrl.replace("{deviceId}", deviceId + "");
        HashMap<String, String> map = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        postJson(url, new JSONObject(map), headers, callback);
    }

    /**
     * 注册信鸽Token
     *
     * @param appId    应用ID
     * @param token    信鸽Token
     * @param callback 结果返回回调
     */
    public void onRegisterXG(String appId, String token, Callback callback) {
        // xgRegisterUrl has no {userId} placeholder, so replace leaves it unchanged and the user
        // id travels in the body instead.
        String url = xgRegisterUrl.replace("{userId}", userId + "");
        Map<String, String> map = new HashMap<>();
        map.put("userId",userId+"");
        map.put("appId",appId);
        map.put("token",token);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        postJson(url, new JSONObject(map), headers, callback);
    }

    /**
     * 注销信鸽Token
     *
     * @param appId    应用ID
     * @param callback 结果返回回调
     */
    public void onUnRegisterXG(String appId, Callback callback) {
        // Sends a DELETE with both ids in the path and no body.
        String url = xgUnregisterUrl.replace("{userId}", userId + "").replace("{appId}", appId + "");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        deleteWithHeaders(url, headers, callback);
    }

    /**
     * 请求报警记录
     *
     * @param alarm    请求类
     * @param callback 结果返回回调
     */
    public void getAlarmList(HmGetAlarm alarm, Callback callback) {
        // Follows the same serialize-and-reparse steps as getOtaVersion, with the user id in the
        // path; a JSONException here also leaves the body null.
        String url = rulesListUrl.replace("{userId}", userId + "");

        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        JSONObject jsonObject = null;
        try {
            jsonObject=new JSONObject(Convert.toJson(alarm));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJson(url, jsonObject, headers, callback);
    }

    /**
     * 获取设备坐标
     *
     * @param deviceId    设备id
     * @param callback 结果返回回调
     */
    public void getPoint(int deviceId, Callback callback) {
        // Sends a GET with the token header; the device id is the only input.
        String url = devicePointUrl.replace("{deviceId}", deviceId + "");
        HttpHeaders headers = new HttpHeaders();
        headers.put("Access-token", accessToken);
        getWithHeaders(url, headers, callback);
    }

    /**
     * 表单提交
     */
    private void postParams(String url, Map<String, String> namevaluepairs, Callback callback) {
        // Posts plain string fields as a multipart form, with no token header.
        OkGo.<String>post(url)
                .tag(this)
                .params(namevaluepairs)
                .isMultipart(true)
                .execute(callback);
    }

    /**
     * json提交
     */
    private void postJson(String url, JSONObject jsonObject, HttpHeaders headers, Callback callback) {
        // Sends the JSON body with the caller's headers; tag(this) marks every request with the
        // singleton, so OkGo can cancel all of them by that one tag.
        OkGo.<String>post(url)
                .tag(this)
                .upJson(jsonObject)
                .headers(headers)
                .isMultipart(true)
                .execute(callback);
    }

    /**
     * json提交,Content-Type: application/json
     */
    private void postJsonWithContentType(String url, JSONObject jsonObject, Callback callback) {
        // Only onLogin, onRegister and onForgetPassword use this; it sets an explicit JSON
        // Content-Type and sends no Access-token header.
        OkGo.<String>post(url)
                .tag(this)
                .upJson(jsonObject)
                .headers("Content-Type", "application/json;charset=utf-8")
                .isMultipart(true)
                .execute(callback);
    }

    /**
     * get请求
     */
    private void getRequest(String url, Callback callback) {
        // Sends a GET with no headers, so no token goes out.
        OkGo.<String>get(url).tag(this).execute(callback);
    }

    /**
     * get请求
     */
    private void getWithHeaders(String url, HttpHeaders headers, Callback callback) {
        // Every GET in this class goes through here, each passing the Access-token header.
        OkGo.<String>get(url)
                .headers(headers)
                .tag(this)
                .execute(callback);
    }

    /**
     * delete请求
     */
    private void deleteRequest(String url, Callback callback) {
        // Sends a DELETE with no headers, so no token goes out.
        OkGo.<String>delete(url).tag(this).execute(callback);
    }

    /**
     * delete请求
     */
    private void deleteWithHeaders(String url, HttpHeaders headers, Callback callback) {
        // Every DELETE in this class goes through here, each passing the Access-token header.
        OkGo.<String>delete(url).headers(headers)
                .tag(this).execute(callback);
    }
    public static String getEnterpriseId() {
        return enterpriseId;
    }

    /**
     * Login, registration, password reset and device registration read this at call time, so a
     * change applies to the next such request.
     */
    public static void setEnterpriseId(String enterpriseId) {
        HmHttpManage.enterpriseId = enterpriseId;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    /**
     * Each later request reads the new token when it builds its headers; requests already sent
     * keep the old one.
     */
    public static void setAccessToken(String accessToken) {
        HmHttpManage.accessToken = accessToken;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Later path substitutions and the push-token register body use this value; null becomes the
     * text null.
     */
    public static void setUserId(String userId) {
        HmHttpManage.userId = userId;
    }
}
