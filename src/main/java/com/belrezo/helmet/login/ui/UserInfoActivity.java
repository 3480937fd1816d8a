/*
 * Account details screen. A vertical RecyclerView lists text rows built once during view setup:
 * the user id, or the channel serial number in channel mode, and the phone number of the signed-in
 * user. Outside channel mode it adds a row with a red warning whose action opens
 * DestroyUserActivity. Channel mode is held in a Kotlin lazy, so both checks in buildItems see the
 * same value.
 */
package com.belrezo.helmet.login.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.util.SpannableUtils;
import app.model.BaseModel;

import com.belrezo.helmet.login.AccountManager;
import com.belrezo.helmet.login.model.LoginInfo;
import com.belrezo.helmet.base.databinding.HelmetRecvLayoutBinding;
import com.belrezo.helmet.base.ui.activity.BaseTitleActivity;
import com.belrezo.helmet.base.ui.view.items.ItemBinder;
import com.belrezo.helmet.base.ui.view.items.TextInfoItem;
import com.belrezo.helmet.adapter.MultiTypeAdapter;
import com.belrezo.helmet.cache.ActivityLauncher;
import com.belrezo.helmet.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public final class UserInfoActivity extends BaseTitleActivity<HelmetRecvLayoutBinding> {
    /**
     * The lazy runs the device check on first access and keeps the result for this activity
     * instance.
     */
    private final Lazy channelModeLazy = LazyKt.lazy(ChannelModeCheck.INSTANCE);

    private final List<ItemBinder<? extends BaseModel>> buildItems() {
        ArrayList arrayList = new ArrayList();
        LoginInfo loginInfo = AccountManager.INSTANCE.getUserLiveData().getValue();
        String string = getString(isChannelMode() ? R.string.helmet_channel_serial_no : R.string.helmet_user_id);
        String bizId;
        // A missing user or id shows an empty value instead of failing.
        if (loginInfo == null || (bizId = loginInfo.bizId) == null) {
            bizId = "";
        }
        arrayList.add(new TextInfoItem(string, bizId, true, null));
        String phone;
        // Without a user or phone, a masked placeholder is shown.
        if (loginInfo == null || (phone = loginInfo.phone) == null) {
            phone = "****";
        }
        arrayList.add(new TextInfoItem("手机号码", phone, true, null));
        if (!isChannelMode()) {
            SpannableStringBuilder destroyTips = SpannableUtils.appendColor(new SpannableStringBuilder(), "此操作不可恢复，谨慎操作", Color.RED);
            // Runs only when the row's action fires, and returns Unit to fit the Kotlin function
            // type the item takes.
            Function0<Unit> openDestroy = () -> {
                ActivityLauncher.startWithAnimation(this, DestroyUserActivity.class, null, null, false, 14, null);
                return Unit.INSTANCE;
            };
            arrayList.add(new TextInfoItem("注销账号", destroyTips, false, openDestroy));
        }
        return arrayList;
    }

    private final boolean isChannelMode() {
        return ((Boolean) this.channelModeLazy.getValue()).booleanValue();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.helmet_extra_info));
        HelmetRecvLayoutBinding binding = getChildBinding();
        RecyclerView recyclerView = binding.recv;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recvAdapter = binding.recv;
        // Items are built once here, so the list does not refresh if the user changes while the
        // screen is open.
        recvAdapter.setAdapter(new MultiTypeAdapter((List) buildItems()));
    }
}
