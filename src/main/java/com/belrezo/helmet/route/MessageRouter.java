/*
 * Single event-bus subscriber that turns router messages and shortcut messages into activity
 * starts. Router messages open the main, help or pairing-topic screen. Shortcut messages open the
 * main screen with its dialog fragments cleared, the help screen, the memo/reminder screen or a
 * third-party app. register must be called before anything is routed. Starts use the current
 * activity from ActivityStack when there is one and otherwise the application context. While a
 * ride activity is on the stack, the help, skill-center and memo/reminder shortcuts are refused
 * with a spoken message.
 */
package com.belrezo.helmet.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import app.event.EventBusHelper;
import app.message.router.RouterMessage;
import app.message.shortcut.ShortCutMessage;
import app.voice.message.aiui.TextToSpeechMessage;
import app.model.TripartiteAppInfo;
import app.util.DisplayUtils;
import app.util.Utils;

import com.belrezo.base.nav.RideActivity;
import com.belrezo.biz.help.HelpActivity;
import com.belrezo.helmet.R;
import com.belrezo.helmet.activity.MainActivity;
import com.belrezo.helmet.activity.TopicActivity;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.common.DockPosition;
import com.belrezo.helmet.base.EventRegistrar;
import com.belrezo.helmet.cache.AnimatedStarter;
import com.belrezo.helmet.cache.AppLauncher;
import com.belrezo.helmet.api.request2.DetailType;
import com.belrezo.helmet.remind.ui.activity.MemoRemindActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.collections.ArraysKt;

public final class MessageRouter implements EventRegistrar {
    /**
     * Registering this singleton in register ties both subscriber methods to this instance.
     */
    public static final MessageRouter INSTANCE = new MessageRouter();

    private MessageRouter() {
    }

