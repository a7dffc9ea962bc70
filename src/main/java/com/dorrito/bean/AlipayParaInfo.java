package com.dorrito.bean;

//支付宝支付参数
public class AlipayParaInfo {

}
