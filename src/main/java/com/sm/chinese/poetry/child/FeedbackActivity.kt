/*
 * Screen where the user types feedback and submits it. Submission sends the text off the main
 * thread and reports the result back on the UI thread.
 */
package com.sm.chinese.poetry.child

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.s.poetry.PoetryManager
import com.sm.chinease.poetry.base.Tips

class FeedbackActivity : FullScreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        findViewById<View>(R.id.id_back).setOnClickListener { finish() }
        setPageTitle("反馈")
        val contentView = findViewById<EditText>(R.id.id_feedback_content)
        contentView.requestFocus()
        findViewById<View>(R.id.id_submit_feedback).setOnClickListener { submitFeedback(contentView.text.toString()) }
    }

    private fun submitFeedback(msg: String) {
        // Empty text only shows a hint and sends nothing.
        if (TextUtils.isEmpty(msg)) {
            Tips.tipShort(this, "请填写您的建议～")
            return
        }
        showLoading()
        // The feedback call runs on a new plain thread. The 500 ms sleep after it keeps the
        // loading view up for at least that long.
        Thread(Runnable {
            val posted = PoetryManager.getInstance().feedback(msg)
            SystemClock.sleep(500)
            runOnUiThread(Runnable {
                if (posted) {
                    Tips.tipShort(this, "感谢您的反馈。我们将及时处理")
                    // On success the screen closes. On failure it stays open with the typed text,
                    // so the user can try again.
                    finish()
                } else {
                    Tips.tipShort(this, "请检查网络后再试，谢谢。")
                }
                hideLoading()
            })
        }).start()
    }

}
