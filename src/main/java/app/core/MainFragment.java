/*
 * Home screen fragment that checks storage read and write permissions in onCreate and runs the
 * app, tool and device-info initializers at once or later from the permission result.
 * onViewCreated wires the category tiles, share, feedback, profile and search buttons, converts
 * today's date to a lunar day and calls showDailyPoetry. That method keeps one quote index per
 * lunar day in SharedPrefsHelper and loads the quote asynchronously; the callback fills the header
 * text and sets currentQuote. applyHeaderEffect reads the header style from ThemeManager and draws
 * into headerEffectView, running from a posted runnable, the quote callback and each onResume.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.poetry.loader.PoetryRepository;
import app.poetry.loader.QuoteCallback;
import app.theme.ThemeManager;
import app.device.SharedPrefsHelper;
import app.device.info.DeviceInfoCollector;
import app.effect.scene.LiuxuEffect;
import app.effect.scene.PgyEffect;
import app.effect.scene.SnowEffect;
import app.effect.scene.TaoEffect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.s.ads.TTAdManagerHolder;
import com.s.poetry.PoetryImagePreviewer;
import com.s.poetry.PoetryParser;
import com.s.poetry.sqlbean.SqlQuote;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.lunar.LunarSolarConverter;
import com.sm.chinease.poetry.base.lunar.Solar;
import com.sm.chinese.poetry.child.FeedbackActivity;
import com.sm.chinese.poetry.child.PoetryListActivity;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.UserInfoActivity;
import com.sm.chinese.poetry.child.search.SearchActivity;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MainFragment extends LoadingFragment {
    public static final String TAG = "MainFragment";
    /**
     * Today's lunar day of month, computed in onViewCreated and handed to showDailyPoetry as the
     * key that decides whether the stored quote index is reused.
     */
    public int lunarDay;
    /**
     * Style last drawn; set only after applyHeaderEffect passes its non-zero size check, so it
     * keeps its previous value while the view is unmeasured.
     */
    public String headerStyle;
    public ImageView headerEffectView;
    /**
     * Quote most recently delivered by PoetryRepository; null until the first load callback runs,
     * and drawStatic draws nothing while it is null.
     */
    public SqlQuote currentQuote;
    public static final int REQUEST_PERMISSIONS_CODE = 1000;
    /**
     * Two-slot array filled in onCreate; requestPermissions sends this same array, so it must be
     * filled before any request is made.
     */
    public String[] permissions = new String[2];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
        permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int readResult = ContextCompat.checkSelfPermission(getActivity(), permissions[0]);
        int writeResult = ContextCompat.checkSelfPermission(getActivity(), permissions[1]);
        // If either permission is missing, initialization waits for onRequestPermissionsResult.
        if (readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED) {
            // These three initializers run in this order here and again in
            // onRequestPermissionsResult; the two paths need to stay in step when either changes.
            AppInitializer.getInstance().init();
            ToolInitializer.getInstance().init(getActivity());
            DeviceInfoCollector.getInstance().collect(getContext());
        } else {
            requestPermissions();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, null);
    }

    /**
     * Runs the initialization that was put off. One denied entry, or an interrupted request that
     * returns no results, skips it for this request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isPassed = grantResults.length > 0;
        // Results for any other request code are ignored, so only the request sent by
        // requestPermissions can start initialization.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isPassed = false;
                    break;
                }
            }
            if (isPassed) {
                AppInitializer.getInstance().init();
                ToolInitializer.getInstance().init(getActivity());
                DeviceInfoCollector.getInstance().collect(getContext());
            }
        }
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this.getActivity(), permissions, REQUEST_PERMISSIONS_CODE);
        // The storage request and the ad SDK's own permission check go out back to back; the
        // storage result is the one matched by REQUEST_PERMISSIONS_CODE in
        // onRequestPermissionsResult.
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until onViewCreated has run. Reapplying re-reads the style from ThemeManager, so a
        // style changed while the fragment was away shows on return.
        if (headerEffectView != null) {
            applyHeaderEffect(headerEffectView);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View headerLayout = view.findViewById(R.id.id_main_header);
        headerEffectView = view.findViewById(R.id.id_header_effect);
        // Posted so it runs after layout; called directly, the view could still report zero width
        // or height and applyHeaderEffect would return without drawing.
        headerEffectView.post(new Runnable() {
            @Override
            public void run() {
                refreshHeader(MainFragment.this, headerEffectView);
            }
        });
        ImageView headerBg = view.findViewById(R.id.id_month_bg);
        TextView lunarMonthName = view.findViewById(R.id.id_month_name);
        TextView headerPoetryTitle = view.findViewById(R.id.id_month_poetry_title);
        TextView headerPoetryAuthor = view.findViewById(R.id.id_header_poetry_author);
        TextView poetryFirstLine = view.findViewById(R.id.id_first_line);
        TextView poetrySecondLine = view.findViewById(R.id.id_second_line);
        TextView poetryThirdLine = view.findViewById(R.id.id_third_line);
        TextView poetryForthLine = view.findViewById(R.id.id_forth_line);
        TextView poetryFifthLine = view.findViewById(R.id.id_fifth_line);
        TextView poetrySixthLine = view.findViewById(R.id.id_sixth_line);
        view.findViewById(R.id.id_school_poetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Each tile passes a numeric category code that openPoetryList puts in the "pt"
                // extra for PoetryListActivity; this tile sends 2011 and the following ones 2002
                // to 2010.
                openCategory(MainFragment.this, 2011);
            }
        });
        view.findViewById(R.id.id_classic_poetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2002);
            }
        });
        view.findViewById(R.id.id_spring).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2003);
            }
        });
        view.findViewById(R.id.id_summer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2004);
            }
        });
        view.findViewById(R.id.id_autumn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2005);
            }
        });
        view.findViewById(R.id.id_winter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2006);
            }
        });
        view.findViewById(R.id.id_lover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2007);
            }
        });
        view.findViewById(R.id.id_year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2008);
            }
        });
        view.findViewById(R.id.id_food).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2009);
            }
        });
        view.findViewById(R.id.id_scene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2010);
            }
        });
        view.findViewById(R.id.id_sheng_lv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the 20xx codes of the other tiles, this one sends 112.
                openCategory(MainFragment.this, 112);
            }
        });
        view.findViewById(R.id.id_likes_poetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCategory(MainFragment.this, 2001);
            }
        });
        view.findViewById(R.id.id_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Shares a JPEG at a fixed path through FileProvider under the given authority,
                // and the read-URI flag lets the receiving app open it; getUriForFile throws if
                // that path is outside the provider's configured roots.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(),
                        "com.sm.chinese.poetry.child.provider", new File("/mnt/sdcard/Poetry/images/share_image.jpg")));
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
        view.findViewById(R.id.id_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent feedback = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedback);
            }
        });
        view.findViewById(R.id.id_self).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent account = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(account);
            }
        });
        view.findViewById(R.id.id_search_parent).setOnClickListener(v -> openSearch());
        Calendar date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one gives 1 to 12; January reads 0 and becomes
        // month 1 in the Solar value.
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        Solar solar = new Solar();
        solar.solarYear = year;
        solar.solarMonth = month;
        solar.solarDay = day;
        // Only the lunar day of month is kept from the conversion; it is the number isSameDay
        // compares with the stored one.
        lunarDay = LunarSolarConverter.SolarToLunar(solar).lunarDay;
        showDailyPoetry(lunarDay, headerLayout, headerBg, lunarMonthName, headerPoetryTitle, headerPoetryAuthor, poetryFirstLine,
                poetrySecondLine, poetryThirdLine, poetryForthLine, poetryFifthLine, poetrySixthLine);
    }

    private void openPoetryList(int type) {
        Intent poetry = new Intent(getActivity(), PoetryListActivity.class);
        poetry.putExtra("pt", type);
        startActivity(poetry);
    }

    private static void openCategory(MainFragment fragment, int type) {
        fragment.openPoetryList(type);
    }

    /**
     * Static forwarders used from the anonymous listeners; each just calls the instance method on
     * the given fragment.
     */
    private static void refreshHeader(MainFragment fragment, ImageView view) {
        fragment.applyHeaderEffect(view);
    }

    private void applyHeaderEffect(ImageView effectView) {
        // Size comes from the headerEffectView field, not the effectView argument; every shown
        // caller passes that same field, so the two agree.
        int width = headerEffectView.getWidth();
        int height = headerEffectView.getHeight();
        String header = ThemeManager.getInstance().getHeaderBackground();
        LogImpl.d(TAG, "header : " + header);
        // Zero size means the view has not been laid out; returning leaves headerStyle and the
        // current drawable unchanged, and the posted runnable or a later onResume tries again.
        if (width == 0 || height == 0) {
            return;
        }
        headerStyle = header;
        // Reset to full opacity because drawStatic lowers alpha to 0.2; without it, switching from
        // the static style to an animated one would leave the effect faded.
        effectView.setAlpha(1.0f);
        // A style name matching no branch keeps whatever drawable the view already holds.
        if (TextUtils.equals(header, "tao_yao")) {
            drawTaoYao(effectView, width, height);
        } else if (TextUtils.equals(header, "luo_xue")) {
            drawSnow(effectView, width, height);
        } else if (TextUtils.equals(header, "static")) {
            drawStatic(effectView);
        } else if (TextUtils.equals(header, "liuxu")) {
            drawLiuXu(effectView, width, height);
        } else if (TextUtils.equals(header, "pgy")) {
            drawPgy(effectView, width, height);
        }
    }

    private void drawTaoYao(ImageView view, int width, int height) {
        // Each animated style builds a new Drawable sized to the measured view and replaces the
        // previous drawable.
        Drawable drawable = new TaoEffect(getActivity(), width, height);
        view.setImageDrawable(drawable);
    }

    private void drawSnow(ImageView view, int width, int height) {
        Drawable drawable = new SnowEffect(getActivity(), width, height);
        view.setImageDrawable(drawable);
    }

    private void drawStatic(ImageView view) {
        // Depends on the asynchronously loaded quote; if the style is static before the quote
        // arrives, nothing is drawn until the load callback calls refreshHeader.
        if (currentQuote == null || currentQuote.poetry == null) {
            return;
        }
        LogImpl.d(TAG, "prev url : " + PoetryImagePreviewer.prepareUrl(currentQuote.poetry.icon));
        // Alpha stays at 0.2 for the loaded image until applyHeaderEffect next runs and restores
        // 1.0.
        view.setAlpha(0.2f);
        Glide.with(getActivity()).load(PoetryImagePreviewer.prepareUrl(currentQuote.poetry.icon))
                .transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    private void drawLiuXu(ImageView view, int width, int height) {
        Drawable drawable = new LiuxuEffect(getActivity(), width, height);
        view.setImageDrawable(drawable);
    }

    private void drawPgy(ImageView view, int width, int height) {
        Drawable drawable = new PgyEffect(getActivity(), width, height);
        view.setImageDrawable(drawable);
    }

    private void showDailyPoetry(int day, View headerLayout, ImageView headBg, TextView lunarMonthName, TextView headerPoetryTitle,
                                 TextView headerPoetryAuthor, TextView poetryFirstLine,
                                 TextView poetrySecondLine, TextView poetryThirdLine, TextView poetryForthLine, TextView poetryFifthLine,
                                 TextView poetrySixthLine) {
        int quoteIndex = 0;
        // 同一农历日内复用已保存的诗句序号，否则随机选取并保存
        boolean sameDay = isSameDay(getContext(), day);
        if (!sameDay) {
            Random random = new Random();
            // nextInt(500) yields 0 to 499, and that number goes to loadQuote as the quote index.
            quoteIndex = random.nextInt(500);
            saveQuoteIndex(getContext(), quoteIndex);
        } else {
            quoteIndex = getSavedQuoteIndex(getContext());
        }
        // Views and currentQuote change only inside this callback; a null quote or null poetry
        // returns early and leaves them as they were.
        PoetryRepository.getInstance().loadQuote(quoteIndex, new QuoteCallback() {
            @Override
            public void onLoaded(int index, SqlQuote quote) {
                if (quote == null || quote.poetry == null) {
                    return;
                }
                LogImpl.d(TAG, "load quote : " + index + " quote : " + quote.quote
                        + " title : " + quote.poetry.title + " icon : " + quote.poetry.icon);
                currentQuote = quote;
                // currentQuote is set just before this refresh so a static header can load the new
                // quote's image.
                refreshHeader(MainFragment.this, headerEffectView);
                headerPoetryTitle.setText(quote.poetry.title);
                headerPoetryAuthor.setText(quote.poetry.authorName);
                // All six lines are hidden first so lines left from an earlier quote do not stay
                // visible; the loop then shows one view per parsed line.
                poetryFirstLine.setVisibility(View.GONE);
                poetrySecondLine.setVisibility(View.GONE);
                poetryThirdLine.setVisibility(View.GONE);
                poetryForthLine.setVisibility(View.GONE);
                poetryFifthLine.setVisibility(View.GONE);
                poetrySixthLine.setVisibility(View.GONE);
                List<String> lines = PoetryParser.parsePoetry(quote.quote);
                // Only the first six parsed lines have views, and any further line is skipped;
                // with four lines the first four views show and the fifth and sixth stay hidden.
                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i).trim();
                    if (i == 0) {
                        poetryFirstLine.setVisibility(View.VISIBLE);
                        poetryFirstLine.setText(line);
                    } else if (i == 1) {
                        poetrySecondLine.setVisibility(View.VISIBLE);
                        poetrySecondLine.setText(line);
                    } else if (i == 2) {
                        poetryThirdLine.setVisibility(View.VISIBLE);
                        poetryThirdLine.setText(line);
                    } else if (i == 3) {
                        poetryForthLine.setVisibility(View.VISIBLE);
                        poetryForthLine.setText(line);
                    } else if (i == 4) {
                        poetryFifthLine.setVisibility(View.VISIBLE);
                        poetryFifthLine.setText(line);
                    } else if (i == 5) {
                        poetrySixthLine.setVisibility(View.VISIBLE);
                        poetrySixthLine.setText(line);
                    }
                }
                // The header opens the summary for this quote's poetry; until a quote loads, this
                // code sets no click listener on the header.
                headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent summary = new Intent(getActivity(), PoetrySummaryActivity.class);
                        summary.putExtra("poetry", quote.poetry);
                        startActivity(summary);
                    }
                });
            }
        });
    }

    /**
     * Has a side effect: when the day differs it overwrites the stored day, so a second call with
     * the same day returns true.
     */
    private boolean isSameDay(Context context, int day) {
        boolean isSame = false;
        int preDay = SharedPrefsHelper.getInt2(context, "day");
        if (day == preDay) {
            isSame = true;
        } else {
            SharedPrefsHelper.putInt2(context, "day", day);
            isSame = false;
        }
        return isSame;
    }

    private int getSavedQuoteIndex(Context context) {
        // On a new day isSameDay writes the day key just before saveQuoteIndex writes this key in
        // the same showDailyPoetry call, so the index read here is the one picked on the stored
        // day.
        return SharedPrefsHelper.getInt2(context, "index");
    }

    private void saveQuoteIndex(Context context, int index) {
        SharedPrefsHelper.putInt2(context, "index", index);
    }

    private void openSearch() {
        Intent search = new Intent(getActivity(), SearchActivity.class);
        search.putExtra("type", "normal");
        startActivity(search);
    }
}
