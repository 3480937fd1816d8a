/*
 * Switches a LinearLayout among content, loading, empty and error states by adding state views as
 * children and toggling their visibility. Each state view is added once, at index 0, and its id is
 * recorded in hiddenViewIds. Showing a state makes only the child with that id visible.
 * showContentView hides the recorded ids and shows every other child. viewStatus holds the last
 * requested state. Detaching removes the state views and forgets them and the retry listener, so
 * they are rebuilt on the next show call.
 */
package com.belrezo.helmet.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.AppLog;

import com.belrezo.helmet.common.LayoutIds;
import com.belrezo.helmet.common.StyleableIds;
import com.belrezo.helmet.common.ViewIds;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 多状态页面
 */
public class LinearStatusView extends LinearLayout {

    /**
     * 缺省页面布局
     */
    private final int emptyLayoutRes;

    /**
     * 异常页面布局
     */
    private final int errorLayoutRes;

    /**
     * 加载中布局
     */
    private final int loadingLayoutRes;


    private final int offlineLayoutRes;

    /**
     * 主内容布局
     */
    private final int contentLayoutRes;

    /**
     * 主内容页面
     */
    private View contentView;
    /**
     * 缺省页面
     */
    private View emptyView;
    /**
     * 异常页面
     */
    private View errorView;
    /**
     * 加载中
     */
    private View loadingView;

    private View extraView;

    /**
     * 视图id集合，用于隐藏所有
     */
    private final ArrayList<Integer> hiddenViewIds = new ArrayList<>();


    /**
     * Created in the constructor, set to null on detach, and recreated on demand by inflateView.
     */
    private LayoutInflater inflater;

    /**
     * 重试点击事件
     */
    private OnClickListener retryClickListener;

    /**
     * 当前状态：0 主内容，1 加载中，2 缺省，3 异常
     */
    private int viewStatus;

    /**
     * 默认的布局参数，MATCH_PARENT
     */
    private final LayoutParams matchParentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public LinearStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each state layout falls back to a shared default when its attribute is absent; for
        // contentLayoutRes, -1 means there is no content layout to inflate.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.statusViewAttrs, defStyleAttr, 0);
        emptyLayoutRes = a.getResourceId(StyleableIds.emptyLayoutAttr, LayoutIds.emptyLayout);
        errorLayoutRes = a.getResourceId(StyleableIds.errorLayoutAttr, LayoutIds.errorLayout);
        loadingLayoutRes = a.getResourceId(StyleableIds.loadingLayoutAttr, LayoutIds.loadingLayout);
        offlineLayoutRes = a.getResourceId(StyleableIds.offlineLayoutAttr, LayoutIds.offlineLayout);
        contentLayoutRes = a.getResourceId(StyleableIds.contentLayoutAttr, -1);
        a.recycle();
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Throws NullPointerException carrying msg when view is null; each showXView calls it before
     * changing any state.
     */
    private void checkNotNull(Object view, String msg) {
        Objects.requireNonNull(view, msg);
    }

