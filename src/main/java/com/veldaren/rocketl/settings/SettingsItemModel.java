package com.veldaren.rocketl.settings;

/**
 * One row of the settings list: its text, the value it stands for, and its icon with a tint.
 */
public class SettingsItemModel {

    public String text;
    private String dataString;
    private int drawable;
    private Integer drawableTint;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public Integer getDrawableTint() {
        return drawableTint;
    }

    public void setDrawableTint(Integer drawableTint) {
        this.drawableTint = drawableTint;
    }
}
