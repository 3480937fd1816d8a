/*
 * Receives a clicked banner item with its real, unpadded index.
 */
package com.belrezo.helmet.base.banner.listener;

public interface OnItemClickListener<T> {

    void onItemClick(T data, int position);
}
