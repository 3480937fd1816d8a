/*
 * Holds the help screen's state: an integer status plus a list of description entries and a list
 * of video entries. Status codes come from static values, reachable directly or through Companion.
 * The status-only constructor gives empty lists, suited to loading or error states. The mask
 * constructor puts new empty lists in place of chosen arguments. equals compares the status and
 * both lists by content.
 */
package com.belrezo.biz.help.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 帮助中心数据
 */
public final class HelpData {
    /**
     * 状态
     */
    private final int status;
    /**
     * 问题说明配置列表
     */
    private final List<HelpConfigInfo> descList;
    /**
     * 视频教程配置列表
     */
    private final List<HelpConfigInfo> videoList;



    /**
     * These fields are static and not final. successStatus alone is final, fixed at 0.
     */
    private static int loadingStatus = 0x99;
    private static int errorStatus = 0x98;
    private static final int successStatus = 0;

    /**
     * The marker argument is unused; it only gives this constructor its own signature.
     */
    public HelpData(int status, List<HelpConfigInfo> descList, List<HelpConfigInfo> videoList, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces descList and bit 4 replaces videoList with a new empty ArrayList,
        // and the passed list is then ignored. For example, mask = 6 replaces both, and mask = 2 only
        // descList. status is always passed through.
        this(status, (mask & 2) != 0 ? new ArrayList() : descList, (mask & 4) != 0 ? new ArrayList() : videoList);
    }

    /**
     * Forwards each getter to the matching static method on HelpData.
     */
    public final static class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getLoadingStatus() {
            return HelpData.getLoadingStatus();
        }

        public final int getErrorStatus() {
            return HelpData.getErrorStatus();
        }

        public final int getSuccessStatus() {
            return HelpData.getSuccessStatus();
        }
    }

    public static final HelpData.Companion Companion = new HelpData.Companion((DefaultConstructorMarker) null);

    /**
     * The lists are stored as given, not copied, so later changes through the caller's reference
     * show up here.
     */
    public HelpData(int status, List<HelpConfigInfo> descList, List<HelpConfigInfo> videoList) {
        super();
        Intrinsics.checkParameterIsNotNull(descList, "descList");
        Intrinsics.checkParameterIsNotNull(videoList, "videoList");
        this.status = status;
        this.descList = descList;
        this.videoList = videoList;
    }

    /**
     * Status only, with both lists empty.
     */
    public HelpData(int status) {
        this(status, new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Offline shows the error view too, whose retry asks again.
     */
    public static int statusNoNetwork() {
        return errorStatus;
    }

    /**
     * Returns the same field as getErrorStatus and statusNoNetwork.
     */
    public static int statusError() {
        return errorStatus;
    }

    /**
     * Always 0, since successStatus is final.
     */
    public static int statusSuccess() {
        return successStatus;
    }

    public static final int getLoadingStatus() {
        return loadingStatus;
    }

    public static final int getErrorStatus() {
        return errorStatus;
    }

    public static final int getSuccessStatus() {
        return successStatus;
    }

    public final List<HelpConfigInfo> getDescList() {
        return descList;
    }

    public final int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HelpData) {
            HelpData dest = (HelpData) o;
            // List.equals compares elements in order through HelpConfigInfo.equals, so the same
            // entries in another order are not equal.
            return status == dest.status && Intrinsics.areEqual(descList, dest.descList) && Intrinsics.areEqual(videoList, dest.videoList);
        }
        return false;
    }

    public final List<HelpConfigInfo> getVideoList() {
        return videoList;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Uses the same fields as equals, in declaration order, with the multiply-by-31 fold.
        result = (result * 31) + status;
        result = (result * 31) + (descList != null ? descList.hashCode() : 0);
        result = (result * 31) + (videoList != null ? videoList.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HelpDataVo(status=" + status + ", descList=" + descList + ", videoList=" + videoList + ")";
    }
}
