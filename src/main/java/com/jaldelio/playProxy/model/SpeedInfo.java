/*
 * Plain holder for three network timing measurements, each stored as an int.
 */
package com.jaldelio.playProxy.model;

public class SpeedInfo {
    //DNS解析时间
    public int speedDns;
    //首字节接收时间
    public int speedFirstByte;
    //连接时间
    public int speedConnection;
}
