/*
 * Implements each SeekBar change callback as an empty method, so a subclass overrides only the
 * callbacks it needs and inherits no-ops for the rest.
 */
package com.sm.chinease.poetry.base.view;

import android.widget.SeekBar;

public class ISeekBarListenerAdapter implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
