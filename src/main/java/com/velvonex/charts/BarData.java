package com.velvonex.charts;

/**
 * One bar of a chart: its title, its value, the text shown on it and the address of its image.
 */
public class BarData {

    private String barTitle;
    /**
     * Whole number only, so a decimal reading must be rounded or truncated first; barValueText
     * carries the shown label.
     */
    private int barValue;
    private String barValueText;
    private String barImageUrl;

    public BarData(String barTitle, int barValue, String barValueText, String barImageUrl) {
        this.barTitle = barTitle;
        this.barValue = barValue;
        this.barValueText = barValueText;
        this.barImageUrl = barImageUrl;
    }
}
