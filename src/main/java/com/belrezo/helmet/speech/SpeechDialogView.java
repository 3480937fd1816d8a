/*
 * Popup that shows speech recognition text and answers, and is updated by EventBus messages while
 * it is registered. getView inflates the layout lazily through BindingFactory and resets it to the
 * plain-text state. show registers for events, and onDismiss posts a command and unregisters, so
 * each show needs a matching onDismiss to stop delivery. Answer messages with an adapter switch to
 * the multi-result panel with a list, and those without one switch back to plain text. Command,
 * recognition and volume messages drive the wave line, the text view and the skill tips.
 */
package com.belrezo.helmet.speech;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.util.DisplayUtils;
import app.voice.message.aiui.AnswerTextMessage;
import app.voice.message.aiui.AtMessage;
import app.voice.message.aiui.CommandMessage;
import app.voice.message.aiui.VolumeMessage;

import com.belrezo.helmet.alert.GlobalDialogManager;
import com.belrezo.helmet.alert.PopupView;
import com.belrezo.helmet.biz.databinding.HelmetSpeechDialogBinding;
import com.belrezo.helmet.res.AppResources;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

/**
 * 语音识别与应答的弹窗
 */
public final class SpeechDialogView implements PopupView {

    /**
     * Inflation waits until the first getBinding call and is then reused, so getView and every
     * handler work on one view tree.
     */
    private final Lazy<HelmetSpeechDialogBinding> binding = LazyKt.lazy(new BindingFactory());
    private final Context context;

    private final HelmetSpeechDialogBinding getBinding() {
        return this.binding.getValue();
    }

    public SpeechDialogView(Context context) {
        this.context = context;
    }

    @Override
    public void show() {
        EventBusHelper.register(this);
    }

    @Override
    public boolean isShowing() {
        LinearLayout llMultiResult = getBinding().llMultiResult;
        return llMultiResult.getVisibility() != View.VISIBLE;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getView() {
        TextView tvSkillTips = getBinding().tvSkillTips;
        // The tip text is taken from SkillManager each time the view is built.
        tvSkillTips.setText(SkillManager.INSTANCE.describe());
        TextView iatTv = getBinding().iatTv;
        // Lets long recognition text scroll inside the text view's own bounds.
        iatTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The close button shares one stateless listener that asks the global dialog manager to
        // dismiss asynchronously.
        getBinding().ivClose.setOnClickListener(CloseClickListener.INSTANCE);
        RecyclerView recvList = getBinding().recvList;
        recvList.setLayoutManager(new LinearLayoutManager(getContext()));
        LinearLayout llNormalView = getBinding().llNormalView;
        // Each getView starts in the plain state: text panel visible, list panel hidden, hint text
        // shown.
        llNormalView.setVisibility(View.VISIBLE);
        LinearLayout llMultiResult = getBinding().llMultiResult;
        llMultiResult.setVisibility(View.GONE);
        TextView iatTv2 = getBinding().iatTv;
        iatTv2.setText(DisplayUtils.getString2(AppResources.IAT_HINT));
        View root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onDismiss() {
        // Posts a CommandMessage with operation 5, then unregisters so later messages no longer
        // reach this view.
        EventBusHelper.post(new CommandMessage(5));
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread, like the other subscribers here, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMsgAnswerTextMessage(AnswerTextMessage answerMessage) {
        RecyclerView.Adapter adapter = answerMessage.getAdapter();
        String text = answerMessage.getText();
        // 去掉方括号中的标记
        String replace = new Regex("\\[.*?\\]").replace(text, "");
        // The non-greedy pattern removes each bracketed part on its own, so "ok [a] go [b]"
        // becomes "ok  go " and the text between them stays. With no adapter, the answer is plain:
        // show the text in the normal panel and hide the list.
        if (adapter == null) {
            TextView iatTv = getBinding().iatTv;
            iatTv.setText(replace);
            LinearLayout llNormalView = getBinding().llNormalView;
            llNormalView.setVisibility(View.VISIBLE);
            LinearLayout llMultiResult = getBinding().llMultiResult;
            llMultiResult.setVisibility(View.GONE);
            return;
        }
        // With an adapter, the stripped text becomes the list heading and the adapter replaces any
        // earlier one on the list.
        LinearLayout llMultiResult2 = getBinding().llMultiResult;
        llMultiResult2.setVisibility(View.VISIBLE);
        LinearLayout llNormalView2 = getBinding().llNormalView;
        llNormalView2.setVisibility(View.GONE);
        TextView tvMultiAnswer = getBinding().tvMultiAnswer;
        tvMultiAnswer.setText(replace);
        RecyclerView recvList = getBinding().recvList;
        recvList.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMsgHelmetCommand(CommandMessage commandMessage) {
        int[] operations = commandMessage.operations;
        // Operations are applied in array order. Values other than 7 and 8 are ignored.
        for (int operation : operations) {
            // 7 fills the wave, clears the text and shows the skill tips. 8 hides the tips and
            // drains the wave.
            if (operation == 7) {
                getBinding().waveLineView.fillUp();
                TextView iatTv = getBinding().iatTv;
                iatTv.setText("");
                LinearLayout llSkillTips = getBinding().llSkillTips;
                llSkillTips.setVisibility(View.VISIBLE);
            } else if (operation == 8) {
                LinearLayout llSkillTips2 = getBinding().llSkillTips;
                llSkillTips2.setVisibility(View.GONE);
                getBinding().waveLineView.drainDown();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMsgIatMessage(AtMessage iatMessage) {
        TextView iatTv = getBinding().iatTv;
        // Each recognition message replaces the whole text instead of appending to it.
        iatTv.setText(iatMessage.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMsgVoiceMessage(VolumeMessage aiuiVolumeMessage) {
        // The volume is divided by 100, so a volume of 40 sets a target amplitude of 0.4.
        getBinding().waveLineView.setTargetAmplitude(aiuiVolumeMessage.getVolume() / 100.0F);
    }

    /**
     * Holds no state, so one instance serves every dialog.
     */
    private static final class CloseClickListener implements View.OnClickListener {
        public static final CloseClickListener INSTANCE = new CloseClickListener();

        private CloseClickListener() {}

        @Override
        public final void onClick(View view) {
            GlobalDialogManager.instance.dismissTipsViewAsync();
        }
    }

    /**
     * Factory used by LazyKt.lazy. The arity 0 passed to Lambda matches Function0. It inflates
     * with the outer view's context and no parent view.
     */
    private final class BindingFactory extends Lambda<HelmetSpeechDialogBinding> implements Function0<HelmetSpeechDialogBinding> {
        BindingFactory() {
            super(0);
        }

        @Override
        public final HelmetSpeechDialogBinding invoke() {
            return HelmetSpeechDialogBinding.inflate(LayoutInflater.from(SpeechDialogView.this.getContext()));
        }
    }
}
