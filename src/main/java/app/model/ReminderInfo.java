/*
 * Models a reminder with its content, time, repeat rule and the weekdays that rule expands to. It
 * is built either from a JSON list of name/value items or from a timestamp. Both companion
 * factories run the repeat code through parseRepeat and mark the reminder invalid when a non-null
 * code yields no day list. describeRepeat and isSameTime turn the stored rule and time into
 * display text and comparisons, using the static lookup tables filled when the class loads.
 */
package app.model;

import app.device.compat.DeviceBrand;
import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;
import app.json.util.JsonFieldUtils;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ReminderInfo implements Serializable {

    public static final Companion Companion = new Companion(null);

    private final String content;
    private final Date datetime;
    private final String repeat;
    /**
     * Calendar day constants the repeat rule covers, or null when there is no rule or it could not
     * be expanded.
     */
    private final List<Integer> repeatDays;
    private final long reminderId;
    private String title;
    private String timeText;
    /**
     * False only when a repeat code was given but parseRepeat could not expand it.
     */
    private final boolean valid;

    public ReminderInfo(long reminderId, String content, Date date, String repeat, List<Integer> repeatDays, boolean valid) {
        this.reminderId = reminderId;
        this.content = content;
        this.datetime = date;
        this.repeat = repeat;
        this.repeatDays = repeatDays;
        this.valid = valid;
    }

    public ReminderInfo(long reminderId, String content, Date date, String repeat, List repeatDays, boolean valid, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask replaces the given id with -1; fromJsonArray passes 0 with mask 1, so its
        // reminders always get id -1.
        this((mask & 1) != 0 ? -1L : reminderId, content, date, repeat, repeatDays, valid);
    }

    public final String getContent() {
        return this.content;
    }

    public final Date getDatetime() {
        return this.datetime;
    }

    public final String getRepeat() {
        return this.repeat;
    }

    public final List<Integer> getRepeatDays() {
        return this.repeatDays;
    }

    public final boolean getValid() {
        return this.valid;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final long getReminderId() {
        return reminderId;
    }

    public final String describeRepeat() {
        String repeat = this.repeat;
        if (repeat != null) {
            // A range code such as "W1-W5" is described as the two day labels joined by a hyphen.
            // A range that does not have exactly two parts, or an unknown code at either end,
            // gives null.
            if (StringsKt.contains(repeat, "-", false)) {
                List parts = StringsKt.split(this.repeat, new String[]{"-"}, false, 0);
                if (parts.size() != 2) {
                    return null;
                }
                Map<String, String> map = repeatLabels;
                String start = map.get(parts.get(0));
                String end = map.get(parts.get(1));
                if (start == null || end == null) {
                    return null;
                }
                return start + "-" + end;
            }
            return repeatLabels.get(this.repeat);
        }
        // With no repeat code the description falls back to the reminder's date as yyyy/MM/dd, or
        // null when there is no date.
        String result;
        try {
            Date date = this.datetime;
            result = date != null ? new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date) : null;
        } catch (Throwable th) {
            result = null;
        }
        return result;
    }

    /**
     * 对比时间(hh:mm)是否相同
     */
    public final Boolean isSameTime(Date date) {
        Date date2 = this.datetime;
        if (date2 == null || date == null) {
            return null;
        }
        try {
            // Formats both dates in the default time zone and compares only hour and minute, so
            // seconds and the day are ignored.
            SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return Intrinsics.areEqual(timeFmt.format(this.datetime), timeFmt.format(date));
        } catch (Exception unused) {
            return null;
        }
    }

    public final void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public final String getTimeText() {
        return timeText;
    }

    /**
     * Static accessors the companion uses; they return the shared tables themselves.
     */
    public static final Map getRepeatMap() {
        return repeatDaysByCode;
    }

    public static final List getDayCodes() {
        return dayCodes;
    }

    public static final List getDayNumbers() {
        return dayNumbers;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always returns null on Oppo and Vivo devices and for a null code. Reminders with a
         * repeat rule on those devices therefore come out invalid.
         */
        private final List<Integer> parseRepeat(String repeat) {
            List<Integer> list;
            if (repeat == null || DeviceBrand.isOppo() || DeviceBrand.isVivo()) {
                return null;
            }
            if (StringsKt.contains(repeat, "-", false)) {
                List parts = StringsKt.split(repeat, new String[]{"-"}, false, 0);
                if (parts.size() != 2) {
                    return null;
                }
                // Both ends are located by their position in dayCodes, which lines up with
                // dayNumbers index for index.
                int indexOf = getDayCodes().indexOf(parts.get(0));
                int indexOf2 = getDayCodes().indexOf(parts.get(1));
                if (indexOf == -1 || indexOf2 == -1) {
                    return null;
                }
                List dayNumbers = getDayNumbers();
                if (indexOf < indexOf2) {
                    // For a forward range, slice includes both ends, so "W2-W4" gives indexes 1 to
                    // 3, Tuesday to Thursday.
                    list = CollectionsKt.slice(dayNumbers, new IntRange(indexOf, indexOf2));
                } else {
                    // 跨周的范围：保留不在两端之间的日子
                    ArrayList arrayList = new ArrayList();
                    for (int index = 0; index < dayNumbers.size(); index++) {
                        // For "W6-W2" the ends are 5 and 1, so indexes 2 to 4 are dropped and
                        // Monday, Tuesday, Saturday and Sunday remain. Equal ends such as "W3-W3"
                        // drop nothing and give all seven days.
                        if (!(index > indexOf2 && index < indexOf)) {
                            arrayList.add(dayNumbers.get(index));
                        }
                    }
                    list = arrayList;
                }
                return list;
            }
            // Single codes go through repeatDaysByCode; an unknown code gives null and so makes
            // the reminder invalid.
            return (List) getRepeatMap().get(repeat);
        }

        private final Date parseDatetime(String text) {
            Date date = null;
            try {
                // Every T is replaced with a space so that an ISO-style value with a T separator
                // fits the pattern; any parse failure yields null.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(StringsKt.replace(text, "T", " ", false));
            } catch (Exception unused) {
            }
            return date;
        }

        /**
         * 通过 json 数据创建 ReminderInfo
         */
        public final ReminderInfo fromJsonArray(MessageList json) {
            String timeText = null;
            if (json == null) {
                return null;
            }
            int size = json.size();
            String title = null;
            String content = null;
            Date date = null;
            String repeat = null;
            List<Integer> list = null;
            boolean valid = true;
            // Each item is a name/value pair; a later item with the same name overwrites the
            // earlier value.
            for (int i = 0; i < size; i++) {
                JsonObject item = json.getJsonObject(i);
                if (item != null) {
                    String name = item.getString("name");
                    if (name != null) {
                        switch (name) {
                            case "repeat":
                                // Without a repeat item, repeat and list both stay null and valid
                                // stays true.
                                repeat = item.getString("value");
                                list = ReminderInfo.Companion.parseRepeat(repeat);
                                if (list == null) {
                                    valid = false;
                                }
                                break;
                            case "name":
                                title = item.getString("value");
                                break;
                            case "content":
                                content = item.getString("value");
                                break;
                            case "datetime": {
                                // timeText is taken from the raw value even when normValue or its
                                // suggestDatetime is absent; date then stays null.
                                JsonObject normJson = JsonFieldUtils.getJsonObject(item, "normValue");
                                if (normJson != null) {
                                    String suggestDatetime = normJson.getString("suggestDatetime");
                                    if (suggestDatetime != null) {
                                        Intrinsics.checkExpressionValueIsNotNull(suggestDatetime, "it");
                                        date = ReminderInfo.Companion.parseDatetime(suggestDatetime);
                                    }
                                }
                                timeText = item.getString("value");
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
            // Mask 1 makes the constructor ignore the 0 passed here and use -1 as the id.
            ReminderInfo remindInfo = new ReminderInfo(0L, content, date, repeat, list, valid, 1, null);
            if (timeText != null) {
                remindInfo.setTimeText(timeText);
            }
            if (title != null) {
                remindInfo.setTitle(title);
            }
            return remindInfo;
        }

        /**
         * 通过提醒时间戳等数据构建 ReminderInfo
         */
        public final ReminderInfo create(long reminderId, String content, String remindTimeStamp, String repeat) {
            Intrinsics.checkParameterIsNotNull(remindTimeStamp, "remindTimeStamp");
            List<Integer> parseRepeat = ReminderInfo.Companion.parseRepeat(repeat);
            // The timestamp is parsed as epoch milliseconds, and non-numeric text throws
            // NumberFormatException. valid is true whenever there is no repeat code.
            return new ReminderInfo(reminderId, content, new Date(Long.parseLong(remindTimeStamp)), repeat, parseRepeat, repeat == null || parseRepeat != null);
        }
    }

    /**
     * 重复规则到星期数字的映射，"WORKDAY" 表示每个工作日，"EVERYDAY" 表示每天
     */
    private static final Map<String, List<Integer>> repeatDaysByCode;
    /**
     * 重复规则的中文描述
     */
    private static final Map<String, String> repeatLabels;

    private static final List<Integer> dayNumbers;
    private static final List<String> dayCodes;

    static {
        // Index order follows W1 to W7, with W1 mapped to MONDAY and W7 to SUNDAY. WORKDAY below
        // takes the first five, MONDAY to FRIDAY.
        List<Integer> days = CollectionsKt.listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY);
        // Values are Calendar constants, in which SUNDAY is 1, so the list follows week position,
        // not numeric order.
        dayNumbers = days;
        dayCodes = CollectionsKt.listOf("W1", "W2", "W3", "W4", "W5", "W6", "W7");
        // WORKDAY maps to a subList view over the same list that EVERYDAY and dayNumbers use.
        repeatDaysByCode = MapsKt.mapOf(new Pair<>("EVERYDAY", days), new Pair<>("WORKDAY", days.subList(0, 5)), new Pair<>("W1", CollectionsKt.listOf(Calendar.MONDAY)), new Pair<>("W2", CollectionsKt.listOf(Calendar.TUESDAY)), new Pair<>("W3", CollectionsKt.listOf(Calendar.WEDNESDAY)), new Pair<>("W4", CollectionsKt.listOf(Calendar.THURSDAY)), new Pair<>("W5", CollectionsKt.listOf(Calendar.FRIDAY)), new Pair<>("W6", CollectionsKt.listOf(Calendar.SATURDAY)), new Pair<>("W7", CollectionsKt.listOf(Calendar.SUNDAY)));
        // Keys match those of repeatDaysByCode, so every single code that parses also has a label.
        repeatLabels = MapsKt.mapOf(new Pair<>("EVERYDAY", "\u6bcf\u5929"), new Pair<>("WORKDAY", "\u6bcf\u4e2a\u5de5\u4f5c\u65e5"), new Pair<>("W1", "\u5468\u4e00"), new Pair<>("W2", "\u5468\u4e8c"), new Pair<>("W3", "\u5468\u4e09"), new Pair<>("W4", "\u5468\u56db"), new Pair<>("W5", "\u5468\u4e94"), new Pair<>("W6", "\u5468\u516d"), new Pair<>("W7", "\u5468\u65e5"));
    }
}
