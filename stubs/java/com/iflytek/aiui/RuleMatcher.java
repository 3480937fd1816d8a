// Stand-in for the iFlytek AIUI SDK (com.iflytek.aiui, not served): the cloud's understanding,
// done offline by a small table of rules. Each rule is {service, intent, pattern, slot...}; a slot
// "name" takes the next pattern group, "name=value" is fixed, "@answer=..." sets the answer text.
// The first rule that finds its pattern wins; text no rule knows goes to the "LastGuard" service
// with rc 4. The result has the fields ResultParser and NlpData read: service, rc, text, sid,
// semantic[0].intent/slots, answer.text and, for skills that look things up, data.result.
// "导航到<name>" lists the AMap stand-in's places (PlaceTable) whose name or address holds the
// name; "第N个" right after such a list picks its N-th place.
package com.iflytek.aiui;

import com.amap.api.services.core.PlaceTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RuleMatcher {
    private static final String SHORTCUTS = "OS8800435825.shortcuts";
    private static final String MEDIA = "OS8800435825.media_control";
    private static final String NAV = "YOUR_AIUI_NAMESPACE.nav_speakable";
    private static final String TIME = "((?:今天|明天|后天)?(?:早上|上午|中午|下午|晚上)?[0-9一二两三四五六七八九十]+点(?:半|[0-9一二三四五六七八九十]+分?)?)";

    private static final String[][] RULES = {
            {"YOUR_NAMESPACE.voice_confirm", "enter", "^进入语音确认模式$"},
            {"YOUR_NAMESPACE.voice_confirm", "yes", "^(?:是的?|对的?|好的?|确认|确定)$"},
            {"YOUR_NAMESPACE.voice_confirm", "no", "^(?:不是|不对|不要|不用了?)$"},
            {"YOUR_NAMESPACE.aiui_state", "aiui_sleep", "^(?:退下|再见|拜拜|休息吧|没事了)"},
            {"telephone", "INSTRUCTION", "不打了|不用打了|取消拨打|取消通话", "insType=QUIT"},
            {"telephone", "INSTRUCTION", "回拨|回个电话|回电话", "insType=CALLBACK"},
            {"telephone", "INSTRUCTION", "^(?:拨打吧?|打吧|确定拨打|就打这个)$", "insType=CONFIRM"},
            {NAV, "nav_select_by_no", "^(?:导航到|去)?第([0-9一二三四五六七八九十]+)个", "posRank.offset"},
            {"telephone", "INSTRUCTION", "^(?:打)?第([0-9一二三四五六七八九十]+)个", "insType=SEQUENCE", "posRank.offset"},
            {"telephone", "DIAL", "(?:拨打|打电话给|打给|呼叫)\\s*([0-9]{3,})", "code"},
            {"telephone", "DIAL", "(?:打电话给|打给|呼叫)(.+)$", "name"},
            {"telephone", "DIAL", "给(.+?)打个?电话", "name"},
            {SHORTCUTS, "volume_set", "手机(?:媒体)?音量(?:调到|调成|设为)(\\d+)", "value"},
            {SHORTCUTS, "volume_query", "音量(?:是)?多少"},
            {"cmd", "SET", "(?:音量|声音)(?:调到|调成|设为|设置为|设置成)(.+?)$", "series"},
            {"cmd", "INSTRUCTION", "(?:音量|声音)(?:调到|开到)?最大|最大音量", "insType=volume_max"},
            {"cmd", "INSTRUCTION", "(?:音量|声音)(?:调到|开到)?最小|最小音量", "insType=volume_min"},
            {"cmd", "INSTRUCTION", "(?:音量|声音)(?:调|开)?(?:大|高)|(?:调大|增大|提高)(?:音量|声音)|大声", "insType=volume_plus"},
            {"cmd", "INSTRUCTION", "(?:音量|声音)(?:调|开)?(?:小|低)|(?:调小|减小|降低)(?:音量|声音)|小声", "insType=volume_minus"},
            {SHORTCUTS, "battery_query", "电量|还有多少电"},
            {SHORTCUTS, "redial", "^(?:重拨|重新拨打|再打一次)"},
            {SHORTCUTS, "open_system_assistant", "(?:打开|启动)(?:手机|系统)助手"},
            {SHORTCUTS, "light_control", "(打开|开启|关闭|关掉)(左转|右转|双闪|警示)灯", "action", "type"},
            {SHORTCUTS, "search", "(百度|京东|淘宝|百科)(?:上)?(?:搜索|搜一下|搜|查一下|查)(.+)$", "platform", "keyword"},
            {SHORTCUTS, "skill_center", "技能中心|你(?:能|会)(?:做|干)?什么"},
            {SHORTCUTS, "help", "^(?:帮助|使用帮助|怎么用)"},
            {MEDIA, "media_pause", "^(?:暂停|停止播放|别放了)"},
            {MEDIA, "media_pre", "上一首|上一曲"},
            {MEDIA, "media_next", "下一首|下一曲|切歌|换一首"},
            {MEDIA, "media_play", "^(?:播放音乐|继续播放|放首歌|播放歌曲|听歌)"},
            {MEDIA, "device_shutdown", "^(?:关机|关闭头盔)"},
            {NAV, "nav_exit", "退出导航|结束导航|停止导航"},
            {NAV, "navigation_continue", "继续导航"},
            {NAV, "nav_home", "^(?:导航)?回家"},
            {NAV, "nav_company", "^(?:导航)?(?:去|到)公司"},
            {NAV, "nav_search", "^导航(?:到|去|至)?(.+)$", "poi"},
            {"YOUR_NAMESPACE.memorandum", "memorandum", "^(?:帮我)?(?:记一下|记下|备忘一下|备忘)[：:，, ]?(.+)$", "content"},
            {"scheduleX", "VIEW", "(?:查看|我的)(?:提醒|闹钟)"},
            {"scheduleX", "CREATE", TIME + "的?闹钟", "datetime", "name=clock"},
            {"scheduleX", "CREATE", TIME + "(?:提醒我|叫我)(.*)$", "datetime", "name=reminder", "content"},
            {"OS8800435825.idaddy_search", "search_story", "(?:我想听|播放|讲一?个?)(.+?)的?故事", "key"},
            {SHORTCUTS, "open_app", "^(?:打开|启动)(.+)$", "appName"},
            {"datetimeX", "WHATTIME", "几点了|现在几点|现在时间", "@answer=time"},
            {"chat", "greeting", "^(?:你好|嗨|哈喽)", "@answer=你好，我是小安，有什么可以帮你？"},
    };

    private static final Map<String, String> APPS = new LinkedHashMap<>();

    static {
        APPS.put("微信", "com.tencent.mm");
        APPS.put("支付宝", "com.eg.android.AlipayGphone");
        APPS.put("高德地图", "com.autonavi.minimap");
        APPS.put("百度地图", "com.baidu.BaiduMap");
        APPS.put("备忘录", "helmet.memo");
        APPS.put("提醒", "helmet.remind");
        APPS.put("音乐", "com.tencent.qqmusic");
    }

    /** Name to number, from the last contact sync. */
    final Map<String, String> contacts = new LinkedHashMap<>();

    /** The places of the last answer if it was a place list, for "第N个". */
    private JSONArray navList;

    JSONObject match(String text, String sid) throws JSONException {
        JSONObject intent = new JSONObject().put("text", text).put("sid", sid).put("uuid", sid)
                .put("rc", 0).put("shouldEndSession", "true");
        for (String[] rule : RULES) {
            Matcher m = Pattern.compile(rule[2]).matcher(text);
            if (!m.find() || rule[1].equals("nav_select_by_no") && navList == null) {
                continue;
            }
            JSONArray slots = new JSONArray();
            int group = 1;
            for (int i = 3; i < rule.length; i++) {
                String[] kv = rule[i].split("=", 2);
                String value = kv.length == 2 ? kv[1] : m.group(group++);
                if (kv[0].equals("@answer")) {
                    intent.put("answer", new JSONObject().put("text", value.equals("time")
                            ? new SimpleDateFormat("现在是H点m分", Locale.CHINA).format(Calendar.getInstance().getTime()) : value).put("type", "T"));
                } else if (value != null && !value.isEmpty()) {
                    slots.put(new JSONObject().put("name", kv[0]).put("value", value).put("normValue", value));
                }
            }
            intent.put("service", rule[0]).put("semantic",
                    new JSONArray().put(new JSONObject().put("intent", rule[1]).put("slots", slots)));
            complete(intent, rule[1], slots);
            return intent;
        }
        return intent.put("service", "LastGuard").put("rc", 4);
    }

    /** Fills what the cloud would look up: numbers, times, contacts and the data.result rows. */
    private void complete(JSONObject intent, String name, JSONArray slots) throws JSONException {
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            values.put(slot.getString("name"), slot.getString("value"));
            if (slot.getString("name").equals("posRank.offset")) {
                slot.put("value", String.valueOf(number(slot.getString("value"))));
            } else if (slot.getString("name").equals("datetime")) {
                slot.put("normValue", new JSONObject().put("suggestDatetime", datetime(slot.getString("value"))));
            }
        }
        JSONObject row = null;
        JSONArray listed = navList;
        navList = null;
        switch (name) {
            case "DIAL":
                if (values.containsKey("name")) {
                    JSONArray found = new JSONArray();
                    for (Map.Entry<String, String> c : contacts.entrySet()) {
                        if (c.getKey().contains(values.get("name")) || values.get("name").contains(c.getKey())) {
                            found.put(new JSONObject().put("name", c.getKey()).put("phoneNumber", c.getValue()));
                        }
                    }
                    if (found.length() == 0) {
                        intent.put("rc", 3); // nothing found: the app looks the name up itself
                    } else {
                        intent.put("data", new JSONObject().put("result", found));
                    }
                }
                return;
            case "light_control":
                row = new JSONObject().put("action", values.get("action").startsWith("关") ? "off" : "on")
                        .put("type", values.get("type").startsWith("左") ? "left" : values.get("type").startsWith("右") ? "right" : "warning");
                break;
            case "search": {
                String keyword = values.get("keyword");
                String platform = values.get("platform");
                String url = (platform.equals("京东") ? "https://so.m.jd.com/ware/search.action?keyword="
                        : platform.equals("淘宝") ? "https://s.m.taobao.com/h5?q="
                        : platform.equals("百科") ? "https://baike.baidu.com/item/" : "https://m.baidu.com/s?word=");
                try {
                    url += URLEncoder.encode(keyword, "UTF-8");
                } catch (Exception ignored) {
                    // UTF-8 is always there
                }
                row = new JSONObject().put("searchInfo", new JSONObject().put("keyword", keyword).put("platform", platform).put("url", url));
                break;
            }
            case "open_app": {
                JSONArray pkg = new JSONArray();
                for (Map.Entry<String, String> app : APPS.entrySet()) {
                    if (values.get("appName").contains(app.getKey())) {
                        pkg.put(app.getValue());
                    }
                }
                row = new JSONObject().put("appName", values.get("appName")).put("pkg", pkg);
                break;
            }
            case "nav_search": {
                JSONArray places = new JSONArray();
                for (PlaceTable.Place p : PlaceTable.PLACES) {
                    if (p.name.contains(values.get("poi")) || p.address.contains(values.get("poi"))) {
                        places.put(new JSONObject().put("name", p.name).put("address", p.address).put("location", p.lng + "," + p.lat));
                    }
                }
                if (places.length() == 0) {
                    intent.put("rc", 3).put("answer", new JSONObject().put("text", "没有找到" + values.get("poi")).put("type", "T"));
                } else {
                    navList = places;
                }
                row = new JSONObject().put("nav_list", places);
                break;
            }
            case "nav_select_by_no":
                row = new JSONObject().put("nav_poi", listed.opt(number(values.get("posRank.offset")) - 1));
                break;
            case "volume_set":
                row = new JSONObject().put("type", "set").put("value", values.get("value"));
                break;
            default:
                return;
        }
        intent.put("data", new JSONObject().put("result", new JSONArray().put(row)));
    }

    /** "二" -> 2, "十二" -> 12, "3" -> 3. */
    static int number(String text) {
        if (text.matches("\\d+")) {
            return Integer.parseInt(text);
        }
        String digits = "零一二三四五六七八九";
        int tens = text.indexOf('十');
        if (tens < 0) {
            int d = digits.indexOf(text.replace('两', '二').charAt(0));
            return Math.max(d, 0);
        }
        int high = tens == 0 ? 1 : Math.max(digits.indexOf(text.charAt(tens - 1)), 0);
        int low = tens == text.length() - 1 ? 0 : Math.max(digits.indexOf(text.charAt(tens + 1)), 0);
        return high * 10 + low;
    }

    /** A spoken time such as "明天下午3点半" as yyyy-MM-ddTHH:mm:ss; a passed time today moves to tomorrow. */
    private static String datetime(String spoken) {
        Matcher m = Pattern.compile("(今天|明天|后天)?(早上|上午|中午|下午|晚上)?([0-9一二两三四五六七八九十]+)点(半|([0-9一二三四五六七八九十]+)分?)?").matcher(spoken);
        Calendar c = Calendar.getInstance();
        if (m.find()) {
            int hour = number(m.group(3));
            if (m.group(2) != null && (m.group(2).equals("下午") || m.group(2).equals("晚上")) && hour < 12) {
                hour += 12;
            }
            int minute = m.group(4) == null ? 0 : m.group(4).equals("半") ? 30 : number(m.group(5));
            boolean today = m.group(1) == null || m.group(1).equals("今天");
            if (!today) {
                c.add(Calendar.DAY_OF_MONTH, m.group(1).equals("明天") ? 1 : 2);
            }
            long now = c.getTimeInMillis();
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, 0);
            if (m.group(1) == null && c.getTimeInMillis() < now) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(c.getTime());
    }
}
