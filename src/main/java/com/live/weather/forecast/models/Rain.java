/*
 * Gson-mapped holder for the rain value stored under the JSON key "3h", kept as a string. @Expose
 * includes it when Gson filters by expose annotations.
 */
package com.live.weather.forecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rain {

    @SerializedName("3h")
    @Expose
    private String _3h;

    public String get3h() {
        return _3h;
    }

    public void set3h(String _3h) {
        this._3h = _3h;
    }
}
