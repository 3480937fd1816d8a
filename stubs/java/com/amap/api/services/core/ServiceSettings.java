// Stand-in for AMap's search SDK (com.amap.api.services): the privacy consent calls. The stand-in
// searches a local table and sends nothing anywhere, so consent changes nothing here.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
