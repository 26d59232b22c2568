/*
 * Holds one sentence of text together with its pinyin syllables, as built by
 * PinyinUtils.toPinyinSentences. The static create factories fill the public fields directly, and
 * the toString methods give a one-line debug form.
 */
package app.poetry.pinyin;

import androidx.annotation.NonNull;

import java.util.List;

public class PinyinSentence {
    /**
     * segments holds syllables only for characters pinyin4j could read, while origin keeps the
     * full sentence text as split.
     */
    public List<PinyinSyllable> segments;
    public String origin;

    public static PinyinSentence create(List<PinyinSyllable> segments, String origin) {
        PinyinSentence sentence = new PinyinSentence();
        sentence.segments = segments;
        sentence.origin = origin;
        return sentence;
    }

    /**
     * As filled by PinyinUtils, text is the unmarked syllable, toneMark is the tone mark, and
     * toneIndex is the index of the vowel that carries the mark, or -1.
     */
    public static class PinyinSyllable {
        public String text;
        public String toneMark;
        public int toneIndex;

        public static PinyinSyllable create(String text, String toneMark, int toneIndex) {
            PinyinSyllable syllable = new PinyinSyllable();
            syllable.text = text;
            syllable.toneMark = toneMark;
            syllable.toneIndex = toneIndex;
            return syllable;
        }

        @NonNull
        @Override
        public String toString() {
            // A leading space, then text, mark and index joined by dots; text "ming" with index 1
            // prints " ming.", the mark, ".1".
            return " " + text + "." + toneMark + "." + toneIndex;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Prints origin, an arrow, then each syllable's own form followed by a space; segments is
        // read without a null check.
        StringBuilder sb = new StringBuilder();
        sb.append("origin : " + origin);
        sb.append(" -> ");
        for (PinyinSyllable segment : segments) {
            sb.append(segment.toString());
            sb.append(" ");
        }
        return sb.toString();
    }
}
