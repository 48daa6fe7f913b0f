/*
 * Bundles what a caller needs for one daily forecast block. That means the ListD entries, a
 * hellocharts line chart view with the point values to plot, and parallel arrays of icon views,
 * time labels and row layouts, plus a position index. Every reference is stored exactly as passed,
 * so the creator and every reader share the same mutable lists, arrays and views. The class only
 * carries data: it draws nothing and does not check that the arrays and the list have matching
 * lengths.
 */
package com.live.weather.forecast.models.dailyModels;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.weather.forecast.models.ListD;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class DailyDataModel {

    ArrayList<ListD> list;
    LineChartView dailyLineChartView;
    List<PointValue> tempValueForGraph;
    ImageView dailyWeatherIcon[];
    TextView dailyWeatherTimeTV[];
    /**
     * Position comes from the caller; nothing here checks it against the size of the list or the
     * arrays.
     */
    int position;
    RelativeLayout dailyWeatherLayout[];


    public DailyDataModel(int position, ArrayList<ListD> list, LineChartView dailyLineChartView, List<PointValue> tempValueForGraph,ImageView dailyWeatherIcon[],TextView dailyWeatherTimeTV[],RelativeLayout dailyWeatherLayout[]){
        this.list=list;
        this.position=position;
        this.dailyLineChartView = dailyLineChartView;
        this.tempValueForGraph = tempValueForGraph;
        this.dailyWeatherIcon=dailyWeatherIcon;
        this.dailyWeatherTimeTV=dailyWeatherTimeTV;
        this.dailyWeatherLayout=dailyWeatherLayout;

    }

    public ArrayList<ListD> getList() {
        return list;
    }

    public LineChartView getDailyLineChartView() {
        return dailyLineChartView;
    }

    public List<PointValue> getTempValueForGraph() {
        return tempValueForGraph;
    }

    public ImageView[] getDailyWeatherIcon() {
        return dailyWeatherIcon;
    }

    public TextView[] getDailyWeatherTimeTV() {
        return dailyWeatherTimeTV;
    }

    public int getPosition() {
        return position;
    }

    public RelativeLayout[] getDailyWeatherLayout() {
        return dailyWeatherLayout;
    }
}
