/*
 * Holds one shared instance, created when the class loads and returned by getInstance. The private
 * constructor stops other code from creating more instances.
 */
package com.live.weather.forecast.appUtils;

public class HydrDbRzk {

    private static HydrDbRzk ourInstance = new HydrDbRzk();

    public static HydrDbRzk getInstance() {
        if (ourInstance==null){
            ourInstance=new HydrDbRzk();
        }
        return ourInstance;
    }

    private HydrDbRzk() {
    }

    public void adStringToDB(){
    }
}
