/*
 * Rebuilds the running dictation text from streamed recognition results. IatResult, IatText,
 * Sentence, Phrase and Word mirror the result JSON (keys such as sn, pgs, rg, ws, cw, w, ls), each
 * with a converter for the app's JSON layer. IatText.toSegment flattens one result into a Segment
 * holding its sentence number, text and replace range. add stores segments by sentence number,
 * doubling the array as needed and flagging older segments when op is rpl. toString joins the text
 * of the stored segments that are not flagged, in index order.
 */
package com.belrezo.base.aiui.parser.iat;

import app.json.core.api.ClientException;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;
import app.json.core.api.MessageList;

import java.util.Arrays;

/**
 * 拾音解码器
 *
 */

public class IatDecoder {
    //用于关联句子
    private Segment[] segments = new Segment[10];
    /**
     * capacity tracks segments.length and grow doubles both together, so index 25 starting from 10
     * slots takes two grows, from 10 to 20 to 40.
     */
    private int capacity = 10;
    private int lastIndex = 0;

    /**
     * Stores a segment at its own sentence number and overwrites any earlier segment with that
     * number; negative numbers are dropped before any state changes.
     */
    public synchronized void add(Segment segment) {
        if (segment.index < 0) {
            return;
        }

        //取得最后一段
        lastIndex = segment.index;

        //按需扩容
        while (segment.index >= capacity) {
            grow();
        }

        //旧句子标记为rpl
        if ("rpl".equals(segment.op) && segment.range != null && segment.range.length >= 2) {
            // The range is clamped to the array: with rg [2, 50] and 40 slots, slots 2 through 39
            // are flagged; a reversed range flags nothing because the loop never runs, and entries
            // after the first two are ignored.
            int from = Math.max(0, segment.range[0]);
            int to = Math.min(segment.range[1], segments.length - 1);
            for (int i = from; i <= to; i++) {
                // Empty slots in the range are skipped, so a segment stored later at one of those
                // numbers stays visible.
                if (segments[i] != null) {
                    segments[i].replaced = true;
                }
            }
        }
        // Storing comes after the flagging pass, so if the new segment's own index lies in its
        // range, the old segment there is flagged and then overwritten by the new unflagged one.
        segments[segment.index] = segment;
    }

    /**
     * 清理缓冲区
     */
    public void clear() {
        // Only the slots are nulled; capacity keeps whatever size earlier grows reached, and
        // lastIndex is left as it is.
        Arrays.fill(segments, null);
    }

