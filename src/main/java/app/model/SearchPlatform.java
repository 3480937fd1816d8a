/*
 * Lists the search platforms on offer, each with a display label in Chinese; the companion turns a
 * label back into a constant.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SearchPlatform {
    BAIDU("百度"),
    JD("京东"),
    TAOBAO("淘宝"),
    BAIKE("百科"),
    ;

    public static final Companion Companion = new Companion(null);
    private final String label;

    public final String getLabel() {
        return this.label;
    }

    private SearchPlatform(String label) {
        this.label = label;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans in declaration order for an exact label match. Any other label, including an empty
         * one, falls back to BAIDU, so a lookup never ends up without a platform. A null label
         * instead fails the parameter check and throws.
         */
        public final SearchPlatform fromLabel(String zhName) {
            Intrinsics.checkParameterIsNotNull(zhName, "zhName");
            SearchPlatform obj;
            SearchPlatform[] searchPlatformArr = SearchPlatform.values();
            int length = searchPlatformArr.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    obj = null;
                    break;
                }
                obj = searchPlatformArr[index];
                if (Intrinsics.areEqual(obj.getLabel(), zhName)) {
                    break;
                }
                index++;
            }
            if (obj == null) {
                obj = SearchPlatform.BAIDU;
            }
            return obj;
        }
    }
}
