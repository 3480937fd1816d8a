/*
 * Builds and drives a step-by-step highlight overlay. The controller is both the listener of its
 * GuideView and a PriorityDialog, so a dialog queue can show and dismiss it. The builder creates
 * the view from a GuideOptions object, makes the controller its listener and records the
 * activity's decor view as the container. showDialog adds the overlay, then fires onShow and the
 * show action. dismissDialog, close or the view's own finish remove it, first passing the dismiss
 * callback true when paused or false when finished. Events from the view are forwarded to an
 * optional outer listener.
 */
package com.belrezo.helmet.base.ui.view.guide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.belrezo.helmet.dialog.priority.PriorityDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * 步骤引导
 */
public class GuideController implements GuideListener, PriorityDialog {

    //创建引导蒙层控件
    private GuideView guideView;
    /**
     * The activity's decor view; the overlay is added to it and every view in addedViews is
     * removed from it.
     */
    private FrameLayout container;
    /**
     * Views to remove on hide; build adds the GuideView here.
     */
    private List<View> addedViews = new ArrayList<>();
    /**
     * Reported to the dialog queue through canDismiss; no method in this class changes it from
     * true.
     */
    private boolean cancelable = true;
    private GuideListener listener;
    /**
     * Set by dismissDialog and read by onPause to choose between pausing and finishing.
     */
    private boolean pauseRequested = false;
    private int currentStep;

    /**
     * Both callbacks are invoked directly, so setOnShowAction and setDismissCallback must run
     * before show or hide.
     */
    private Function0<Unit> onShownCallback;
    private Function1<? super Boolean, Unit> dismissCallback;

    /**
     * Instances come only from GuideBuilder.build, which supplies the view and container.
     */
    private GuideController() {
    }

    //添加引导蒙层控件到容器
    private void show(){
        // Does nothing when no container or view was supplied, and then no show events fire.
        if (container != null && guideView != null) {
            container.addView(guideView);
            onShow();
            onShownCallback.invoke();
        }
    }

