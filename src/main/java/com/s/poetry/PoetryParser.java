/*
 * Splits a classical poem into its lines at full-width punctuation marks.
 */
package com.s.poetry;

import java.util.Arrays;
import java.util.List;

public class PoetryParser {

    public static final String RSQUARE = "】";
    public static final String LSQUARE = "【";
    public static final String COLON = "：";
    public static final String SEMICOLON = "；";
    public static final String PERIOD = "。";
    public static final String COMMA = "，";
    public static final String SLIGHT_PAUSE = "、";
    public static final String QUESTION = "？";
    public static final String EXCLAMATION = "！";

    public static final String LSL = "「";
    public static final String RSL = "」";
    public static String[] splits = new String[]{COMMA, PERIOD, QUESTION, SEMICOLON};

    public static List<String> parsePoetry(String poetry) {

        // Turns 。？； into ， and then splits on ，, so '白日依山尽，黄河入海流。' gives two lines because split
        // drops the trailing empty piece; ！ and 、 stay inside a line, and null input throws.
        String resStr = poetry.replaceAll(PERIOD, COMMA);
        resStr = resStr.replaceAll(QUESTION, COMMA);
        resStr = resStr.replaceAll(SEMICOLON, COMMA);

        String[] lines = resStr.split(COMMA);

        return Arrays.asList(lines);
    }
}
