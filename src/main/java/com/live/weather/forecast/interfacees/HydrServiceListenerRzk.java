/*
 * Generic single-method listener that receives a result of type T through onResponse.
 */
package com.live.weather.forecast.interfacees;

public interface HydrServiceListenerRzk<T> {
    void onResponse(T object);
}
