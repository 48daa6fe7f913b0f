/*
 * Wraps a list of ModelsForWidget rows in one object. The getter returns the same list reference
 * that was passed in, so a change made through either side shows in both.
 */
package com.live.weather.forecast.models;

import java.util.ArrayList;

public class ModelsForWidgetObj {

    ArrayList<ModelsForWidget> modelsForWidgets;
    public ModelsForWidgetObj(ArrayList<ModelsForWidget> modelsForWidgets){
        this.modelsForWidgets=modelsForWidgets;
    }

    public ArrayList<ModelsForWidget> getModelsForWidgets() {
        return modelsForWidgets;
    }


}
