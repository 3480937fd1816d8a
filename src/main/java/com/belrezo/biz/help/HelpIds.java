package com.belrezo.biz.help;

public final class HelpIds {

    /**
     * 图片资源 ID
     */
    public static final int helpIconRes;

    static {
        // Set in a static block, so other classes read it at runtime and do not inline it as a
        // constant.
        helpIconRes = 2131165280;
    }

}
