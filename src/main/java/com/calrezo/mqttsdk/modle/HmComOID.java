package com.calrezo.mqttsdk.modle;

/**
 * 查询指令的OID，getData发送的命令
 */

public enum HmComOID {

    GW_GET_AES_KEY(1),//AES密钥
    GW_GET_DEVICE_INFO(12288),//网关基本信息
    GW_GET_SUB_STATUS(12293),//子设备状态
    GW_GET_SUB_SE(12295),//子设备设置参数
    GW_GET_SUB_INFO(12298),//子设备信息
    GW_GET_SUB_ONLINE(12300),//在线子设备数
    GW_GET_GW_INFO(12304),//网关配置信息
    GW_GET_WASH_SUB_LIST(12323),//洗米模式子设备
    GW_GET_SL_LINK_ALARM(12326),//报警联动列表
    GW_GET_ALARM_TIMER(12328),//定时开关灯
    GW_GET_NIGHT_LIGHT(12330)//夜灯

    ;

    int value;

    HmComOID(int value){
        this.value = value;
    }
    public int getValue(){
        return value;
    }

}
