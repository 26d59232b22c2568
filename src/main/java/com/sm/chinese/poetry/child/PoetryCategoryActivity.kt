/*
 * Screen opened with a list of categories in its intent. It reads that list and logs its size.
 */
package com.sm.chinese.poetry.child

import android.os.Bundle
import android.view.View
import com.sm.chinease.poetry.base.LogImpl

class PoetryCategoryActivity : FullScreenActivity() {

    companion object {
        const val CATEGORY_KEY = "category"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poetry_category)

        findViewById<View>(R.id.id_back).setOnClickListener { finish() }

        // The launching intent must carry a Serializable ArrayList under CATEGORY_KEY. If the
        // extra is missing, the cast throws.
        val categories = intent.getSerializableExtra(CATEGORY_KEY) as ArrayList<*>
        LogImpl.i("category","cs size ; ${categories.size}")
    }
}