    private final void startHelpActivity(DockPosition dockPosition) {
        ContextWrapper mContext = ActivityStack.INSTANCE.getCurrentActivity();
        if (mContext == null) {
            mContext = Utils.INSTANCE.getApplication();
        }
        // The dock position goes to AnimatedStarter together with this intent.
        Intent intent = new Intent(mContext, HelpActivity.class);

        Bundle bundle = new Bundle();

        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
        // context that is not an activity.
        if (mContext instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        AnimatedStarter.startWithAnimation(mContext, intent, dockPosition);
    }

    /**
     * removeAllDialogFragment travels as the skill_check_extra boolean: false for the home route
     * and true for the skill-center shortcut.
     */
    private final void startMainActivity(Context current, boolean removeAllDialogFragment) {
        Intent intent = new Intent(current, MainActivity.class);

        Bundle bundle = new Bundle();
        ActivityStack mActivityStack = ActivityStack.INSTANCE;
        // Here NEW_TASK depends on whether any activity is current, not on the type of context
        // passed in. Callers pass the application only in that same case.
        boolean isAppOnLine = mActivityStack.getCurrentActivity() != null;
        if (!isAppOnLine) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        bundle.putBoolean("skill_check_extra", removeAllDialogFragment);
        intent.putExtras(bundle);
        current.startActivity(intent);
    }

    /**
     * Returns true and speaks a busy prompt when a RideActivity is on the stack. Callers return at
     * once in that case, so neither a screen start nor the OK prompt follows.
     */
    private final boolean isNavigating() {
        if (ActivityStack.INSTANCE.hasActivity(RideActivity.class)) {
            EventBusHelper.post(new TextToSpeechMessage("导航过程中，请稍后重试", 0, 2, null));
            return true;
        }
        return false;
    }

    private final void startTopicActivity(DockPosition dockPosition) {
        ContextWrapper mContext;
        ContextWrapper currentActivity = ActivityStack.INSTANCE.getCurrentActivity();
        if (null == currentActivity) {
            mContext = Utils.INSTANCE.getApplication();
        } else {
            mContext = currentActivity;
        }
        // Opens the topic screen for pairing help, marked as coming from help detail with the
        // INSTALL_PAIR remark.
        Intent intent = new Intent(mContext, TopicActivity.class);
        intent.putExtra("from", DetailType.HELP_DETAIL);
        Bundle bundle = new Bundle();
        bundle.putString("topic_remark", "INSTALL_PAIR");

        intent.putExtras(bundle);
        AnimatedStarter.startWithAnimation(mContext,intent, dockPosition);
    }

    @Override
    public void register() {
        EventBusHelper.register(this);
    }

    /**
     * POSTING mode runs the handler on the posting thread, inside the post call itself.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void onMsgRouterMessage(RouterMessage routerMessage) {
        // Router types other than home, help and pairHelp are ignored, and only the two help
        // routes map the message's router type to a DockPosition.
        switch (routerMessage.getRouterInfo()) {
            case home: {
                ContextWrapper currentActivity = ActivityStack.INSTANCE.getCurrentActivity();
                if (currentActivity == null) {
                    currentActivity = Utils.INSTANCE.getApplication();
                }
                startMainActivity((Context) currentActivity, false);
                return;
            }
            case help: {
                DockPosition fromRouterType = DockPosition.FACTORY.fromValue(routerMessage.getRouterType());
                startHelpActivity(fromRouterType);
                return;
            }
            case pairHelp: {
                DockPosition fromRouterType = DockPosition.FACTORY.fromValue(routerMessage.getRouterType());
                startTopicActivity(fromRouterType);
                return;
            }
        }
    }

    /**
     * MAIN mode runs the activity starts below on the UI thread, whichever thread posted the
     * shortcut.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMsgShortCutMessage(final ShortCutMessage shortCutMessage) {
        switch (shortCutMessage.getShortCutInfo().getIntent()) {
            case skill_center: {
                if (isNavigating()) return;
                // The OK prompt is spoken before the main screen is started.
                EventBusHelper.post(new TextToSpeechMessage(DisplayUtils.getString2(R.string.helmet_ok_tips), 0, 2, null));
                ContextWrapper currentActivity = ActivityStack.INSTANCE.getCurrentActivity();
                if (currentActivity == null) {
                    currentActivity = Utils.INSTANCE.getApplication();
                }
                startMainActivity((Context) currentActivity, true);
                return;
            }
            case help: {
                if (isNavigating()) return;
                EventBusHelper.post(new TextToSpeechMessage(DisplayUtils.getString2(R.string.helmet_ok_tips), 0, 2, null));
                // The shortcut help path always uses DockPosition.NONE, while the router help path
                // takes the position from the message.
                startHelpActivity(DockPosition.NONE);
                return;
            }
            case open_app: {
                // A null app info makes this shortcut do nothing.
                TripartiteAppInfo mTripartiteAppInfo = shortCutMessage.getShortCutInfo().getTripartiteAppInfo();
                if (mTripartiteAppInfo != null) {
                    // Both flags come from the same package array. If both names are present, the
                    // reminder content is chosen.
                    boolean mJumpRemind = ArraysKt.contains(mTripartiteAppInfo.getOpenPkgArray(), "helmet.remind");
                    boolean mJumpMemo = ArraysKt.contains(mTripartiteAppInfo.getOpenPkgArray(), "helmet.memo");
                    // Only reminder and memo targets open an in-app page; anything else is launched as an app
                    if (!mJumpRemind && !mJumpMemo) {
                        // Third-party launches skip the navigation check and the OK prompt.
                        AppLauncher.INSTANCE.launchTripartiteApp(mTripartiteAppInfo);
                        return;
                    }
                    if (isNavigating()) return;
                    String mShowType = mJumpRemind
                            ? "show_remind_content"
                            : "show_memo_content";
                    ActivityStack mActivityStack = ActivityStack.INSTANCE;
                    Activity mLastActivity = mActivityStack.getCurrentActivity();
                    // Starting from a current activity needs no NEW_TASK flag. The application
                    // fallback below adds it because Android requires it outside an activity.
                    if (mLastActivity != null) {
                        Intent mIntent = new Intent(mLastActivity, MemoRemindActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("show_content_change_extra", mShowType);
                        mIntent.putExtras(bundle);
                        mLastActivity.startActivity(mIntent);
                    } else {
                        Application mContext = Utils.INSTANCE.getApplication();
                        Intent mIntent = new Intent(mContext, MemoRemindActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("show_content_change_extra", mShowType);
                        mIntent.putExtras(bundle);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(mIntent);
                    }
                    // On this path the OK prompt follows the start, whereas the other shortcut
                    // paths speak it first.
                    EventBusHelper.post(new TextToSpeechMessage(DisplayUtils.getString2(R.string.helmet_ok_tips), 0, 2, null));
                }
                return;
            }

        }
    }
}
