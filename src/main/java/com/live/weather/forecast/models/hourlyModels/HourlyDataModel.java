/*
 * Bundles what a caller needs for one hourly forecast block. That means the forecast List entries,
 * a hellocharts line chart view with its plot points, and parallel arrays of icon views, time
 * labels and row layouts, plus a position index. Every reference is stored as passed and returned
 * unchanged by its getter, so all holders share the same mutable objects. Nothing here draws views
 * or checks that the list and the arrays line up in length.
 */
package com.live.weather.forecast.models.hourlyModels;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.weather.forecast.models.List;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class HourlyDataModel {


    ArrayList<List> list;
    LineChartView hourlyLineChartView;
    /**
     * Written as java.util.List because the import of the model class named List takes over the
     * short name in this file.
     */
    java.util.List<PointValue> tempValueForGraph;
    ImageView hourlyWeatherIcon[];
    TextView hourlyWeatherTimeTV[];
    int position;
    RelativeLayout hourlyWeatherLayout[];

    public HourlyDataModel(int position, ArrayList<List> list, LineChartView hourlyLineChartView, java.util.List<PointValue> tempValueForGraph, ImageView hourlyWeatherIcon[], TextView hourlyWeatherTimeTV[], RelativeLayout hourlyWeatherLayout[]){
        this.list=list;
        this.position=position;
        this.hourlyLineChartView = hourlyLineChartView;
        this.tempValueForGraph = tempValueForGraph;
        this.hourlyWeatherIcon=hourlyWeatherIcon;
        this.hourlyWeatherTimeTV=hourlyWeatherTimeTV;
        this.hourlyWeatherLayout=hourlyWeatherLayout;

    }

    public ArrayList<List> getList() {
        return list;
    }

    public LineChartView getHourlyLineChartView() {
        return hourlyLineChartView;
    }

    public java.util.List<PointValue> getTempValueForGraph() {
        return tempValueForGraph;
    }

    public ImageView[] getHourlyWeatherIcon() {
        return hourlyWeatherIcon;
    }

    public TextView[] getHourlyWeatherTimeTV() {
        return hourlyWeatherTimeTV;
    }

    public int getPosition() {
        return position;
    }

    public RelativeLayout[] getHourlyWeatherLayout() {
        return hourlyWeatherLayout;
    }
}
