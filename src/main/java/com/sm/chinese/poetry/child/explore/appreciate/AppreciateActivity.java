/*
 * Lets the user write or edit an appreciation of a poem and send it through AppreciateRepository.
 * onCreate reads the intent. With appreciate_type 1 the poem is picked later in SearchActivity,
 * and its result fills poetry and swaps the search panel for the origin panel. Otherwise the poem
 * comes straight from the intent. An Appreciate in the intent prefills the input and makes
 * submitting modify that entry instead of posting a new one. The submit button runs
 * submitAppreciate, which checks poem, text and login in that order before any network call.
 */
package com.sm.chinese.poetry.child.explore.appreciate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.appreciate.AppreciateRepository;
import app.appreciate.PostAppreciateCallback;
import app.core.MainThread;

import com.s.poetry.entity.Appreciate;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.util.EditTextUtil;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.search.SearchActivity;

public class AppreciateActivity extends FullScreenActivity {

    /**
     * Poem being appreciated, set from the intent or from a search result. submitAppreciate
     * requires it even when editing an existing entry.
     */
    public SqlPoetry poetry;
    public TextView originTitle;
    public TextView originAuthor;
    public TextView originContent;

    public View originParent;
    public View searchParent;
    public EditText appreciateInput;

    /**
     * Entry being edited. When non-null, submit modifies it by _id instead of posting a new entry
     * against poetry.objectId.
     */
    public Appreciate appreciate;
    /**
     * 发表评析
     */
    private void submitAppreciate() {
        // The poem check runs first, so an edit is refused here too if no poem was ever set.
        if (poetry == null) {
            Tips.tipShort(this, "请先指定原文～");
            return;
        }

        final String value = appreciateInput.getText().toString();
        // Only an empty string is refused; text made only of spaces passes and is sent.
        if (TextUtils.isEmpty(value)) {
            Tips.tipShort(this, getString(R.string.please_input_content));
            return;
        }

        final User user = UserManager.getInstance().currentUser();
        if (user == null) {
            Tips.tipShort(this, getString(R.string.please_login));
            return;
        }

        if (appreciate != null) {
            // Edit path: sends the user's uid, the entry's _id and the new text; the poem's id is
            // not part of this call.
            AppreciateRepository.getInstance().modifyAppreciate(user.uid, appreciate._id, value, result -> {
                if (result.ok()) {
                    Tips.tipShort(AppreciateActivity.this, R.string.operate_success);
                    // finish runs 200 ms after the tip is posted rather than at once.
                    MainThread.getInstance().postDelayed(this::finish, 200);
                } else {
                    Tips.tipShort(AppreciateActivity.this, R.string.operate_failed_check_net);
                }
            });

            // Returning here keeps an edit from also posting a new entry below.
            return;
        }

        // New-entry path: posts the text against the chosen poem's objectId for the current user.
        AppreciateRepository.getInstance().postAppreciate2(user.uid,
                poetry.objectId, value, new PostAppreciateCallback() {
                    @Override
                    public void onPosted(boolean success) {
                        if (success) {
                            Tips.tipShort(AppreciateActivity.this, "您的赏析已成功发表");
                            MainThread.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else {
                            Tips.tipShort(AppreciateActivity.this, getString(R.string.send_failed_check_net));
                        }
                    }
                });
    }

    private void fillOriginPoetry() {
        if (poetry == null) {
            return;
        }
        originTitle.setText(poetry.title);
        originAuthor.setText(poetry.authorName);
        originContent.setText(poetry.content);
    }

    private void showOriginPanel() {
        originParent.setVisibility(View.VISIBLE);
        searchParent.setVisibility(View.GONE);
    }

    private void showSearchPanel() {
        originParent.setVisibility(View.GONE);
        searchParent.setVisibility(View.VISIBLE);
    }

    /**
     * 搜索原诗词
     */
    private void openSearchActivity() {
        Intent intent = new Intent(this, SearchActivity.class);
        // The "type" extra tells SearchActivity the search is for an appreciation.
        // onActivityResult matches only on the result code, not on request code 1000.
        intent.putExtra("type", "appreciate");
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 选中搜索结果后的回掉
         */
        if (resultCode == SearchActivity.RESULT_POETRY) {
            // A poem result carries the chosen SqlPoetry under "poetry"; a null extra leaves the
            // current poem and panels unchanged.
            SqlPoetry chosen = (SqlPoetry) data.getSerializableExtra("poetry");
            if (chosen == null) {
                return;
            }
            // Store before filling, since fillOriginPoetry reads the field and returns early on
            // null.
            poetry = chosen;
            showOriginPanel();
            fillOriginPoetry();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appreciate);
        initToolbar();

        // Default 0 means a poem is supplied in the intent; 1 means search mode, where poetry
        // starts null.
        final int type = getIntent().getIntExtra("appreciate_type", 0);
        if (type != 1) {
            poetry = (SqlPoetry) getIntent().getSerializableExtra("poetry");
            // Returning here happens before any view lookup, so the layout stays unfilled and has
            // no click handlers.
            if (poetry == null) return;
        }
        appreciate = (Appreciate) getIntent().getSerializableExtra("appreciate");

        TextView title = findViewById(R.id.id_toolbar_title);
        title.setText("诗歌欣赏");

        originParent = findViewById(R.id.id_origin_parent);
        searchParent = findViewById(R.id.id_search_poetry_parent);
        // Search mode shows the search entry; otherwise the origin panel shows the supplied poem.
        if(type == 1) {
            showSearchPanel();
        } else {
            showOriginPanel();
        }
        originTitle = findViewById(R.id.id_origin_title);
        originAuthor = findViewById(R.id.id_origin_author);
        originContent = findViewById(R.id.id_origin_content);

        appreciateInput = findViewById(R.id.id_appreciate_content);
        EditTextUtil.setHintWithSize(appreciateInput, "您的赏析～", 14);

        // When editing, the existing text is put in the input so the user changes it rather than
        // retyping.
        if (appreciate != null) {
            appreciateInput.setText(appreciate.content);
        }

        findViewById(R.id.id_summit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppreciate();
            }
        });

        findViewById(R.id.id_search_poetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchActivity();
            }
        });

        // In search mode poetry is still null here, so this does nothing until a search result
        // arrives.
        fillOriginPoetry();
    }
}