    /**
     * 扩容
     */
    public void grow() {
        int oldCapacity = capacity;
        // A shift by one doubles the size, for example 10 to 20; segments are copied to the same
        // positions, so their indexes still equal their sentence numbers.
        capacity = oldCapacity << 1;
        Segment[] oldSegments = segments;
        segments = new Segment[capacity];
        if (oldCapacity >= 0) {
            System.arraycopy(oldSegments, 0, segments, 0, oldCapacity);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Slots are read in index order, so gaps add nothing and flagged segments are left out:
        // slots 1 "hello", 2 "wor" (flagged) and 3 "world" give "helloworld".
        for (Segment segment : segments) {
            if (segment == null || segment.replaced) {
                continue;
            }
            builder.append(segment.text);
        }
        return builder.toString();
    }

    /**
     * Flattened form of one recognition result as the buffer stores it; IatText.toSegment fills
     * its fields, and add later sets replaced.
     */
    public static class Segment {
        private int index;
        private int begin;
        private int end;
        private Sentence vadSentence;

        public boolean isLast() {
            return last;
        }

        /**
         * Copies the result's ls flag; IatManager uses it to tell an utterance's final result from
         * interim ones.
         */
        private boolean last;

        /**
         * Holds pgs; only the value rpl makes add flag earlier segments.
         */
        private String op;
        private String text;
        /**
         * Holds rg; add reads its first two entries as an inclusive from/to range of sentence
         * numbers.
         */
        private int[] range;
        /**
         * Set by add when a later rpl segment covers this one, which hides it from toString.
         */
        private boolean replaced;
    }

    /**
     * One candidate word: w is the text and sc its score.
     */
    @JsonAdapter(Word.WordConverter.class)
    public static class Word {
        private int score;
        private String word;

        public void setScore(int score) {
            this.score = score;
        }

        public void setWord(String word) {
            this.word = word;
        }

        static class WordConverter implements JsonConverter<Word> {
            @Override
            public JsonElement toJson(Word obj) {
                JsonObject object = new JsonObject();
                object.addProperty("sc", obj.score);
                object.addProperty("w", obj.word);
                return object;
            }

            @Override
            public Class<Word> getType() {
                return Word.class;
            }

            @Override
            public Word fromJson(JsonElement element) {
                JsonObject object = element.getAsJsonObject();
                Word word = new Word();
                word.setScore(object.getInt("sc"));
                word.setWord(object.getString("w"));
                return word;
            }
        }
    }

    /**
     * The candidate words for one position (cw) with their bg and ed times and an optional eg gap.
     */
    @JsonAdapter(Phrase.PhraseConverter.class)
    public static class Phrase {
        private Word[] words;

        public void setBegin(int begin) {
            this.begin = begin;
        }

        private int begin;
        private Integer end;
        private float gap;

        public void setWords(Word[] words) {
            this.words = words;
        }

        public void setEnd(Integer end) {
            this.end = end;
        }

        public void setGap(float gap) {
            this.gap = gap;
        }

        static class PhraseConverter implements JsonConverter<Phrase> {

            @Override
            public JsonElement toJson(Phrase obj) {
                JsonObject object = new JsonObject();
                object.addProperty("cw", obj.words);
                object.addProperty("bg", obj.begin);
                object.addProperty("ed", obj.end);
                object.addProperty("eg", obj.gap);
                return object;
            }

            @Override
            public Class<Phrase> getType() {
                return Phrase.class;
            }

            @Override
            public Phrase fromJson(JsonElement element) throws ClientException {
                Phrase phrase = new Phrase();
                JsonObject object = element.getAsJsonObject();
                phrase.setBegin(object.getInt("bg"));
                phrase.setEnd(object.getInt("ed"));
                // eg is read as a nullable Float, so a missing gap leaves gap at its default of 0.
                Float gap = object.getObject("eg", Float.class);
                if (gap != null) {
                    phrase.setGap(gap);
                }
                MessageList words = object.getJsonArray("cw");
                if (words != null) {
                    // Each cw element is decoded as a Word; without cw, words is not set.
                    phrase.setWords(words.toList(Word.class).toArray(new Word[0]));
                }
                return phrase;
            }
        }
    }

    /**
     * A list of phrases under ws; IatText uses it for its vad field.
     */
    @JsonAdapter(Sentence.SentenceConverter.class)
    public static class Sentence {
        private Phrase[] phrases;

        public void setPhrases(Phrase[] phrases) {
            this.phrases = phrases;
        }

        static class SentenceConverter implements JsonConverter<Sentence> {

            @Override
            public JsonElement toJson(Sentence obj) {
                JsonObject object = new JsonObject();
                object.addProperty("ws", obj.phrases);
                return object;
            }

            @Override
            public Class<Sentence> getType() {
                return Sentence.class;
            }

            @Override
            public Sentence fromJson(JsonElement element) throws ClientException {
                Sentence sentence = new Sentence();
                MessageList phrases = element.getAsJsonObject().getJsonArray("ws");
                if (phrases != null) {
                    sentence.setPhrases(phrases.toList(Phrase.class).toArray(new Phrase[0]));
                }
                return sentence;
            }
        }
    }

    /**
     * 听写文本
     */
    @JsonAdapter(IatText.IatTextConverter.class)
    public static class IatText {
        /**
         * These fields mirror the JSON keys bg, ed, pgs, rg, ls, sn, ws and vad, which the
         * converter below reads and writes.
         */
        private int begin;
        private int end;
        private String paragraphMode;
        private int[] ranges;
        private boolean last;
        private int sentenceNum;
        private Phrase[] phrases;
        private Sentence vadSentence;

        /**
         * Segment text is built from only the first candidate word of each phrase, with no
         * separator, so first words "good" and "morning" give "goodmorning"; the other candidates
         * and scores are dropped.
         */
        public Segment toSegment() {
            Segment segment = new Segment();
            StringBuilder builder = new StringBuilder();
            for (Phrase phrase : this.phrases) {
                builder.append(phrase.words[0].word);
            }
            // The sentence number becomes the slot index that add stores the segment under.
            segment.index = this.sentenceNum;
            segment.text = builder.toString();
            segment.range = this.ranges;
            segment.op = this.paragraphMode;
            segment.begin = this.begin;
            segment.end = this.end;
            segment.last = this.last;
            segment.vadSentence = this.vadSentence;

            return segment;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        public void setParagraphMode(String paragraphMode) {
            this.paragraphMode = paragraphMode;
        }

        public void setRanges(int[] ranges) {
            this.ranges = ranges;
        }

        public void setSentenceNum(int sentenceNum) {
            this.sentenceNum = sentenceNum;
        }

        public void setVadSentence(Sentence sentence) {
            this.vadSentence = sentence;
        }

        public void setPhrases(Phrase[] phrases) {
            this.phrases = phrases;
        }

        static class IatTextConverter implements JsonConverter<IatText> {
            @Override
            public JsonElement toJson(IatText object) {
                JsonObject root = new JsonObject();
                root.addProperty("bg", object.begin);
                root.addProperty("ed", object.end);
                root.addProperty("pgs", object.paragraphMode);

                root.addProperty("rg", object.ranges);
                root.addProperty("sn", object.sentenceNum);
                root.addProperty("ws", object.phrases);
                root.addProperty("ls", object.last);
                root.addProperty("vad", object.vadSentence);
                return root;
            }

            @Override
            public Class<IatText> getType() {
                return IatText.class;
            }

            @Override
            public IatText fromJson(JsonElement element) throws ClientException {
                JsonObject object = element.getAsJsonObject();
                IatText root = new IatText();
                root.setBegin(object.getInt("bg"));
                root.setEnd(object.getInt("ed"));
                root.setParagraphMode(object.getString("pgs"));

                // rg is copied element by element into an int array; a missing rg leaves ranges
                // null, which add treats as having no range to flag.
                MessageList ranges = object.getJsonArray("rg");
                if (ranges != null) {
                    int[] range = new int[ranges.size()];
                    int i = 0;
                    for (JsonElement jsonElement : ranges) {
                        range[i++] = jsonElement.getAsJsonPrimitive().getAsInt();
                    }
                    root.setRanges(range);
                }

                root.setSentenceNum(object.getInt("sn"));
                MessageList phrases = object.getJsonArray("ws");
                if (phrases != null) {
                    root.setPhrases(phrases.toList(Phrase.class).toArray(new Phrase[0]));
                }

                // Comparing with Boolean.TRUE makes a missing or null ls read as false instead of
                // failing during unboxing.
                root.setLast(Boolean.TRUE.equals(object.getObject("ls", Boolean.class)));
                // vad is decoded through Sentence's converter and may stay null.
                root.setVadSentence(object.getObject("vad", Sentence.class));

                return root;
            }
        }
    }

    /**
     * 听写结果
     */
    @JsonAdapter(IatResult.IatResultConverter.class)
    public static class IatResult {
        /**
         * Top-level wrapper of a dictation result; only its text object is kept.
         */
        private IatText text;

        public IatText getText() {
            return text;
        }

        public void setText(IatText text) {
            this.text = text;
        }

        static class IatResultConverter implements JsonConverter<IatResult> {

            @Override
            public JsonElement toJson(IatResult object) {
                JsonObject root = new JsonObject();
                root.put("text", JsonConverter.toJsonElement(object.text));
                return root;
            }

            @Override
            public Class<IatResult> getType() {
                return IatResult.class;
            }

            @Override
            public IatResult fromJson(JsonElement element) throws ClientException {
                IatResult iatResult = new IatResult();
                // The text object is decoded through IatText's converter, which fills in every
                // field toSegment needs.
                iatResult.setText(element.getAsJsonObject().getObject("text", IatText.class));
                return iatResult;
            }
        }
    }
}
