/*
 * Handles navigation intents from speech. handle switches on the intent name to start navigation
 * to a saved home or company address, to forward continue and exit commands to the ride screen, or
 * to turn POI results in the payload into a navigation start or a list to pick from. Outcomes go
 * back only through NlpData's reply, adapter and consumed flag. Navigation itself is requested by
 * posting NavStartMessage, and accepts relies on the shared NlpHandler intent matching.
 */
package com.belrezo.base.nav;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import app.event.EventBusHelper;
import app.voice.message.aiui.NavCommandMessage;
import app.voice.message.aiui.NavStartMessage;
import app.voice.message.aiui.TextToSpeechMessage;
import app.message.permission.PermissionCheckMessage;
import app.model.PoiItem;
import app.json.core.api.JsonObject;
import app.util.DisplayUtils;
import app.util.ToastUtils;
import app.util.Utils;
import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;
import app.permission.manager.PermissionManager;

import com.belrezo.base.aiui.nlp2.NlpData;
import com.belrezo.base.aiui.nlp.handler.NlpHandler;
import com.belrezo.base.nav.address.CommonAddress;
import com.belrezo.base.nav.address.CommonAddressStore;
import com.belrezo.base.nav.distance.NavItemAdapter;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.cache.ProtocolNavigator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NavSpeechHandler implements NlpHandler {
    public static final NavSpeechHandler INSTANCE = new NavSpeechHandler();

    private static String speakableTag = "YOUR_AIUI_NAMESPACE.nav_speakable";

    private NavSpeechHandler() {
    }

    /**
     * Returns null when navigation can proceed, otherwise the message to speak and show. The
     * checks run in the order location service, fine-location permission, overlay permission, and
     * stop at the first failure. The first two failures also start their fix-up flow: GPS tips or
     * a permission-check event.
     */
    private final String checkPermissionAndLocate() {

        Utils localUtils = Utils.INSTANCE;

        // 位置服务是否开启
        if (!ProtocolNavigator.isLocationEnabled(localUtils.getApplication())) {
            NavManager.INSTANCE.gotoGpsOpenTips();
            return DisplayUtils.getString2(NavStrings.location_service_disabled);
        }

        // 定位权限是否开启
        if (localUtils.getApplication().checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Process.myPid(),
                Process.myUid()
        ) == PackageManager.PERMISSION_DENIED) {
            EventBusHelper.post(new PermissionCheckMessage());
            return DisplayUtils.getString2(NavStrings.location_permission_denied);
        }

        if (PermissionManager.INSTANCE.needsOverlayPermission()) {
            return DisplayUtils.getString2(NavStrings.overlay_permission_required);
        }

        return null;
    }

    private final boolean hasPoiResult(NlpData nlpData) {

        JsonObject jsonObject = nlpData.getSubPayload("data");
        // Both result readers look only at the first element of data.result.
        JsonObject firstJsonObject = JsonArrayUtils.getFirstJsonObject(
                jsonObject != null ? JsonFieldUtils.getJsonArray(jsonObject, "result") : null);
        // 判断是否有 "nav_poi" 键。
        if (firstJsonObject != null && firstJsonObject.containsKey("nav_poi")) {
            JsonObject jsonObject2 = JsonFieldUtils.getJsonObject(firstJsonObject, "nav_poi");
            if (jsonObject2 != null) {
                PoiItem parse = PoiItem.Companion.parse(jsonObject2);
                if (parse != null) {
                    // A one-item list makes handleDestinations return false whether it started
                    // navigation or failed the permission check. So this returns true whenever a
                    // nav_poi item parses, after the reply side effects have already run.
                    return !handleDestinations(CollectionsKt.mutableListOf(new PoiItem[]{parse}), nlpData);
                }
            }
        }
        return false;
    }

    private final boolean hasListResult(NlpData nlpData) {

        // A parsed nav_poi takes precedence and has already been handled. Returning false keeps
        // the caller from marking the data consumed.
        if (hasPoiResult(nlpData)) {
            return false;
        }

        JsonObject data = nlpData.getSubPayload("data");
        JsonObject firstJsonObject = JsonArrayUtils.getFirstJsonObject(
                data != null ? JsonFieldUtils.getJsonArray(data, "result") : null);
        // Returns true when the payload has no result element at all, or when a multi-item list
        // was put up for selection. Returns false when nav_list is missing, parses to nothing, or
        // led straight to navigation or a permission error. For example, three parsed items with a
        // non-first destination setting return true.
        if (firstJsonObject != null) {
            if (firstJsonObject.containsKey("nav_list")) {

                Iterable jsonObjectList = JsonArrayUtils.toJsonObjectList(
                        JsonFieldUtils.getJsonArray(firstJsonObject, "nav_list"));

                ArrayList<PoiItem> arrayList = new ArrayList<>();
                for (JsonObject obj : (Iterable<JsonObject>) jsonObjectList) {
                    PoiItem parse = PoiItem.Companion.parse(obj);
                    if (parse != null) {
                        arrayList.add(parse);
                    }
                }

                if (!arrayList.isEmpty()) {
                    return handleDestinations(arrayList, nlpData);
                }
            }
            return false;
        }
        return true;
    }

    private final boolean handleDestinations(List<PoiItem> destinations, NlpData nlpData) {

        String checkPermissionAndLocate = checkPermissionAndLocate();
        if (checkPermissionAndLocate != null) {
            nlpData.setReply(checkPermissionAndLocate);
            ToastUtils.showToast(checkPermissionAndLocate);
            return false;
        }

        // One destination, or the first_dest_setting preference, starts navigation at the first
        // item without asking.
        if (destinations.size() == 1 || Intrinsics.areEqual(NavSettingsStore.INSTANCE.getDestSetting(),
                "first_dest_setting")) {
            EventBusHelper.post(new NavStartMessage(destinations.get(0)));
            nlpData.setReply(handleIgnoreNlpAnswer(true, null));
            return false;
        }

        // Several destinations: in ride mode the reply goes through handleIgnoreNlpAnswer with an
        // action that speaks the selection prompt, otherwise it is the several-places-found text.
        // Either way, the adapter carries the list and true signals that a choice is pending.
        nlpData.setReply(isRideMode() ? handleIgnoreNlpAnswer(true, () -> {
                    EventBusHelper.post(new TextToSpeechMessage(
                            DisplayUtils.getString2(NavStrings.select_destination_prompt), 0, 2, null));
                    return Unit.INSTANCE;
                }) : DisplayUtils.getString2(NavStrings.multiple_destinations_found));
        nlpData.setAdapter(new NavItemAdapter(destinations));
        return true;
    }

    @Override
    public void handle(NlpData data) {

        Intrinsics.checkParameterIsNotNull(data, "data");

        // Intents not listed here leave the data unchanged.
        switch (data.getIntent()) {
            case "nav_no_content": {
                data.setConsumed(true);
                break;
            }
            case "navigation_continue": {
                Activity topActivity = ActivityStack.getTopActivity();
                // The command is forwarded only when the top activity's class is exactly
                // RideActivity; otherwise the reply says the action is unavailable.
                if (Intrinsics.areEqual(topActivity != null ? topActivity.getClass() : null, RideActivity.class)) {
                    EventBusHelper.post(new NavCommandMessage("navigation_continue"));
                } else {
                    data.setReply(DisplayUtils.getString2(NavStrings.navigation_continue_unavailable));
                }
                break;
            }
            case "nav_search_directly": {
                // consumed mirrors hasListResult, so it is true when a list awaits a choice or no
                // result exists.
                data.setConsumed(hasListResult(data));
                break;
            }
            case "nav_exit": {
                Activity topActivity2 = ActivityStack.getTopActivity();
                if (Intrinsics.areEqual(topActivity2 != null ? topActivity2.getClass() : null, RideActivity.class)) {
                    EventBusHelper.post(new NavCommandMessage("nav_exit"));
                } else {
                    data.setReply(DisplayUtils.getString2(NavStrings.nav_exit_unavailable));
                }
                break;
            }
            case "nav_company": {
                // Saved addresses start navigation without going through checkPermissionAndLocate.
                // A missing address yields the not-set reply.
                CommonAddress companyAddress = CommonAddressStore.INSTANCE.getCompanyAddress();
                if (companyAddress != null) {
                    // The saved title fills both of the first two PoiItem fields.
                    EventBusHelper.post(new NavStartMessage(new PoiItem(companyAddress.getTitle(), companyAddress.getTitle(),
                            0, companyAddress.getLat(), companyAddress.getLng())));
                } else {
                    data.setReply(DisplayUtils.getString2(NavStrings.common_address_not_set));
                }
                break;
            }
            case "nav_home": {
                CommonAddress homeAddress = CommonAddressStore.INSTANCE.getHomeAddress();
                if (homeAddress != null) {
                    EventBusHelper.post(new NavStartMessage(new PoiItem(homeAddress.getTitle(), homeAddress.getTitle(),
                            0, homeAddress.getLat(), homeAddress.getLng())));
                } else {
                    data.setReply(DisplayUtils.getString2(NavStrings.common_address_not_set));
                }
                break;
            }
            case "nav_select_by_no":
            case "nav_select_by_text":
            case "nav_select_first":
            case "nav_select_last":
            case "nav_confirm": {
                // Selection and confirm intents expect a single nav_poi. consumed is set only when
                // none was found and parsed.
                data.setConsumed(!hasPoiResult(data));
                break;
            }
            case "nav_search": {
                // Same handling as nav_search_directly.
                data.setConsumed(hasListResult(data));
                break;
            }
        }
    }

    @Override
    public boolean accepts(NlpData nlpData) {
        Intrinsics.checkParameterIsNotNull(nlpData, "nlpData");
        return NlpHandler.HandlerDefaults.INSTANCE.matchesIntent(this, nlpData);
    }

    @Override
    public String handleIgnoreNlpAnswer(boolean ignoreNlpAnswer, Function0<Unit> action) {
        return NlpHandler.HandlerDefaults.INSTANCE.handleIgnoreNlpAnswer(this, ignoreNlpAnswer, action);
    }

    @Override
    public String getHandlerId() {
        return speakableTag;
    }

    @Override
    public boolean isScreenOff() {
        return NlpHandler.HandlerDefaults.INSTANCE.isScreenOff(this);
    }

    /**
     * Ride mode is defined as the screen being off, according to the shared NlpHandler default.
     */
    public boolean isRideMode() {
        return isScreenOff();
    }
}
