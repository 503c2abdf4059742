/*
 * Holds DataItem lists in one of two shapes, a single flat list or three separate lists, chosen by
 * which constructor is used. The fields of the other shape stay null, so getItems returns null on
 * a three-list instance and the three list getters return null on a flat one.
 */
package com.yc.pedometer.sdk;

import java.util.ArrayList;

/**
 * 分组条目类
 * 用于存储分组列表数据
 */
public class GroupedItems {

    /**
     * Set only by the one-list constructor; the given list reference is stored, so later changes
     * the caller makes to it show through here.
     */
    private ArrayList<DataItem> items;

    private ArrayList<DataItem> firstList;
    private ArrayList<DataItem> secondList;
    private ArrayList<DataItem> thirdList;

    /**
     * 构造函数
     * @param items 条目列表
     */
    public GroupedItems(ArrayList<DataItem> items) {
        this.items = items;
    }

    /**
     * 构造函数
     * @param firstList 第一组列表
     * @param secondList 第二组列表
     * @param thirdList 第三组列表
     */
    public GroupedItems(ArrayList<DataItem> firstList, ArrayList<DataItem> secondList, ArrayList<DataItem> thirdList) {
        // The three lists are stored as given, and any of them may be null if the caller passes
        // null.
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }

    public ArrayList<DataItem> getThirdList() {
        return thirdList;
    }

    public ArrayList<DataItem> getFirstList() {
        return firstList;
    }

    public ArrayList<DataItem> getSecondList() {
        return secondList;
    }

    public ArrayList<DataItem> getItems() {
        return items;
    }
}
