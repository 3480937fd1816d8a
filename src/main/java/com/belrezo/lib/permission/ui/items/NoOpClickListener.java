/*
 * Shared click listener that ignores clicks. It is set on GRANT rows so that a recycled view loses
 * any earlier listener.
 */
package com.belrezo.lib.permission.ui.items;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
