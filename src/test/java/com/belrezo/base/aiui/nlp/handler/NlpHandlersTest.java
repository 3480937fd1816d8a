/*
 * Drives each NLP handler end to end: a phrase goes into a VoiceSession, and the test waits for
 * the message, spoken reply or started activity that the handler produces. Setup clears the
 * foreground activity and opens a session. Teardown closes the session and restores the prompt
 * flag and hardware version, the two DeviceSettings.INSTANCE values that tests here change. The
 * command and spoken helpers pair one say with one await, so an assertion reads the first matching
 * message that follows the phrase.
 */
package com.belrezo.base.aiui.nlp.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import app.helmet.ota.HelmetCommandMessage;
import app.helmet.ota.HelmetCommandMessage.CommandType;
import app.message.remind.RemindMessage;
import app.message.search.SearchAction;
import app.message.search.SearchMessage;
import app.voice.message.aiui.AnswerTextMessage;
import app.voice.message.aiui.CommandMessage;
import app.voice.message.aiui.TextToSpeechMessage;
import com.belrezo.base.aiui.VoiceSession;
import com.belrezo.helmet.R;
import com.belrezo.helmet.common.ActivityStack;
import com.belrezo.helmet.device.DeviceSettings;
import com.belrezo.helmet.start.Launch;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: each handler NlpDispatcher holds, from a phrase handed to the assistant service through the AIUI stand-in to its effect. */
@RunWith(RobolectricTestRunner.class)
public class NlpHandlersTest {
    /**
     * The Robolectric application, used for string resources and, through its shadow, to see which
     * activities were started.
     */
    private Application app;
    private VoiceSession voice;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The assistant works with no activity in front (another test's may linger).
        ActivityStack.setCurrentActivityRef(new WeakReference<>(null));
        voice = new VoiceSession();
    }

    @After
    public void tearDown() throws Exception {
        voice.close();
        // DeviceSettings.INSTANCE outlives the test, so the values changed by the permission and
        // map tests are put back here for the tests that follow.
        DeviceSettings.INSTANCE.setShowPrompt(true);
        DeviceSettings.INSTANCE.setHardwareVersion("");
    }

    private HelmetCommandMessage command(String text, CommandType type) throws Exception {
        voice.say(text);
        // Messages of other types or command types are passed over by the predicate; the matching
        // message is returned so the caller can check its data.
        return voice.await(HelmetCommandMessage.class, m -> m.getCommandType() == type);
    }

    private String spoken(String text) throws Exception {
        voice.say(text);
        // Takes the first TextToSpeechMessage, whatever its text.
        return voice.await(TextToSpeechMessage.class, m -> true).getText();
    }

    @Test
    public void phoneDialsANumber() throws Exception {
        // The digits in the phrase become the CALL command's data unchanged.
        assertEquals("10086", command("拨打10086", CommandType.CALL).getData());
    }

    @Test
    public void mediaControlSkips() throws Exception {
        command("下一首", CommandType.MEDIA_NEXT);
    }

    @Test
    public void scheduleSetsAReminder() throws Exception {
        // The reminder comes from one phrase: "下午3点" must give hour of day 15 on the 24-hour
        // clock, and the content keeps only "开会".
        voice.say("明天下午3点提醒我开会");
        RemindMessage remind = voice.await(RemindMessage.class, m -> true);
        assertEquals(RemindMessage.RemindOperation.CREATE, remind.getOperation());
        assertEquals("开会", remind.getRemindInfo().getContent());
        Calendar at = Calendar.getInstance();
        at.setTime(remind.getRemindInfo().getDatetime());
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        // The spoken confirmation comes after the RemindMessage, so it is awaited second.
        assertTrue(voice.await(TextToSpeechMessage.class, m -> true).getText().startsWith("小安已帮您设置好"));
    }

    @Test
    public void shortcutSearchOpensTheBrowser() throws Exception {
        voice.say("百度搜索天气");
        voice.await(AnswerTextMessage.class, m -> true);
        // The browser starts some time after the answer text, so the started activity is polled
        // for rather than read at once.
        Launch.until("browser", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("https://m.baidu.com/s?word=%E5%A4%A9%E6%B0%94", search.getDataString());
    }

    @Test
    public void volumeSetGoesToTheHelmet() throws Exception {
        assertEquals(50, command("音量调到五十", CommandType.VOLUME_SET).getData());
        // "二十点五" is 20.5 and gives 20, so the fraction is dropped, not rounded up to 21.
        assertEquals(20, command("音量调到二十点五", CommandType.VOLUME_SET).getData());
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
        // With the prompt flag off, the permission reply answers even a media command.
        DeviceSettings.INSTANCE.setShowPrompt(false);
        assertEquals(app.getString(R.string.aiui_permission_check_reply), spoken("下一首"));
        // Every message the session recorded is checked, so a helmet command posted at any point
        // fails the test.
        assertFalse(voice.posted.stream().anyMatch(m -> m instanceof HelmetCommandMessage));
    }

    @Test
    public void lastGuardSearchesAfterAVoiceConfirm() throws Exception {
        voice.say("天空为什么是蓝色");
        // From the whole question, the Start message's query keeps only the keyword "蓝色".
        assertEquals("蓝色", voice.await(SearchMessage.class, m -> m.getAction() == SearchAction.Start).getQuery());
        assertEquals(app.getString(R.string.aiui_search_start_reply), voice.await(TextToSpeechMessage.class, m -> true).getText());
        // The search controller writes the request for a voice confirmation into AIUI itself.
        voice.await(AnswerTextMessage.class, m -> m.getText().equals(app.getString(R.string.aiui_enter_confirm_reply)));
        // The spoken "是的" answers the confirmation request; only after it does the Search action
        // appear and the browser open with the keyword.
        voice.say("是的");
        voice.await(SearchMessage.class, m -> m.getAction() == SearchAction.Search);
        Launch.until("baidu search", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("https://m.baidu.com/s?word=%E8%93%9D%E8%89%B2", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void lastGuardNavigatesWithAnInstalledMapApp() throws Exception {
        // A hardware version is set, and tearDown clears it, and a map package is installed in the
        // package manager's shadow; the intent started for the route uses the androidamap scheme.
        DeviceSettings.INSTANCE.setHardwareVersion("018A01");
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(map);
        assertEquals(app.getString(R.string.aiui_navigate_ok_reply), spoken("帮我导航到西湖"));
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("androidamap://poi?"));
    }
}
