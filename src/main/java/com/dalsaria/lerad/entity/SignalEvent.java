/*
 * Serializable message carrier holding an integer id, an integer type code and an untyped payload;
 * the push and settings events extend it and add their own fields. Every field is public and also
 * has a plain getter and setter, so both routes read and write the same state.
 */
package com.dalsaria.lerad.entity;

import java.io.Serializable;

/**
 * describe：信号传递 基类
 */

public class SignalEvent implements Serializable{

    /**
     * 表示主动注册的替换id
     */

    public Integer id;
    /**
     * 传递消息的标识码
     */
    public Integer type;
    /**
     * 传递的消息
     */
    public Object items;

    public Integer getId() {
        return id;
    }

    /**
     * The payload comes back as a plain Object, so a receiver has to cast it to whatever type the
     * sender stored.
     */
    public Object getItems() {
        return items;
    }

    public Integer getType() {
        return type;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItems(Object items) {
        this.items = items;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SignalEvent{" +
                "id=" + id +
                ", type=" + type +
                ", item=" + items +
                '}';
    }
}
