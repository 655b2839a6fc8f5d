package com.belrario.utils.adapter;

/**
 * 列表项视图持有者的基类，TAdapterDelegate按位置返回它的子类
 */
public abstract class TViewHolder {
}
