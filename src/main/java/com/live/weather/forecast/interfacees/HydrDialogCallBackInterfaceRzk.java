/*
 * Declares one callback with no arguments and no result, for implementers to run when they are
 * signalled.
 */
package com.live.weather.forecast.interfacees;

public interface HydrDialogCallBackInterfaceRzk {

    void fetchWeatherServiceCallBack();
}
