/*
 * Custom view that draws each sentence as a single row of pinyin syllables, with tone marks above
 * and one Chinese character centred under each syllable, centred on the screen width.
 * setCustomText stores the sentences and requests layout and a redraw. onMeasure adds up an
 * estimated height per sentence, and onDraw stacks the rows downward. Both onMeasure and onDraw
 * overwrite the shared bounds rects, and onDraw also overwrites the pinyin and tones strings.
 */
package com.sm.chinese.poetry.child.pinyintextview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import app.poetry.pinyin.PinyinSentence;
import app.poetry.pinyin.PinyinSentence.PinyinSyllable;

import java.util.ArrayList;
import java.util.List;

public class PinyinView extends View {
    public int verticalGap;
    public int toneGap;
    public int lineSpacing;
    /**
     * Centring uses this screen width, not the view's own width, and rows never wrap.
     */
    public int screenWidth;
    public int charSpacing;
    public float density;
    public int screenHeight;

    public TextPaint hanziPaint;
    public TextPaint pinyinPaint;
    public TextPaint tonePaint;
    public Paint markPaint;

    public List<PinyinSentence> items = new ArrayList<>();
    public Rect hanziBounds = new Rect();//汉字的宽高
    public Rect pinyinBounds = new Rect();//拼音部分的宽高
    public Rect toneBounds = new Rect();//声调部分的宽高

    public String pinyin = ""; //获取的拼音部分，没有声调
    public String tones = ""; //获取的声调部分

    public static final String TAG = "pinyin";

    public PinyinView(Context context) {
        this(context, null);
    }

    public PinyinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinyinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density comes from the system display metrics, while the screen size comes from the
        // context's resources.
        density = Resources.getSystem().getDisplayMetrics().density;

