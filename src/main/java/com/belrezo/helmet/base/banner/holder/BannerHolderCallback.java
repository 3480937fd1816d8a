/*
 * Subclass hooks to create a holder and to bind one item at its real index.
 */
package com.belrezo.helmet.base.banner.holder;

import android.view.ViewGroup;

public interface BannerHolderCallback<T, VH> {

    VH createHolder(ViewGroup parent, int viewType);

    void bindHolder(VH holder, T data, int position, int size);
}
