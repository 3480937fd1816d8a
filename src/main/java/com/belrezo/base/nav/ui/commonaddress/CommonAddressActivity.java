/*
 * Shows the saved home and company addresses and lets the user open a setting screen for either
 * one. initViews adds a back button to the toolbar, sets the title and attaches debounced
 * listeners to the two set buttons, which launch CommonAddressSettingActivity. onResume rereads
 * both addresses from CommonAddressStore each time the activity returns to the front, so the
 * labels show whatever the store holds at that moment.
 */
package com.belrezo.base.nav.ui.commonaddress;

import android.view.View;
import android.widget.TextView;

import com.belrezo.base.nav.NavStringRes;
import com.belrezo.base.nav.NavigationRes;
import com.belrezo.base.nav.address.CommonAddress;
import com.belrezo.base.nav.address.CommonAddressStore;
import com.belrezo.base.nav.databinding.HelmetNavActivityCommonAddressBinding;
import com.belrezo.helmet.base.ui.activity.BaseToolbarActivity;
import com.belrezo.helmet.base.ui.view.PositionedImageView;
import com.belrezo.helmet.base.ui.view.ToolContainerView;

import app.util.DisplayUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CommonAddressActivity extends BaseToolbarActivity<HelmetNavActivityCommonAddressBinding> {

    /**
     * The back button view is built on first access through getToolbar and reused afterwards.
     * Tapping it closes this activity.
     */
    private final Lazy toolbarDelegate = LazyKt.lazy(new Function0<PositionedImageView>() {
        @Override
        public final PositionedImageView invoke() {
            return new PositionedImageView(CommonAddressActivity.this, NavigationRes.ic_back,
                    ToolContainerView.Position.START_ONE, new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            CommonAddressActivity.this.finish();
                            return Unit.INSTANCE;
                        }
                    });
        }
    });

    private final PositionedImageView getToolbar() {
        return (PositionedImageView) this.toolbarDelegate.getValue();
    }

    private final void refreshAddresses() {
        HelmetNavActivityCommonAddressBinding viewBinding = getChildBinding();
        TextView tvHome = viewBinding.tvHome;
        Intrinsics.checkExpressionValueIsNotNull(tvHome, "tvHome");
        CommonAddressStore commonAddressStore = CommonAddressStore.INSTANCE;

        CommonAddress homeAddress = commonAddressStore.getHomeAddress();
        String homeTitle;
        // The assignment inside the condition takes the title when there is one. A missing address
        // and a null title both fall back to the unset text.
        if (homeAddress == null || (homeTitle = homeAddress.getTitle()) == null) {
            homeTitle = DisplayUtils.getString2(NavStringRes.home_address_unset);
        }
        tvHome.setText(homeTitle);
        TextView tvCompany = viewBinding.tvCompany;
        Intrinsics.checkExpressionValueIsNotNull(tvCompany, "tvCompany");
        CommonAddress companyAddress = commonAddressStore.getCompanyAddress();
        String companyTitle;
        // The company slot follows the same rule, with its own unset text.
        if (companyAddress == null || (companyTitle = companyAddress.getTitle()) == null) {
            companyTitle = DisplayUtils.getString2(NavStringRes.company_address_unset);
        }
        tvCompany.setText(companyTitle);
    }

    @Override
    protected void onResume() {
        // Refreshing here rather than in initViews picks up address changes made while another
        // screen was on top.
        super.onResume();
        refreshAddresses();
    }

    @Override
    public void initViews() {
        super.initViews();
        // getToolbar creates the lazy back button on this first call.
        addToolView(getToolbar());
        setMainTitle(getString(NavStringRes.common_address_title));
        HelmetNavActivityCommonAddressBinding viewBinding = getChildBinding();

        View btnSetHome = viewBinding.btnSetHome;
        // Both buttons use an 800 ms debounce and hold this activity as the launch context.
        btnSetHome.setOnClickListener(new SetHomeClickListener(btnSetHome, 800L, this));
        View btnSetWork = viewBinding.btnSetWork;
        btnSetWork.setOnClickListener(new SetWorkClickListener(btnSetWork, 800L, this));
    }

}
