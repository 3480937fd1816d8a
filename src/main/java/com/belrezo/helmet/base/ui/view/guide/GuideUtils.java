/*
 * Static holder for one hook method that takes a guide listener.
 */
package com.belrezo.helmet.base.ui.view.guide;

public final class GuideUtils {

    public static void attachListener(final GuideListener listener){
        // 空实现
    }

}