    /**
     * Null entries are skipped, and any exception from removal is printed and swallowed so
     * detaching carries on.
     */
    private void removeViews(View... views) {
        if (views == null) {
            return;
        }
        try {
            for (View view : views) {
                if (view != null) {
                    removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null root, the layout root's own layout_* attributes are not applied; the params
     * later passed to addView decide the size instead.
     */
    private View inflateView(int layoutId) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater.inflate(layoutId, null);
    }


    /**
     * 刷新所有child view的显示或隐藏
     */
    private void refreshChildVisibility() {
        // Children whose id is in hiddenViewIds become GONE and all others become VISIBLE,
        // including content children declared in XML as well as the inflated content view.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            view.setVisibility(hiddenViewIds.contains(view.getId()) ? GONE : VISIBLE);
        }
    }

    /**
     * 根据id显示对应的child view，其他隐藏
     *
     * @param layoutId id of layout view
     */
    private void showChildById(int layoutId) {
        // Example: with loading and empty views added, showChildById(emptyId) leaves only the
        // empty view visible and hides the content and loading views too.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            view.setVisibility(view.getId() == layoutId ? VISIBLE : GONE);
        }
    }


    /**
     * 显示主内容布局
     */
    public final void showContentView() {
        // Exceptions, such as those from a bad layout id, are logged rather than thrown.
        try {
            viewStatus = 0;
            // Content is inflated only when a content layout attribute was given, and only once;
            // at index 0 it sits ahead of the other children.
            if (contentView == null && contentLayoutRes != -1) {
                contentView = inflateView(contentLayoutRes);
                addView(contentView, 0, matchParentParams);
            }
            refreshChildVisibility();
        } catch (Exception e) {
            AppLog.errorWithThrowable("MultipleStatusView", "showContentView occurs exception", e);
        }
    }

    /**
     * 显示空布局
     */
    public final void showEmpty() {
        showEmptyLayout(emptyLayoutRes, matchParentParams);
    }

    /**
     * 显示空布局
     */
    public final void showEmptyLayout(int layoutId, ViewGroup.LayoutParams params) {
        try {
            // A new view is inflated on every call, but showEmptyView keeps only the first one it
            // receives. Inflation or add failures are logged instead of thrown.
            showEmptyView(inflateView(layoutId), params);
        } catch (Exception e) {
            AppLog.errorWithThrowable("MultipleStatusView", "showEmpty occurs exception", e);
        }
    }

    public int getViewStatus() {
        return viewStatus;
    }


    /**
     * 显示空布局
     */
    public final void showEmptyView(View view, ViewGroup.LayoutParams params) {
        // Unlike showEmptyLayout, this method lets the null check's exception reach the caller.
        checkNotNull(view, "Empty view is null!");

        viewStatus = 2;
        // Once an empty view exists, any later view passed in is ignored and the existing one is
        // shown again. The retry listener is wired only at this first add.
        if (emptyView == null) {
            this.emptyView = view;
            View retryEmpty = view.findViewById(ViewIds.retryEmpty);

            // If no listener is set yet, setOnRetryClickListener wires the button later.
            if (retryClickListener != null && retryEmpty != null) {
                retryEmpty.setOnClickListener(retryClickListener);
            }
            // Recording the id lets showContentView hide this view again.
            hiddenViewIds.add(emptyView.getId());
            ViewGroup.LayoutParams lp = params;
            if (lp == null) {
                lp = matchParentParams;
            }
            // Index 0 places the state view ahead of the existing children in layout order.
            addView(emptyView, 0, lp);
        }
        showChildById(emptyView.getId());
    }


    /**
     * 显示错误布局
     */
    public final void showError() {
        showErrorLayout(errorLayoutRes, matchParentParams);
    }

    /**
     * 显示错误布局
     */
    public final void showErrorLayout(int layoutId, ViewGroup.LayoutParams params) {
        try {
            showErrorView(inflateView(layoutId), params);
        } catch (Exception e) {
            AppLog.errorWithThrowable("MultipleStatusView", "showError occurs exception", e);
        }
    }

    /**
     * 显示错误布局
     */
    public final void showErrorView(View view, ViewGroup.LayoutParams params) {
        checkNotNull(view, "Error view is null!");

        viewStatus = 3;
        // Follows the same first-view-wins rule as showEmptyView, using the retryError button.
        if (errorView == null) {
            this.errorView = view;
            View retryError = errorView.findViewById(ViewIds.retryError);
            if (retryClickListener != null && retryError != null) {
                retryError.setOnClickListener(retryClickListener);
            }
            hiddenViewIds.add(errorView.getId());
            ViewGroup.LayoutParams lp = params;
            if (lp == null) {
                lp = matchParentParams;
            }
            addView(errorView, 0, lp);
        }
        showChildById(errorView.getId());
    }


    /**
     * 显示加载中布局
     */
    public final void showLoading() {
        showLoadingLayout(loadingLayoutRes, matchParentParams);
    }


    /**
     * 显示加载中布局
     */
    public final void showLoadingLayout(int layoutId, ViewGroup.LayoutParams params) {
        try {
            showLoadingView(inflateView(layoutId), params);
        } catch (Exception e) {
            AppLog.errorWithThrowable("MultipleStatusView", "showLoading occurs exception", e);
        }
    }


    /**
     * 显示加载中布局
     */
    public final void showLoadingView(View view, ViewGroup.LayoutParams params) {
        checkNotNull(view, "Loading view is null!");

        viewStatus = 1;
        if (loadingView == null) {
            this.loadingView = view;
            hiddenViewIds.add(loadingView.getId());
            // The loading view gets no retry listener; null params fall back to match-parent.
            addView(loadingView, 0, params == null ? matchParentParams : params);
        }
        showChildById(loadingView.getId());
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // contentView is not removed here, so content survives detachment while the state views
        // are dropped. Nulling the fields makes each showXView add a fresh view after reattach.
        removeViews(emptyView, loadingView, errorView, extraView);
        emptyView = null;
        loadingView = null;
        errorView = null;
        extraView = null;
        if (hiddenViewIds != null) {
            hiddenViewIds.clear();
        }
        // State views created after reattach get no retry handler until setOnRetryClickListener is
        // called again.
        if (retryClickListener != null) {
            retryClickListener = null;
        }
        inflater = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so the initial state shows content with nothing
        // hidden.
        showContentView();
    }

    /**
     * 设置重试点击事件
     *
     * @param listener 重试点击事件接口
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        // Stored for state views added later, and applied now to any that already exist; passing
        // null clears the click handler on those buttons.
        retryClickListener = listener;
        if (errorView != null) {
            View retryError = errorView.findViewById(ViewIds.retryError);
            if (retryError != null) {
                retryError.setOnClickListener(retryClickListener);
            }
        }
        if (emptyView != null) {
            View retryEmpty = emptyView.findViewById(ViewIds.retryEmpty);
            if (retryEmpty != null) {
                retryEmpty.setOnClickListener(retryClickListener);
            }
        }
    }
}
