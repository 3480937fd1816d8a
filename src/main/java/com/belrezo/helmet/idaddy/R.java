package com.belrezo.helmet.idaddy;

/**
 * The app resources that the idaddy code names through R.
 */
public final class R {
    public static final class string {
        public static final int idaddy_wakeup_prompt = com.belrezo.helmet.R.string.idaddy_wakeup_prompt;
        public static final int idaddy_search_forbid = com.belrezo.helmet.R.string.idaddy_search_forbid;
    }
}
