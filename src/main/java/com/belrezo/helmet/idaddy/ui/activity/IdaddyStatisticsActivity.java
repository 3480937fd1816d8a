/*
 * Page that lists either collected stories or recent plays, chosen by a StoryBizType that
 * Companion.launch puts in the intent. initViews clears edit mode, sets the title, places the
 * matching fragment and wires the title-bar edit icon and done text. The icon (RightClickListener)
 * turns edit mode on and the done text (TitleClickListener) turns it off, both through
 * setEditMode. The static flag can be read elsewhere through Companion.isEditMode.
 */
package com.belrezo.helmet.idaddy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DisplayUtils;

import com.belrezo.helmet.base.ui.view.MediumTextView;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.cache.AnimatedStarter;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityBaseBinding;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyActivityListBinding;
import com.belrezo.helmet.idaddy.DrawableRes2;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.StringRes2;
import com.belrezo.helmet.api.request.StoryBizType;
import com.belrezo.helmet.audio.ui.BaseStatisticsFragment2;
import com.belrezo.helmet.audio.ui.CollectionFragment;
import com.belrezo.helmet.audio.ui.MinePlayListFragment;
import com.belrezo.helmet.idaddy.viewmodel.SearchVisibilityViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class IdaddyStatisticsActivity extends TitledActivity<HelmetIdaddyActivityListBinding, SearchVisibilityViewModel> {

    /**
     * Holds the static launch and flag accessors; the null argument selects the marker
     * constructor.
     */
    public static final Companion companion = new Companion(null);
    // 编辑模式
    private static boolean editMode = false;

    /**
     * Static entry point that lets the click listeners switch modes on a given activity without
     * reaching the private method.
     */
    public static final void setEditMode(IdaddyStatisticsActivity activity, boolean enabled) {
        activity.applyEditMode(enabled);
    }

    /**
     * For example, enabled true hides the edit icon, shows the done text, sets the flag and posts
     * true to the search-visibility LiveData; false reverses each step. postValue delivers on the
     * main thread later, so observers do not see the change during this call.
     */
    private void applyEditMode(boolean enabled) {
        HelmetIdaddyActivityBaseBinding binding = getBinding();
        ImageView ivRight = binding.ivRight;
        ivRight.setVisibility(enabled ? View.GONE : View.VISIBLE);
        TextView tvRight = binding.tvRight;
        tvRight.setVisibility(enabled ? View.VISIBLE : View.GONE);
        editMode = enabled;
        getViewModel().getSearchVisible().postValue(enabled);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Called with null by the companion field; it just delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reads the static flag, which initViews resets to false for each new page and onBackPressed when it is left.
         */
        public final boolean isEditMode() {
            return IdaddyStatisticsActivity.editMode;
        }

        /**
         * This extra key must match the one initViews reads, or the page opens with an empty title
         * and no fragment.
         */
        public final void launch(Context context, StoryBizType statisticsType) {
            Intent intent = new Intent(context, IdaddyStatisticsActivity.class);
            intent.putExtra("idaddy_statistics_type", statisticsType);
            AnimatedStarter.startWithAnimation(context, intent, DockPosition.RIGHT_IN);
        }
    }

    /**
     * Leaving the page by the back arrow or the back key leaves edit mode: the flag is static, and
     * the Mine tab's lists refuse to open while it is set.
     */
    @Override
    public void onBackPressed() {
        editMode = false;
        super.onBackPressed();
    }

    @Override
    public void initViews() {
        super.initViews();

        // The flag is static and outlives any one page, so a new page starts out of edit mode
        // whatever an earlier instance left.
        editMode = false;

        HelmetIdaddyActivityBaseBinding binding = getBinding();
        AppCompatImageView ivRight = binding.ivRight;
        // The page starts in view mode, with the edit icon shown and the done text hidden,
        // matching applyEditMode(false).
        ivRight.setImageResource(DrawableRes2.ic_edit);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new RightClickListener(ivRight, 800, this));
        MediumTextView tvRight = binding.tvRight;
        tvRight.setText(DisplayUtils.getText2(StringRes2.edit_done));
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(new TitleClickListener(tvRight, 800, this));

        Intent intent = getIntent();
        // Without an intent or extras, the title is left unset and no fragment is added.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Serializable statisticsType = extras.getSerializable("idaddy_statistics_type");
                // COLLECTION gives the collection title and RECENT_PLAY the recent-play title. Any
                // other value, including a missing extra, gives an empty title and leaves the
                // container empty.
                setTitle(statisticsType == StoryBizType.COLLECTION ? DisplayUtils.getString2(StringRes2.collection_title) : statisticsType == StoryBizType.RECENT_PLAY ? DisplayUtils.getString2(StringRes2.recent_play_title) : "");
                HelmetIdaddyActivityListBinding listBinding = getChildBinding();
                BaseStatisticsFragment2 fragment;
                if (statisticsType == StoryBizType.COLLECTION) {
                    fragment = new CollectionFragment();
                } else if (statisticsType == StoryBizType.RECENT_PLAY) {
                    fragment = new MinePlayListFragment();
                } else {
                    fragment = null;
                }
                if (fragment != null) {
                    // replace drops whatever fragment the container held, and commit schedules the
                    // change rather than running it at once.
                    getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_container, fragment).
                            commit();
                }
            }
        }
    }
}
