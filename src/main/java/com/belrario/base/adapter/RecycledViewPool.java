/*
 * Extends RecyclerView's view pool with a map from item-type keys to integers that callers read
 * and fill through getTypePool.
 */
package com.belrario.base.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.HashMap;

public class RecycledViewPool extends RecyclerView.RecycledViewPool {
    private HashMap<Object,Integer> typePool=new HashMap<>();

    public RecycledViewPool() {
        super();
    }

    public HashMap<Object, Integer> getTypePool() {
        return typePool;
    }
}
