package com.belrezo.helmet.idaddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.json.util.JsonArrayUtils;
import app.json.util.JsonFieldUtils;
import app.util.Utils;
import com.belrezo.helmet.api.ApiResult;
import com.belrezo.helmet.api.request.AudioListRequest;
import com.belrezo.helmet.api.request.HomepageListRequest;
import com.belrezo.helmet.api.request.Request;
import com.belrezo.helmet.api.request.TopicListRequest;
import com.belrezo.helmet.api.request.WorkInfoRequest;
import com.belrezo.helmet.api.request.WorkListRequest;
import com.belrezo.helmet.api.request.WorkQueryRequest;
import com.belrezo.helmet.idaddy.http.IdaddyRequestManager;
import com.belrezo.helmet.model2.AudioInfo;
import com.belrezo.helmet.model2.ColumnType;
import com.belrezo.helmet.model2.ContentType;
import com.belrezo.helmet.model2.PageLayoutInfo;
import com.belrezo.helmet.model2.PageModule;
import com.belrezo.helmet.model2.WorkDetail;
import com.belrezo.helmet.model2.WorkInfo;
import com.belrezo.lib.musicplayer.MusicTrack;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.IdaddyOpenApi;

/** The iDaddy open-API requests the story screens make, signed and sent by IdaddyRequestManager, read as the screens read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdaddyApiTest {
    private IdaddyOpenApi api;

    @Before
    public void start() throws Exception {
        Utils.setApplication(RuntimeEnvironment.getApplication());
        api = IdaddyOpenApi.start().pointAppHere();
    }

    @After
    public void stop() {
        api.close();
    }

    static ApiResult call(Request request) throws InterruptedException {
        return BuildersKt.<ApiResult>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> IdaddyRequestManager.INSTANCE.requestApi(request, continuation));
    }

    private static List<String> workIds(ApiResult result) {
        assertTrue(result.getErrorMessage(), result.isSuccess());
        return JsonArrayUtils.toListSafety(JsonFieldUtils.getJsonArray(result.getData(), "works"), WorkInfo.class)
                .stream().map(WorkInfo::getId).collect(Collectors.toList());
    }

    /** WorkListFragment: the home modules, the known styles kept, and the layout name on its module. */
    @Test
    public void homepageListsModulesWithTheirLayout() throws Exception {
        ApiResult result = call(new HomepageListRequest());
        assertTrue(result.getErrorMessage(), result.isSuccess());
        PageLayoutInfo layout = result.getData().getObject("layout_info", PageLayoutInfo.class);
        List<PageModule> modules = JsonFieldUtils.getJsonArray(result.getData(), "module_list").toList(PageModule.class)
                .stream().filter(m -> ColumnType.Companion.fromColumnCount(m.getInfo().getStyle()) != ColumnType.UNKNOWN)
                .collect(Collectors.toList());
        assertEquals(3, modules.size());
        assertEquals(layout.getLayoutId(), modules.get(0).getInfo().getId());
        assertEquals(ContentType.AUDIO, ContentType.Companion.fromCode(modules.get(1).getInfo().getMore().getType()));
        assertEquals(ContentType.WORK, ContentType.Companion.fromCode(modules.get(0).getItems().get(1).getAction().getType()));
        assertEquals("三只小猪", modules.get(0).getItems().get(1).getName());
    }

    /** WorksListFragment (a topic) pages by offset; AlbumWorksFragment (categories) leaves out works off the shelf. */
    @Test
    public void topicAndCategoryListsPageValidWorks() throws Exception {
        assertEquals(List.of("w1", "w2", "w5", "w8"), workIds(call(new TopicListRequest("t1", 0, 10, 0, 8, null))));
        assertEquals(List.of("w5", "w8"), workIds(call(new TopicListRequest("t1", 2, 10, 0, 8, null))));
        assertEquals(List.of("w1", "w2", "w3"), workIds(call(new WorkListRequest(new String[]{"c1"}, 0, 10, 0, 0, 24, null))));
    }

    /** ModuleListFragment: the audios of a category, each with its work. */
    @Test
    public void audioListGivesTheAudiosOfACategory() throws Exception {
        ApiResult result = call(new AudioListRequest(new String[]{"c2"}, 0, 10, 0, 0, 0, 56, null));
        assertTrue(result.getErrorMessage(), result.isSuccess());
        List<AudioInfo> audios = JsonArrayUtils.toListSafety(JsonFieldUtils.getJsonArray(result.getData(), "audios"), AudioInfo.class);
        assertEquals(List.of("a51", "a52", "a61", "a71"), audios.stream().map(AudioInfo::getId).collect(Collectors.toList()));
        assertEquals("两只老虎", audios.get(1).getWork().getName());
        assertTrue(audios.get(0).getPlayUrl().contains("token="));
    }

    /** SearchResultFragment: works found by keyword. */
    @Test
    public void queryFindsWorksByKeyword() throws Exception {
        assertEquals(List.of("w2"), workIds(call(new WorkQueryRequest("小猪", 0, 10, 0, null, 24, null))));
        assertEquals(List.of("w1", "w2", "w8"), workIds(call(new WorkQueryRequest("童话屋", 0, 10, 0, null, 24, null))));
    }

    /** IdaddyWorkInfoActivity: one work with its introduction, page and audios, ready for the player. */
    @Test
    public void workInfoGivesTheWorkWithItsAudios() throws Exception {
        ApiResult result = call(new WorkInfoRequest(new String[]{"w2"}, 1, 1, 1, 1, 1, 1));
        assertTrue(result.getErrorMessage(), result.isSuccess());
        WorkDetail work = JsonArrayUtils.toListSafety(JsonFieldUtils.getJsonArray(result.getData(), "works"), WorkDetail.class).get(0);
        assertEquals("童话屋", work.getAuthor());
        assertTrue(work.getHtml().contains(work.getIntro()));
        List<MusicTrack> tracks = work.toPlayerItems();
        assertEquals(3, tracks.size());
        assertEquals("a22", tracks.get(1).getAudioId());
        assertEquals("三只小猪", tracks.get(1).getWorksName());
    }
}