    /**
     * The dismiss callback runs before removal, whether or not a container is set; removal errors
     * are caught and printed so the listener notification after this call still runs.
     */
    private void hideViews(Boolean showFloatingActivity) {
        dismissCallback.invoke(showFloatingActivity);
        if (container != null && addedViews != null && addedViews.size() > 0){
            try{
                for (View view: addedViews) {
                    container.removeView(view);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onStepChanged(int stepIndex) {
        if (listener != null) {
            listener.onStepChanged(stepIndex);
        }
    }

    @Override
    public void setDismissCallback(Function1<? super Boolean, Unit> callback) {
        dismissCallback = callback;
    }

    @Override
    public void setOnShowAction(Function0<Unit> onShowAction) {
        onShownCallback = onShowAction;
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public boolean canDismiss() {
        return cancelable;
    }

    @Override
    public void dismissDialog(boolean placeInQueue) {
        pauseRequested = placeInQueue;
        onPause();
    }

    @Override
    public void showDialog() {
        show();
    }

    /**
     * Also the GuideListener hook; the flag from the last dismissDialog picks the branch, so it
     * finishes when no pause was requested.
     */
    @Override
    public void onPause() {
        if (pauseRequested) {
            hideViews(true);
            if (listener != null) {
                listener.onPause();
            }
        } else {
            onFinish();
        }
    }

    /**
     * Reached from GuideView.advance after the last step and from dismissDialog(false); removes
     * the overlay, passes false to the callback, then notifies the outer listener.
     */
    @Override
    public void onFinish() {
        hideViews(false);
        if (listener != null) {
            listener.onFinish();
        }
    }

    public GuideListener getListener() {
        return listener;
    }

    /**
     * 关闭引导，同 dismissDialog(false)
     */
    public void close() {
        dismissDialog(false);
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    public int getCurrentStep(){
        return currentStep;
    }

    /**
     * Programmatic version of a down press: moves the view to its next item, or finishes on the
     * last.
     */
    public void nextStep(){
        if (container != null && guideView != null){
            guideView.advance();
        }
    }

    public enum Direction {
        BOTTOM,
        TOP,
        LEFT,
        RIGHT
    }

    public enum Shape {
        RECT,
        CIRCLE,
        OVAL
    }

    /**
     * One instance links builder and view: the builder's setters write into it and the view reads
     * it on every draw and touch, so changes after build still take effect.
     */
    public static class GuideOptions {
        public Activity activity;
        /**
         * 高亮对象列表
         */
        public List<HighlightItem> items;
        /**
         * 多个view是否按顺序显示
         */
        public boolean sequential = true;
        /**
         * 是否点击任意处进入下一步
         */
        public boolean dismissOnTouch = true;
        /**
         * 是否自定义处理touch
         */
        public boolean customTouch = false;
        /**
         * 引导蒙层宽高，0 表示 MATCH_PARENT
         */
        public int width;
        /**
         * Width and height become the overlay's layout params in GuideView.setGuideParams.
         */
        public int height;
        /**
         * 背景颜色，默认黑色半透明
         */
        public int maskColor = Color.parseColor("#99000000");
    }

    /**
     * 引导控制类
     */
    public static class GuideBuilder {
        private GuideOptions options = null;

        public GuideBuilder(Activity activity) {
            options = new GuideOptions();
            this.options.activity = activity;
        }

        /**
         * 创建一个 GuideController 实例
         *
         * @return GuideController 实例
         */
        public GuideController build() {
            // Adding to the window's decor view places the overlay above all of the activity's
            // content.
            FrameLayout container = (FrameLayout) options.activity.getWindow().getDecorView();
            GuideController controller = new GuideController();
            GuideView guideView = new GuideView(options.activity);
            guideView.setGuideParams(options);
            guideView.setGuideListener(controller);
            controller.guideView = guideView;
            controller.container = container;
            controller.addedViews.add(guideView);
            // Reads the item count, so setItems must be called before build.
            controller.currentStep = options.items.size();
            return controller;
        }

        /**
         * The list is stored by reference, so later edits to it reach the view.
         */
        public GuideBuilder setItems(List<HighlightItem> items) {
            this.options.items = items;
            return this;
        }

        /**
         * 多个view是否按顺序显示
         */
        public GuideBuilder setSequential(boolean sequential) {
            options.sequential = sequential;
            return this;
        }

        /**
         * 是否自定义处理touch
         */
        public GuideBuilder setCustomTouch(boolean value) {
            this.options.customTouch = value;
            return this;
        }

        /**
         * 是否点击任意处进入下一步，默认true
         */
        public GuideBuilder setDismissOnTouch(boolean value) {
            this.options.dismissOnTouch = value;
            return this;
        }
    }

    /**
     * 每一步要显示的item
     */
    public static class HighlightItem {

        /**
         * 需要高亮的目标 view
         */
        public View targetView;
        /**
         * 图标 ID
         */
        public int imageResId;
        /**
         * Shift the text or icon from its computed position; the centred text branch ignores
         * offsetX.
         */
        public int offsetX, offsetY;
        public Shape shape;
        /**
         * Preferred side for the tip; the view flips it to the opposite side when the margin would
         * leave the view.
         */
        public Direction direction;
        /**
         * Drawn only when imageResId is 0; newlines start new lines.
         */
        public String text;
        /**
         * 是否置中对齐
         */
        public boolean textCentered;
        /**
         * 空隙
         */
        public int margin;
        /**
         * 内部绘制
         */
        public GuideComponent customView;
        /**
         * 占位盒子
         */
        public Rect bounds;
        /**
         * 不绘制文本和形状
         */
        public boolean skipShape;

        /**
         * Bounds start as an empty rect; when targetView is non-null they are replaced by the
         * target's screen rectangle once the overlay gets its size.
         */
        public HighlightItem(View targetView) {
            this.targetView = targetView;
            this.shape = Shape.CIRCLE;
            this.direction = Direction.BOTTOM;
            this.bounds = new Rect(0, 0, 0, 0);
        }
    }

}
