/*
 * Declares a public class with no fields, methods or behaviour.
 */
package com.velvonex.charts.UtilsOfApp;

public class Utilsss {
}
