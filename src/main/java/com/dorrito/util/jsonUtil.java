package com.dorrito.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON与实体类转换
 */
public class jsonUtil {

	public static <T> T getObject(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	public static <T> List<T> getList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}
}
