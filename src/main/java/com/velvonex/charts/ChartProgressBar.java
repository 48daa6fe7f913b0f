package com.velvonex.charts;

/**
 * The bar chart the main screen keeps a field for; nothing draws it.
 */
public class ChartProgressBar {
}
