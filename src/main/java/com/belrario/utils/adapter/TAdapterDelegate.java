package com.belrario.utils.adapter;

public interface TAdapterDelegate {

        /**
         * Returns a holder class, not an instance, for the item at this position.
         */
        abstract Class<? extends TViewHolder> viewHolderAtPosition(int position);

    /**
     * 该获取当前adapter的总视图类型总数
     *
     * @return 很少有多种类型的情况，也不会有特别大的类型总数
     */
    int getViewTypeCount();

    /**
     * 判断该视图是否激活
     *
     * @param position 当前所需要操作的视图的下表
     * @return true 激活， false 反转
     */
    boolean enabled(int position);
}
