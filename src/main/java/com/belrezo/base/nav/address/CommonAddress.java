/*
 * Holds an immutable pair of coordinates with a title. `equals` and `hashCode` use all three
 * fields. `toString` joins lat, lng and title with the separator from `CommonAddressStore`, which
 * is the exact text that `CommonAddressStore.save` writes and `parseAddress` splits back apart.
 */
package com.belrezo.base.nav.address;

import kotlin.jvm.internal.Intrinsics;

public final class CommonAddress {
    private final double lat;
    private final double lng;
    private final String title;

    public CommonAddress(double lat, double lng, String title) {
        super();
        this.lat = lat;
        this.lng = lng;
        this.title = title;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            boolean same;
            if (o instanceof CommonAddress) {
                CommonAddress other = (CommonAddress) o;
                // `Double.compare` is used instead of `==`, so two NaN coordinates count as equal
                // and 0.0 differs from -0.0, which keeps `equals` consistent with
                // `Double.hashCode`.
                if (Double.compare(this.lat, other.lat) == 0 && Double.compare(this.lng, other.lng) == 0 && Intrinsics.areEqual(this.title, other.title)) {
                    same = true;
                } else {
                    same = false;
                }

                if (!same) {
                    return false;
                }
            } else {
                same = false;
                return same;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = Double.hashCode(this.lat);
        // The result is ((latHash * 31) + lngHash) * 31 + titleHash, and a null title adds 0.
        hash = (hash * 31 + Double.hashCode(this.lng)) * 31;
        String title = this.title;
        if (title != null) {
            hash += title.hashCode();
        }

        return hash;
    }

    @Override
    public String toString() {
        double lat = this.lat;
        CommonAddressStore store = CommonAddressStore.INSTANCE;
        // Example: lat 1.5, lng 2.0 and title "Home" give "1.5@@2.0@@Home". A null title is
        // appended as the text "null".
        String text = (new StringBuilder()).append(lat).append(store.getSeparator()).append(this.lng).append(store.getSeparator()).append(this.title).toString();
        return text;
    }
}
