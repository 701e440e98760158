/*
 * Stand-in for an outside colour-picker dialog library (not served by the registries here): a
 * small working dialog with one slider each for red, green and blue (0 to 255), a swatch showing
 * the colour as it is set, and an OK button (okColorButton) whose click the caller handles.
 */
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

public class ColorPicker extends Dialog implements SeekBar.OnSeekBarChangeListener {

    private int red;
    private int green;
    private int blue;
    private SeekBar redBar;
    private SeekBar greenBar;
    private SeekBar blueBar;
    private View swatch;

    public ColorPicker(Activity activity, int red, int green, int blue) {
        super(activity);
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorpicker);
        swatch = findViewById(R.id.pickerSwatch);
        redBar = slider(R.id.pickerRed, red);
        greenBar = slider(R.id.pickerGreen, green);
        blueBar = slider(R.id.pickerBlue, blue);
        swatch.setBackgroundColor(Color.rgb(red, green, blue));
    }

    private SeekBar slider(int id, int value) {
        SeekBar slider = findViewById(id);
        slider.setProgress(value);
        slider.setOnSeekBarChangeListener(this);
        return slider;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        red = redBar.getProgress();
        green = greenBar.getProgress();
        blue = blueBar.getProgress();
        swatch.setBackgroundColor(Color.rgb(red, green, blue));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
