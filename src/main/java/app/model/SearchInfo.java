/*
 * Immutable search request made of a keyword, the platform to search on and a URL, all required to
 * be non-null, with value-based equality and a readable toString.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class SearchInfo {
    private final String keyword;
    private final SearchPlatform platform;
    private final String url;

    public SearchInfo(String keyword, SearchPlatform searchPlatform, String url) {
        Intrinsics.checkParameterIsNotNull(keyword, "keyword");
        Intrinsics.checkParameterIsNotNull(searchPlatform, "platform");
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.keyword = keyword;
        this.platform = searchPlatform;
        this.url = url;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final SearchPlatform getPlatform() {
        return this.platform;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when keyword, platform and URL all match; the strings compare by content and the
        // platform by constant identity.
        if (this != obj) {
            if (obj instanceof SearchInfo) {
                SearchInfo searchInfo = (SearchInfo) obj;
                if (Intrinsics.areEqual(this.keyword, searchInfo.keyword) && Intrinsics.areEqual(this.platform, searchInfo.platform) && Intrinsics.areEqual(this.url, searchInfo.url)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the three hashes as 31 × (31 × keyword + platform) + url. The null checks never
        // apply because the constructor rejects nulls, and the enum's identity hash can make the
        // result vary between runs.
        String keyword = this.keyword;
        int hashCode = (keyword != null ? keyword.hashCode() : 0) * 31;
        SearchPlatform searchPlatform = this.platform;
        int hashCode2 = (hashCode + (searchPlatform != null ? searchPlatform.hashCode() : 0)) * 31;
        String url = this.url;
        return hashCode2 + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SearchInfo(keyword=" + this.keyword + ", platform=" + this.platform + ", url=" + this.url + ")";
    }
}
