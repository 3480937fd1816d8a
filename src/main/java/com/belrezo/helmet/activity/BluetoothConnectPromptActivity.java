/*
 * Shows a prompt screen asking the user to get the helmet connected, with a toolbar back icon and
 * a settings button. The back icon is built lazily on first use, and its click finishes the
 * activity. The settings button is wired to ConnectPromptClickListener, which picks the next
 * screen and closes this one.
 */
package com.belrezo.helmet.activity;

import android.view.View;

import com.belrezo.helmet.res.AppResources;
import com.belrezo.helmet.res.BackIcons;
import com.belrezo.helmet.base.ui.activity.BaseToolbarActivity;
import com.belrezo.helmet.base.ui.view.PositionedImageView;
import com.belrezo.helmet.base.ui.view.ToolContainerView;
import com.belrezo.helmet.biz.databinding.HelmetActivityConnectPromptBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BluetoothConnectPromptActivity extends BaseToolbarActivity<HelmetActivityConnectPromptBinding> {

    /**
     * Built once, on the first getBackIcon call, by BackIconFactory; later calls return the same
     * view.
     */
    private final Lazy backIconLazy = LazyKt.lazy(new BackIconFactory());

    /**
     * Returns the view held by backIconLazy, which BackIconFactory builds.
     */
    private final PositionedImageView getBackIcon() {
        return (PositionedImageView) backIconLazy.getValue();
    }

    @Override
    public void initViews() {
        super.initViews();

        addToolView(getBackIcon());

        setMainTitle(AppResources.connectPromptTitle);

        HelmetActivityConnectPromptBinding binding = getChildBinding();
        View btnSetting = binding.btnSetting;
        // The listener gets the button and an 800 ms window, so a second tap within 800 ms of the
        // last handled one is ignored.
        btnSetting.setOnClickListener(new ConnectPromptClickListener(btnSetting, 800L, binding, this));
    }

    final class BackIconFactory extends Lambda<PositionedImageView> implements Function0<PositionedImageView> {
        BackIconFactory() {
            super(0);
        }

        @Override
        public final PositionedImageView invoke() {
            return new PositionedImageView(BluetoothConnectPromptActivity.this, BackIcons.back, ToolContainerView.Position.START_ONE,
                    new BackClickHandler());
        }

        /**
         * Adapts the one-argument click callback: invoke casts its argument to View, finishes the
         * outer activity and returns Unit.
         */
        final class BackClickHandler extends Lambda implements Function1 {
            BackClickHandler() {
                super(1);
            }

            public final void handleClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                BluetoothConnectPromptActivity.this.finish();
            }

            @Override
            public Object invoke(Object obj) {
                handleClick((View) obj);
                return Unit.INSTANCE;
            }
        }
    }
}
