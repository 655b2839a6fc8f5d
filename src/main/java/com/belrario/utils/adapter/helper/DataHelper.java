package com.belrario.utils.adapter.helper;

import java.util.List;

/**
 * Item 的操作
 */
public interface DataHelper<T> {

    /**
     * 赋值
     *
     * @param position
     * @param mDatum
     */
    void alterObj(int position, T mDatum);

    /**
     * 替换
     *
     * @param sObj
     * @param tObj
     */
    void alterObj(T sObj, T tObj);

    /**
     * 添加到头部，可以多次添加
     *
     * @param bean
     */
    void addItemToHead(T bean);

    /**
     * 添加数据到最后，可以多次添加
     *
     * @param bean
     */
    void addItemToLast(T bean);

    /**
     * 添加多个对象到头部
     *
     * @param bean
     */
    void addItemsToHead(List<T> bean);

    /**
     * 添加多个对象到最后
     *
     * @param bean
     */
    void addItemsToLast(List<T> bean);

    /**
     * 在特定的位置添加添加新元素位排序方法
     *
     * @param position
     * @param bean
     */
    void add(int position, T bean);

    /**
     * 在特定的位置添加多个对象
     *
     * @param start
     * @param bean
     */
    void addAll(int start, List<T> bean);

    void setListAll(List<T> beanList);

    /**
     * Removes by item; removeToIndex removes by position.
     */
    void remove(T bean);

    void removeToIndex(int position);

    void clear();

    /**
     * Reads the item at a position, the counterpart of alterObj(int, T).
     */
    T getData(int position);

    boolean isEnabled(int position);

    boolean contains(T bean);
    /**
     * 刷新
     *
     * @param beanList
     */
    void replaceAll(List<T> beanList);

}
