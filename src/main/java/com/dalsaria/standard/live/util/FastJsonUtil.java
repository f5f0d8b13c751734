/*
 * Routes JSON parsing and serialisation through fastjson's static JSON calls, exposed on one
 * lazily created shared instance.
 */
package com.dalsaria.standard.live.util;

import com.alibaba.fastjson.JSON;

public class FastJsonUtil {

    public volatile static FastJsonUtil instance;

    public static FastJsonUtil getInstance(){
        // Double-checked locking: volatile makes a fully built instance visible to other threads,
        // and the lock stops two threads from both creating one.
        if (instance == null){
            synchronized(FastJsonUtil.class){
                if (instance == null){
                    instance = new FastJsonUtil();
                }
            }
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> clazz){
        return JSON.parseObject(json, clazz);
    }

    public String toJson(Object bean){
        return JSON.toJSONString(bean);
    }
}
