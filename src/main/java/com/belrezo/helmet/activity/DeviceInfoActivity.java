package com.belrezo.helmet.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.helmet.base.databinding.HelmetRecvLayoutBinding;
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.base.ui.view.items.TextInfoItem;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.resourceids.ToastMessages;

import app.model.BaseModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the helmet model and MAC in a recycler view, or shows an empty layout when neither source
 * has them. The current connection in DeviceSettings is preferred. Otherwise the last device
 * string, split by MacInfoLoader and cached in a lazy field, supplies the MAC.
 */
public final class DeviceInfoActivity extends BaseTitleActivity<HelmetRecvLayoutBinding> {

    /**
     * Computed once, on the first getMacParts call; holds null or a two-element list.
     */
    private final Lazy macInfo = LazyKt.lazy(MacInfoLoader.INSTANCE);

    private List<ItemBinder<? extends BaseModel>> buildInfoItems() {
        ArrayList result = new ArrayList();
        DeviceSettings sp = DeviceSettings.INSTANCE;
        // With a non-empty connected address, the current model and that address are shown.
        if (sp.getConnectedAddress().length() > 0) {
            result.add(new TextInfoItem("头盔型号", sp.getDeviceModel(), false, null));
            result.add(new TextInfoItem("MAC", sp.getConnectedAddress(), true, null));
        } else {
            // Otherwise the last device string is used: for a stored A&B, parts is [A, B] and B is
            // shown as the MAC, with the last model beside it. Any other shape adds nothing.
            List<String> parts = getMacParts();
            if (parts != null && parts.size() == 2) {
                result.add(new TextInfoItem("头盔型号", sp.getLastDeviceModel(), false, null));
                result.add(new TextInfoItem("MAC", parts.get(1), true, null));
            }
        }
        return result;
    }

    private List<String> getMacParts() {
        return (List) macInfo.getValue();
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitle(getString(ToastMessages.deviceInfoTitle));

        HelmetRecvLayoutBinding binding = getChildBinding();
        List<ItemBinder<? extends BaseModel>> items = buildInfoItems();
        // With both sources empty the list is empty, so the recycler layout is hidden and the
        // empty layout is shown instead; the adapter is never set.
        if (items.isEmpty()) {
            LinearLayout layoutRecv = binding.layoutRecv;
            Intrinsics.checkExpressionValueIsNotNull(layoutRecv, "layoutRecv");
            layoutRecv.setVisibility(View.GONE);
            LinearLayout layoutEmpty = binding.layoutEmpty;
            Intrinsics.checkExpressionValueIsNotNull(layoutEmpty, "layoutEmpty");
            layoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        RecyclerView recyclerView = binding.recv;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recv");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = binding.recv;
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recv");
        recyclerView2.setAdapter(new MultiTypeAdapter((List) items));
    }
}
