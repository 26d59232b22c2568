/*
 * Converts Chinese text to pinyin. toPinyinSentences first rewrites brackets, colons, semicolons
 * and exclamation marks, so splitSentences only has to cut at commas, periods, question marks and
 * enumeration commas. Each resulting sentence is then read character by character through pinyin4j
 * in lowercase with tone numbers. The first reading of each character becomes a PinyinSyllable:
 * toneMark turns its tone digit into a mark, and findVowelIndex gives its vowel index.
 * toPinyinArray with padText produces a fixed-width per-character form instead.
 */
package app.poetry.pinyin;

import android.text.TextUtils;
import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public class PinyinUtils {

    public static final String TAG = "pinyin";
    /**
     * Full-width separators at which splitSentences cuts.
     */
    public static final String COMMA = "，";
    public static final String PERIOD = "。";
    public static final String QUESTION_MARK = "？";
    public static final String ENUMERATION_COMMA = "、";

    /**
     * Full-width punctuation that toPinyinSentences removes (the left brackets) or turns into
     * COMMA before splitting.
     */
    public static final String LEFT_BLACK_BRACKET = "【";
    public static final String RIGHT_BLACK_BRACKET = "】";
    public static final String LEFT_CORNER_BRACKET = "「";
    public static final String RIGHT_CORNER_BRACKET = "」";
    public static final String COLON = "：";
    public static final String SEMICOLON = "；";
    public static final String EXCLAMATION_MARK = "！";


    // Pads a syllable with spaces so that it centres in a fixed-width cell
    public static String padText(String text) {
        // Every length from 1 to 6 comes out 7 characters wide, with any odd extra space on the
        // right: "ni" becomes two spaces, ni, three spaces. Length 7 and any other length,
        // including 0, are returned unchanged.
        switch (text.length()) {
            case 1 :
                text = "   " + text + "   ";
                break;
            case 2:
                text = "  " + text + "   ";
                break;
            case 3:
                text = "  " + text + "  ";
                break;
            case 4:
                text = " " + text + "  ";
                break;
            case 5:
                text = " " + text + " ";
                break;
            case 6:
                text = text + " ";
                break;
            case 7:
                break;
        }
        return text;
    }

    /**
     * One single-character string per UTF-16 char, so a character outside the Basic Multilingual
     * Plane splits into its two surrogates; null or empty input gives null.
     */
    public static String[] splitChars(String text) {
        if (text == null || text.length() <= 0) {
            return null;
        }
        char[] charArray = text.toCharArray();
        String[] display = new String[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            display[i] = "" + charArray[i];
        }
        return display;
    }

    /**
     * Builds one entry per char: the first pinyin4j reading with its tone digit cut off, padded to
     * 7 by padText, then the digit put back, so "ni3" becomes an 8-character entry. Chars without
     * a reading, such as punctuation, get the literal string "null"; if pinyin4j throws, the entry
     * stays null.
     */
    public static String[] toPinyinArray(String text) {
        if (text == null || text.length() <= 0) {
            return null;
        }

        String[] pinyin = new String[text.length()];

        final int length = text.length();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);

        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                if (readings == null) {
                    pinyin[i] = "null";
                } else {
                    pinyin[i] = padText(readings[0].substring(0, readings[0].length() - 1)) + readings[0].charAt(readings[0].length() - 1);
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
        }
        return pinyin;
    }

    // Index of the vowel that carries the tone mark, or -1 if none
    public static int findVowelIndex(String pinyin) {
        // Only the last position of each vowel is kept, since later matches overwrite earlier
        // ones.
        int aPos = -1, oPos = -1, ePos = -1, iPos = -1, uPos = -1;
        char c;
        for (int i = 0; i < pinyin.length(); i++) {
            c = pinyin.charAt(i);
            if (c == 'a') {
                aPos = i;
            } else if (c == 'e') {
                ePos = i;
            } else if (c == 'o') {
                oPos = i;
            } else if (c == 'i') {
                iPos = i;
            } else if (c == 'u') {
                uPos = i;
            }
        }
        // a wins over everything, then o, then e; "huai" gives 2 and "xue" gives 2.
        if (aPos != -1) {
            return aPos;
        } else if (oPos != -1 || ePos != -1) {
            return oPos != -1 ? oPos : ePos;
        } else {
            // With only i and u left, whichever one is present is chosen; when both are present,
            // the later of an adjacent pair wins, so "liu" and "gui" both give 2, while
            // non-adjacent i and u give -1.
            if (iPos != -1 && uPos == -1) return iPos;
        else if (iPos == -1 && uPos != -1) return uPos;
        else if (iPos != -1 && uPos != -1) {
                if (iPos + 1 == uPos) {
                    return uPos;
                } else if (iPos - 1 == uPos) {
                    return iPos;
                }
            }
        }
        return -1;
    }

    public static List<PinyinSentence> toPinyinSentences(String text) {
        // String.replaceAll treats its first argument as a regex, but these full-width characters
        // carry no regex meaning, so each is replaced literally.
        String sText = text.replaceAll(LEFT_BLACK_BRACKET, "")
                .replaceAll(RIGHT_BLACK_BRACKET, "，")
                .replaceAll(LEFT_CORNER_BRACKET, "")
                .replaceAll(RIGHT_CORNER_BRACKET, "，")
                .replaceAll(COLON, "，")
                .replaceAll(SEMICOLON, "，")
                .replaceAll(EXCLAMATION_MARK, "，");
        final List<String> sentences = new ArrayList<>();
        splitSentences(sText, sentences);
        // Text that is empty after stripping yields null rather than an empty list.
        if (sentences.size() < 1) {
            return null;
        }
        final HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        List<PinyinSentence> sentenceList = new ArrayList<>();
        for (String s : sentences) {
            List<PinyinSentence.PinyinSyllable> syllables = new ArrayList<>();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                try {
                    String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    // Characters with no reading, such as punctuation or Latin letters, are
                    // skipped, so a sentence can have fewer syllables than characters while origin
                    // keeps them all.
                    if (readings == null || readings.length < 1) continue;
                    String reading = readings[0];
                    // A reading needs at least one letter plus the trailing tone digit; for
                    // "ming2" the tone comes from '2', the syllable is "ming" and findVowelIndex
                    // gives 1.
                    if (TextUtils.isEmpty(reading) || reading.length() < 2) continue;
                    String tone = toneMark(reading.charAt(reading.length() - 1));
                    String syllable = reading.substring(0, reading.length() - 1);
                    PinyinSentence.PinyinSyllable pinyinSyllable =  PinyinSentence.PinyinSyllable.create(syllable, tone, findVowelIndex(syllable));
                    syllables.add(pinyinSyllable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PinyinSentence sentence = PinyinSentence.create(syllables, s);
            sentenceList.add(sentence);
        }
        return sentenceList;
    }

    public static List<PinyinSentence> sampleSentences() {
        // The literal holds backslash-r backslash-n as text, not as a line break, and
        // splitSentences strips that escaped form; its question mark and enumeration comma
        // exercise those split branches. Each sentence is logged under TAG and the list is
        // returned.
        String sText = "十年生死两茫茫，不思量？对，自难忘。千里孤坟、无处话凄凉。纵使相逢应不识，尘满面，鬓如霜。\\r\\n夜来幽梦忽还乡，小轩窗，正梳妆。相顾无言，惟有泪千行。料得年年肠断处，明月夜，短松冈。";
        List<PinyinSentence> sentences = toPinyinSentences(sText);
        for (PinyinSentence sentence : sentences) {
            Log.i(TAG, sentence.toString());
        }
        return sentences;
    }

    // Splits text recursively at the first comma, period, question mark or enumeration comma
    public static void splitSentences(String txt, List<String> sentences) {
        // Line breaks, their escaped forms \r and \n, spaces and zero-width spaces are stripped
        // from every remaining chunk on each recursive call, so none of them reaches a sentence.
        String sText = txt.replace("\r", "")
                .replaceAll("\n", "")
                .replaceAll("\\\\n", "")
                .replaceAll("\\\\r", "")
                .replaceAll(" ", "")
                .replaceAll(" ", "")
                .replaceAll("\\u200B", "")
                .trim();
        if (TextUtils.isEmpty(sText)) {
            return;
        }
        // The earliest of the four separators wins. They are distinct characters, so the
        // conditions of at most one branch hold, and when none is present the whole chunk becomes
        // one sentence.
        int com = sText.indexOf(COMMA);
        int per = sText.indexOf(PERIOD);
        int que = sText.indexOf(QUESTION_MARK);
        int emu = sText.indexOf(ENUMERATION_COMMA);
        if (com != -1 && (com < per || per == -1) && (com < que || que == -1) && (com < emu || emu == -1)) {
            // The separator itself is dropped, and each separator adds one level of recursion.
            // Adjacent separators yield an empty sentence, so "AB，，C" gives "AB", "" and "C"; a
            // trailing separator adds nothing more, because the empty remainder returns at once.
            String sent = sText.substring(0, com);
            String last = sText.substring(com + 1);
            sentences.add(sent);
            splitSentences(last, sentences);
        } else if (per != -1 && (per < com || com == -1) && (per < que || que == -1) && (per < emu || emu == -1)) {
            String sent = sText.substring(0, per);
            String last = sText.substring(per + 1);
            sentences.add(sent);
            splitSentences(last, sentences);
        } else if (que != -1 && (que < com || com == -1) && (que < per || per == -1) && (que < emu || emu == -1)) {
            String sent = sText.substring(0, que);
            String last = sText.substring(que + 1);
            sentences.add(sent);
            splitSentences(last, sentences);
        } else if (emu != -1 && (emu < com || com == -1) && (emu < per || per == -1) && (emu < que || que == -1)) {
            String sent = sText.substring(0, emu);
            String last = sText.substring(emu + 1);
            sentences.add(sent);
            splitSentences(last, sentences);
        } else {
            if (!TextUtils.isEmpty(sText)) {
                sentences.add(sText);
            }
        }
    }

    /**
     * Maps pinyin4j's tone digits 1 to 4 to spacing tone marks; any other character, such as the 5
     * pinyin4j uses for the neutral tone, gives "-".
     */
    public static String toneMark(char c) {
        String mark;
        switch (c) {
            case '1':
                mark = "\u02c9";
                break;
            case '2' :
                mark = "ˊ";
                break;
            case '3' :
                mark = "ˇ";
                break;
            case '4' :
                mark = "ˋ";
                break;
            default:
                mark = "-";
                break;
        }
        return mark;
    }
}
