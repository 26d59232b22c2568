/*
 * Displays the sample sentences from PinyinUtils in a PinyinView. The view is looked up only after
 * setContentView has inflated the layout that contains it.
 */
package com.sm.chinese.poetry.child;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.poetry.pinyin.PinyinUtils;

import com.sm.chinese.poetry.child.pinyintextview.PinyinView;

public class PinyinViewTextActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_pinyin_view_text);

        PinyinView pinyinView = findViewById(R.id.id_pinyin);
        pinyinView.setCustomText(PinyinUtils.sampleSentences());
    }
}
