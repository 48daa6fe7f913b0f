/*
 * Holds a list of ViewPagerSingleModel items given at construction. The getter returns that same
 * list reference, with no copy, so callers share one mutable list.
 */
package com.live.weather.forecast.models;

import java.util.ArrayList;

public class ViewPagerModel {

    private ArrayList<ViewPagerSingleModel> viewPagerSingleModels;

    public ViewPagerModel(ArrayList<ViewPagerSingleModel> viewPagerSingleModels) {
        this.viewPagerSingleModels = viewPagerSingleModels;
    }

    public ArrayList<ViewPagerSingleModel> getViewPagerSingleModels() {
        return viewPagerSingleModels;
    }
}
