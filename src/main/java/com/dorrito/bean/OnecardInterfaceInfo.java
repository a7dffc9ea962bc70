package com.dorrito.bean;

//一卡通接口信息
public class OnecardInterfaceInfo {

}
