/*
 * Contract for a list adapter that maps each data item to a type object, builds an AdapterItem per
 * type, converts data for that type and holds the list it shows.
 */
package com.belrario.base.adapter.util;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.belrario.base.adapter.item.AdapterItem;

import java.util.List;

public interface IAdapter<T> {

    @Keep
    @NonNull
    AdapterItem createItem(Object type);

    Object getItemType(T itemdata);

    @Keep
    @NonNull
    Object getConvertedData(T itemData, Object type);

    void notifyDataSetChanged();

    int getCurrentPosition();

    List<T> getData();

    void setData(@NonNull List<T> data);

}
