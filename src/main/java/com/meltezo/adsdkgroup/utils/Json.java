package com.meltezo.adsdkgroup.utils;

import com.alibaba.fastjson.JSON;

public class Json {
    public static <T> T toModel(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
