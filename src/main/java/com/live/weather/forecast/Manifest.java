/*
 * Exposes a custom permission name as a compile-time string constant.
 */
package com.live.weather.forecast;

public final class Manifest {
 public static final class permission {
  public static final java.lang.String C2D_MESSAGE="live.weather.forecast.weather.updates.weather.channel.permission.C2D_MESSAGE"; }
}
