/*
 * Turns Chinese text into pinyin spellings with the pinyin4j library, using one output format
 * fixed at construction: lower case, no tone marks and ü written as v.
 */
package com.renbetia.QuanoTra.util;

import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 汉字转拼音
 */
public class PinYin4j {
    private static final String TAG = "PinYin4j";

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    public PinYin4j() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Every full spelling of the text, lower case and without tones: a character with several
     * readings multiplies the spellings, and anything that is not a Chinese character is kept as
     * it is.
     */
    public Set<String> getPinyin(String src) {
        Set<String> spellings = new HashSet<>();
        // The set starts with one empty spelling so the first character's readings become the
        // first prefixes; an empty src returns just "".
        spellings.add("");
        for (char c : src.toCharArray()) {
            Set<String> readings = new HashSet<>();
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // A format error is logged and the character is then kept as it is.
                Log.e(TAG, e.getMessage());
            }
            // pinyin4j returns null for characters it has no reading for, such as Latin letters.
            if (pinyins == null || pinyins.length == 0) {
                readings.add(String.valueOf(c));
            } else {
                readings.addAll(Arrays.asList(pinyins));
            }
            Set<String> next = new HashSet<>();
            for (String spelling : spellings) {
                for (String reading : readings) {
                    // Each prefix is joined with each reading, so counts multiply: readings of 2,
                    // 1 and 3 give 6 spellings; the sets drop repeats, such as readings that
                    // differ only in tone.
                    next.add(spelling + reading);
                }
            }
            spellings = next;
        }
        return spellings;
    }
}
