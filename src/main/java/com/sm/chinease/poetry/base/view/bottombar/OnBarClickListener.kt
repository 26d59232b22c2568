package com.sm.chinease.poetry.base.view.bottombar

import android.view.View

/**
 * SliderBar calls both methods for every tap, first without the tapped item, then with it.
 */
interface OnBarClickListener {
    fun onBarClicked(position: Int)

    fun onBarClicked(position: Int, view: View)
}
