/*
 * Inflates the mine fragment layout and exposes its swipe-refresh layout and two frame containers
 * as final fields. Nothing here adds children to the two containers.
 */
package com.belrezo.helmet.idaddy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.BaseModel;

import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.LayoutRes;

/**
 * View references for layout helmet_idaddy_fragment_mine. IdRes.swipe_refresh is also used by the
 * home binding, but lookups stay within this root, so the shared id does not clash.
 */
public class HelmetIdaddyFragmentMineBinding extends BaseModel {
    public final SwipeRefreshLayout swipeRefresh;
    public final FrameLayout recentPlayContainer;
    public final FrameLayout mineMarkContainer;
    /**
     * The lookups run in declaration order but do not depend on each other; any of the three
     * fields is null if the layout lacks its id.
     */
    public HelmetIdaddyFragmentMineBinding(View root) {
        super(root);
        swipeRefresh = root.findViewById(IdRes.swipe_refresh);
        recentPlayContainer = root.findViewById(IdRes.recent_play_container);
        mineMarkContainer = root.findViewById(IdRes.mine_mark_container);
    }

    public static HelmetIdaddyFragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Example: inflate(inflater, parent, true) inflates with parent only for layout params, builds
     * the binding, then adds its root to parent and returns the binding, not parent.
     */
    public static HelmetIdaddyFragmentMineBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(LayoutRes.helmet_idaddy_fragment_mine, container, false);
        HelmetIdaddyFragmentMineBinding binding = new HelmetIdaddyFragmentMineBinding(root);
        if (attachToRoot) {
            container.addView(binding.root);
        }
        return binding;
    }
}
