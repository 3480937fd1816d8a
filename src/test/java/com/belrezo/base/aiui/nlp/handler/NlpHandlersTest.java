package com.belrezo.base.aiui.nlp.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.event.EventBusHelper;
import app.helmet.ota.HelmetCommandMessage;
import app.helmet.ota.HelmetCommandMessage.CommandType;
import app.message.mediaplay.MediaPlayMessage;
import app.message.memo.MemoMessage;
import app.message.remind.RemindMessage;
import app.message.search.SearchAction;
import app.message.search.SearchMessage;
import app.message.shortcut.ShortCutMessage;
import app.model.IntentType;
import app.model.NoticeType;
import app.model.ShortCutInfo;
import app.model.SwitchState;
import app.model.VolumeOperation;
import app.voice.message.aiui.AnswerTextMessage;
import app.voice.message.aiui.CommandMessage;
import app.voice.message.aiui.TextInputMessage;
import app.voice.message.aiui.TextToSpeechMessage;
import com.belrezo.base.aiui.VoiceSession;
import com.belrezo.helmet.R;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.device.PromptQueue;
import com.belrezo.helmet.voice.VoiceSearchController;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** Job 2: each handler NlpDispatcher holds, from a typed request through AIUIClient and the AIUI stand-in to its effect. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NlpHandlersTest {
    private Application app;
    private VoiceSession voice;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // The assistant works with no activity in front (another test's may linger).
        ActivityStack.setCurrentActivityRef(new WeakReference<>(null));
        voice = new VoiceSession();
    }

    @After
    public void tearDown() {
        voice.close();
        DeviceSettings.INSTANCE.setShowPrompt(true);
        DeviceSettings.INSTANCE.setHardwareVersion("");
        EventBusHelper.unregister(VoiceSearchController.instance);
    }

    private HelmetCommandMessage command(String text, CommandType type) throws Exception {
        voice.say(text);
        return voice.await(HelmetCommandMessage.class, m -> m.getCommandType() == type);
    }

    private ShortCutInfo shortcut(String text, IntentType type) throws Exception {
        voice.say(text);
        return voice.await(ShortCutMessage.class, m -> m.getShortCutInfo().getIntent() == type).getShortCutInfo();
    }

    private String spoken(String text) throws Exception {
        voice.say(text);
        return voice.await(TextToSpeechMessage.class, m -> true).getText();
    }

    @Test
    public void phoneDialsANumberAndCallsBack() throws Exception {
        assertEquals("10086", command("拨打10086", CommandType.CALL).getData());
        command("回拨", CommandType.CALL_BACK);
    }

    @Test
    public void mediaControlPausesSkipsAndPlays() throws Exception {
        command("暂停", CommandType.MEDIA_PAUSE);
        command("下一首", CommandType.MEDIA_NEXT);
        command("上一首", CommandType.MEDIA_PRE);
        voice.say("播放音乐");
        voice.await(MediaPlayMessage.class, m -> true);
    }

    @Test
    public void memoAndScheduleArePosted() throws Exception {
        voice.say("记一下明天买牛奶");
        assertEquals("明天买牛奶", voice.await(MemoMessage.class, m -> true).getContent());

        voice.say("明天下午3点提醒我开会");
        RemindMessage remind = voice.await(RemindMessage.class, m -> true);
        assertEquals(RemindMessage.RemindOperation.CREATE, remind.getOperation());
        assertEquals("开会", remind.getRemindInfo().getContent());
        Calendar at = Calendar.getInstance();
        at.setTime(remind.getRemindInfo().getDatetime());
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(voice.await(TextToSpeechMessage.class, m -> true).getText().startsWith("小安已帮您设置好"));

        voice.say("查看提醒");
        assertEquals(RemindMessage.RemindOperation.VIEW, voice.await(RemindMessage.class, m -> true).getOperation());
    }

    @Test
    public void shortcutsAreHandedOn() throws Exception {
        shortcut("头盔还有多少电", IntentType.battery_query);
        shortcut("音量是多少", IntentType.volume_query);
        shortcut("重拨", IntentType.redial);
        shortcut("打开手机助手", IntentType.open_system_assistant);
        shortcut("技能中心", IntentType.skill_center);
        shortcut("帮助", IntentType.help);

        ShortCutInfo volume = shortcut("手机音量调到50", IntentType.volume_set);
        assertEquals(VolumeOperation.set, volume.getVolumeControlInfo().getType());
        assertEquals("50", volume.getVolumeControlInfo().getValue());

        ShortCutInfo light = shortcut("打开左转灯", IntentType.light_control);
        assertEquals(SwitchState.on, light.getLightControlInfo().getAction());
        assertEquals(NoticeType.left, light.getLightControlInfo().getType());

        ShortCutInfo open = shortcut("打开微信", IntentType.open_app);
        assertArrayEquals(new String[]{"com.tencent.mm"}, open.getTripartiteAppInfo().getOpenPkgArray());

        voice.say("百度搜索天气");
        voice.await(AnswerTextMessage.class, m -> true);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://m.baidu.com/s?word=%E5%A4%A9%E6%B0%94", search.getDataString());
    }

    @Test
    public void volumeCommandsGoToTheHelmet() throws Exception {
        assertEquals(50, command("音量调到五十", CommandType.VOLUME_SET).getData());
        command("大声一点", CommandType.VOLUME_ADD);
        command("最小音量", CommandType.VOLUME_MIN);
    }

    @Test
    public void sleepRepliesAndOtherServicesFallToReset() throws Exception {
        assertEquals(app.getString(R.string.aiui_sleep_reply), spoken("退下吧"));
        voice.await(CommandMessage.class, m -> m.operations[0] == 5);

        // No handler takes the chat service: ResetHandler leaves it unconsumed with the engine's answer.
        voice.say("你好");
        assertEquals("你好，我是小安，有什么可以帮你？", voice.await(AnswerTextMessage.class, m -> true).getText());
        voice.await(CommandMessage.class, m -> m.operations[0] == 8);
    }

    @Test
    public void voicePermissionTakesEveryRequestUntilChecked() throws Exception {
        DeviceSettings.INSTANCE.setShowPrompt(false);
        assertEquals(app.getString(R.string.aiui_permission_check_reply), spoken("下一首"));
        assertFalse(voice.posted.stream().anyMatch(m -> m instanceof HelmetCommandMessage));
    }

    @Test
    public void lastGuardSearchesAfterAVoiceConfirm() throws Exception {
        VoiceSearchController.instance.register();
        voice.say("天空为什么是蓝色");
        assertEquals("蓝色", voice.await(SearchMessage.class, m -> m.getAction() == SearchAction.Start).getQuery());
        assertEquals(app.getString(R.string.aiui_search_start_reply), voice.await(TextToSpeechMessage.class, m -> true).getText());
        TextInputMessage input = voice.await(TextInputMessage.class, m -> true);

        voice.say(new String(input.getData(), 0, input.getDataLength(), StandardCharsets.UTF_8));
        assertEquals(app.getString(R.string.aiui_enter_confirm_reply), voice.await(AnswerTextMessage.class, m -> true).getText());
        voice.say("是的");
        voice.await(SearchMessage.class, m -> m.getAction() == SearchAction.Search);
        VoiceSession.until("baidu search", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("https://m.baidu.com/s?word=%E8%93%9D%E8%89%B2", shadowOf(app).getNextStartedActivity().getDataString());

        assertEquals(app.getString(R.string.aiui_navigate_ok_reply), spoken("不是"));
        // A helmet past the base hardware: navigation with no map app installed, and the prompt for orders.
        DeviceSettings.INSTANCE.setHardwareVersion("018A01");
        assertEquals(app.getString(R.string.aiui_navigate_fail_reply), spoken("导航到西湖"));
        assertEquals(PromptQueue.INSTANCE.getCurrentPrompt(), spoken("我的订单到哪了"));
    }
}
