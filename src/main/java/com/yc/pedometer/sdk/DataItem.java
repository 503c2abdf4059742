package com.yc.pedometer.sdk;

/**
 * 数据条目类
 * GroupedItems 中分组列表的条目
 */
public class DataItem {
}
