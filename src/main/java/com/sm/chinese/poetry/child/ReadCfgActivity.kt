/*
 * Lets the user pick one of four reading font sizes by tapping text labels, previews the chosen
 * size on a sample text view and highlights the selected label. On create it loads the current
 * size from FontSizeManager, maps that size to a name and highlights the label whose text matches
 * the name. Each tap highlights its own label, passes the label's text to the manager as a size
 * name and applies the returned size to the preview. The visible label text is the key in both
 * directions, so the layout strings must match the names the manager uses.
 */
package com.sm.chinese.poetry.child

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import app.ui.common.font.FontSizeManager

class ReadCfgActivity : FullScreenActivity() {

    /**
     * Shared instance from getInstance, used to convert between sizes and size names.
     */
    private val fontManager = FontSizeManager.getInstance()
    private lateinit var content: TextView
    private lateinit var font1: TextView
    private lateinit var font2: TextView
    private lateinit var font3: TextView
    private lateinit var font4: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_cfg)

        setTitleText(getString(R.string.read_config))
        initTitleBar()

        content = findViewById(R.id.id_setting_content)
        font1 = findViewById(R.id.id_font_1)
        font2 = findViewById(R.id.id_font_2)
        font3 = findViewById(R.id.id_font_3)
        font4 = findViewById(R.id.id_font_4)

        // Multiplying by 1.0f gives the Float that textSize expects, and the setter reads it as
        // sp, so a stored 18 shows as 18sp.
        val size = fontManager.loadSize(this)
        // 刷新界面
        content.textSize = size * 1.0f
        val sizeName = fontManager.getNameBySize(size)
        // If no label text equals sizeName, highlightSelectedFont changes nothing and every label
        // keeps its layout color.
        highlightSelectedFont(sizeName)
        // The four listeners differ only in their label. Each sets the preview from the value
        // applySizeByName returns rather than reading the size again.
        font1.setOnClickListener {
            highlightSelectedFont(font1.text.toString())
            val size = fontManager.applySizeByName(this, font1.text.toString())
            content.textSize = size * 1.0f
        }
        font2.setOnClickListener {
            highlightSelectedFont(font2.text.toString())
            val size = fontManager.applySizeByName(this, font2.text.toString())
            content.textSize = size * 1.0f
        }
        font3.setOnClickListener {
            highlightSelectedFont(font3.text.toString())
            val size = fontManager.applySizeByName(this, font3.text.toString())
            content.textSize = size * 1.0f
        }
        font4.setOnClickListener {
            highlightSelectedFont(font4.text.toString())
            val size = fontManager.applySizeByName(this, font4.text.toString())
            content.textSize = size * 1.0f
        }
    }

    /**
     * Colors the label whose text equals name with stamp_color and resets the other three to
     * main_text_color. The branches are tested in order, so if two labels had the same text only
     * the first would be highlighted. A name that matches no label leaves every color unchanged.
     */
    private fun highlightSelectedFont(name: String) {
        when {
            TextUtils.equals(name, font1.text.toString()) -> {
                font1.setTextColor(resources.getColor(R.color.stamp_color))
                font2.setTextColor(resources.getColor(R.color.main_text_color))
                font3.setTextColor(resources.getColor(R.color.main_text_color))
                font4.setTextColor(resources.getColor(R.color.main_text_color))
            }
            TextUtils.equals(name, font2.text.toString()) -> {
                font2.setTextColor(resources.getColor(R.color.stamp_color))
                font1.setTextColor(resources.getColor(R.color.main_text_color))
                font3.setTextColor(resources.getColor(R.color.main_text_color))
                font4.setTextColor(resources.getColor(R.color.main_text_color))
            }
            TextUtils.equals(name, font3.text.toString()) -> {
                font3.setTextColor(resources.getColor(R.color.stamp_color))
                font2.setTextColor(resources.getColor(R.color.main_text_color))
                font1.setTextColor(resources.getColor(R.color.main_text_color))
                font4.setTextColor(resources.getColor(R.color.main_text_color))
            }
            TextUtils.equals(name, font4.text.toString()) -> {
                font4.setTextColor(resources.getColor(R.color.stamp_color))
                font2.setTextColor(resources.getColor(R.color.main_text_color))
                font3.setTextColor(resources.getColor(R.color.main_text_color))
                font1.setTextColor(resources.getColor(R.color.main_text_color))
            }
        }
    }

}