        init(context);
    }

    private void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        hanziPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        pinyinPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        tonePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(Color.MAGENTA);


        // Sizes are in dp converted to pixels: at density 2, hanzi text is 34 px and pinyin and
        // tones are 28 px.
        hanziPaint.setTextSize(17 * density);
        pinyinPaint.setTextSize(14 * density);
        tonePaint.setTextSize(14 * density);

        // The int casts truncate: at density 1.5, verticalGap is 3 × 1.5 = 4.5, which becomes 4.
        verticalGap = (int) (3 * density);
        toneGap = (int) (4 * density);
        lineSpacing = (int) (8 * density);
        charSpacing = (int) (10 * density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (items.size() <= 0)
            return;
        float top = 0;
        for (PinyinSentence sentence : items) {
            // Reset per sentence so the joined strings cover one row only; the tones string is
            // used only for its height.
            pinyin = "";
            tones = "";
            List<PinyinSyllable> segments = sentence.segments;
            for (PinyinSyllable s : segments) {
                pinyin += s.text;
                if (s.toneMark != null)
                    tones += s.toneMark;
            }

            pinyinPaint.getTextBounds(pinyin, 0, pinyin.length(), pinyinBounds);
            tonePaint.getTextBounds(tones, 0, tones.length(), toneBounds);
            // Letter width plus one gap between each pair of syllables: 4 syllables add 3 ×
            // charSpacing.
            int totalWidth = pinyinBounds.width() + charSpacing * (segments.size() - 1);
            // Integer division; a row wider than the screen gets a negative start.
            float lineStart = (screenWidth -totalWidth) / 2; // 拼音的左下角
            // The i-th syllable pairs with the i-th character of origin, so origin needs at least
            // as many characters as there are syllables or charAt throws.
            int index = 0;
            for (PinyinSyllable s : segments) {
                // s.toneIndex is an offset into s.text and must lie between 0 and its length, or
                // substring throws.
                String beforeTone = s.text.substring(0, s.toneIndex);
                // Shifts the mark right by the width of the letters before toneIndex, so it sits
                // over the toned letter.
                float toneLineStart = pinyinPaint.measureText(beforeTone) + lineStart; // 声调的左下角
                int toneBaseLine = baselineOffset(toneBounds.height(), tonePaint);
                // a syllable without a tone mark draws its letters and character, but no mark
                if(s.toneMark != null)
                    canvas.drawText(s.toneMark, toneLineStart, toneBaseLine + top + tonePaint.getTextSize()/2 -1*density+ verticalGap, tonePaint);

                int pinyinBaseLine = baselineOffset(pinyinBounds.height(), pinyinPaint);
                canvas.drawText(s.text, lineStart, toneBounds.height() + top + pinyinBaseLine + verticalGap, pinyinPaint);

                float syllableWidth = pinyinPaint.measureText(s.text);
                float hanziTop = toneBounds.height() + top + pinyinBounds.height() + verticalGap;
                // Measuring the whole sentence gives every character in the row the same baseline.
                hanziPaint.getTextBounds(sentence.origin, 0, sentence.origin.length(), hanziBounds);
                int baseline = baselineOffset(hanziBounds.height(), hanziPaint);
                String hanzi = String.valueOf(sentence.origin.charAt(index));
                // Centres the character under its syllable: a 40 px syllable over a 34 px
                // character gives an offset of 3 px.
                canvas.drawText(hanzi, (syllableWidth - hanziPaint.measureText(hanzi)) / 2 + lineStart, hanziTop + baseline + toneGap, hanziPaint);
                lineStart += charSpacing + syllableWidth; //加上padding
                index++;
            }
            // Moves down by the tone, pinyin and hanzi heights plus the gaps, matching the offsets
            // used above.
            top += (toneBounds.height() + pinyinBounds.height() + verticalGap) + (hanziBounds.height() + toneGap + lineSpacing); //每一行的总高度叠加
        }

    }




    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the sizes from the specs are used; the measure modes are ignored.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With no sentences, the view takes half of the offered height.
        if(items.size() <= 0){
            setMeasuredDimension(widthSize, heightSize/2);
            return;
        }



        // The measured width is the offered width minus the horizontal padding.
        int newWidthSize = widthSize - getPaddingLeft() - getPaddingRight();


        // Logs bounds left by the last measure or draw; right after setCustomText they are all
        // zero.
        Log.i(TAG, "text height : " + hanziBounds.height() + " pinyin height : " + pinyinBounds.height() + " tone height : " + toneBounds.height());

        int height = 0;

        for (PinyinSentence sentence : items) {

            List<PinyinSyllable> segments = sentence.segments;
            if (segments == null || segments.isEmpty())
                continue;
            float originWidth = hanziPaint.measureText(sentence.origin);
            float pinyinWidth = 0;
            for (PinyinSyllable syllable : sentence.segments) {
                pinyinWidth += pinyinPaint.measureText(syllable.text) + charSpacing;
            }
            float maxWidth = Math.max(originWidth, pinyinWidth);
            hanziPaint.getTextBounds(sentence.origin, 0, sentence.origin.length(), hanziBounds);
            // Heights use the bounds of the first syllable only; a null tone, which onDraw leaves
            // out, counts as no mark.
            PinyinSyllable first = sentence.segments.get(0);
            pinyinPaint.getTextBounds(first.text, 0, first.text.length(), pinyinBounds);
            String firstTone = first.toneMark == null ? "" : first.toneMark;
            tonePaint.getTextBounds(firstTone, 0, firstTone.length(), toneBounds);

            //一组文字的总共高度
            height = (int) (height + (verticalGap + toneGap + lineSpacing
                    + (hanziBounds.height() + pinyinBounds.height() + toneBounds.height()) + density * 6));
        }
        Log.i(TAG, "total height : " + height);
        // Sentences with null or empty segments add no height.
        setMeasuredDimension(newWidthSize, height);
    }

    /**
     * A null list is ignored and the current sentences stay.
     */
    public void setCustomText(List<PinyinSentence> pinyins) {
        if(pinyins == null){
            return;
        }
        clearBounds();
        // Replaces any sentences already set, and redraws even when the size stays the same.
        items.clear();
        items.addAll(pinyins);
        requestLayout();
        invalidate();
    }
    /**
     * fontPath is read from the app's assets and applied to all three paints; nothing here
     * requests a layout or redraw.
     */
    public void setFont(String fontPath){
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        hanziPaint.setTypeface(typeface);
        pinyinPaint.setTypeface(typeface);
        tonePaint.setTypeface(typeface);

    }
    /**
     * size is in dp and pinyin gets 3 dp less (20 gives 20 dp and 17 dp); the tone paint keeps its
     * size, and the view is not redrawn.
     */
    public void setTextSize(int size) {
        hanziPaint.setTextSize(size * density);
        pinyinPaint.setTextSize((size - 3) * density);
    }

    /**
     * Distance from the top of a box to a baseline that centres the text in it. Example: ascent
     * −30 and descent 8 give |−22| / 2 = 11, and a 24 px box adds 12, giving 23.
     */
    private int baselineOffset(int heightOfBounds, Paint paint) {
        return (int) (heightOfBounds/2 + Math.abs(paint.ascent() + paint.descent()) / 2);
    }

    /**
     * Zeroes the bounds so stale sizes from earlier sentences are not reused.
     */
    private void clearBounds() {
        hanziBounds.setEmpty();
        pinyinBounds.setEmpty();
        toneBounds.setEmpty();
    }

}
