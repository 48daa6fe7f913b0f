/*
 * Builds one pager page per city entry in a shared list, showing current conditions plus a
 * six-slot hourly strip and a six-slot daily strip, each with its own line chart. The setters
 * change fields of list entries and then call notifyDataSetChanged. Because getItemPosition
 * returns POSITION_NONE, each change rebuilds every page through instantiateItem. The main
 * activity serves both as the context and as the callback target: it is told to use a day or night
 * background whenever an entry's background string is checked. Tapping a forecast slot copies the
 * selection into static fields of HydrUtilsRzk and then starts the details activity.
 */
package com.live.weather.forecast.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.weather.forecast.Dialogs.HydrmDialogRzk;
import com.live.weather.forecast.R;
import com.live.weather.forecast.activities.HydrMainActivityFinalRzk;
import com.live.weather.forecast.activities.HydrTempDetailsActivityRzk;
import com.live.weather.forecast.appUtils.HydrUtilsRzk;
import com.live.weather.forecast.models.ListD;
import com.live.weather.forecast.models.ViewPagerSingleModel;
import com.live.weather.forecast.models.Weather;
import com.live.weather.forecast.models.WeatherForecastByCoordinatesModel;
import com.live.weather.forecast.models.WeatherForecastDailyByCoordModel;
import com.live.weather.forecast.models.dailyModels.DailyDataModel;
import com.live.weather.forecast.models.hourlyModels.HourlyDataModel;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class HydrCustomPageAdapterFinalRz extends PagerAdapter {
    private static final String TAG = "HydrCustomPageAdapterFinalRz";

    /**
     * Each array lists the six slot views of one row in order, so slot i of every array shows
     * forecast entry i.
     */
    int[] hourlyWeatherLayoutIds = {R.id.layout1Hourly, R.id.layout2Hourly, R.id.layout3Hourly, R.id.layout4Hourly, R.id.layout5Hourly, R.id.layout6Hourly};
    int[] dailyWeatherLayoutIds = {R.id.layout1Daily, R.id.layout2Daily, R.id.layout3Daily, R.id.layout4Daily, R.id.layout5Daily, R.id.layout6Daily};
    int[] hourlyWeatherIconIds = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon6};
    int[] hourlyWeatherTimeTvIds = {R.id.dateTime1, R.id.dateTime2, R.id.dateTime3, R.id.dateTime4, R.id.dateTime5, R.id.dateTime6};

    int[] dailyWeatherIconIds = {R.id.icon1D, R.id.icon2D, R.id.icon3D, R.id.icon4D, R.id.icon5D, R.id.icon6D};
    int[] dailyWeatherTimeTvIds = {R.id.dateTime1D, R.id.dateTime2D, R.id.dateTime3D, R.id.dateTime4D, R.id.dateTime5D, R.id.dateTime6D};

    /**
     * Typed as the concrete main activity rather than a plain Context because the adapter calls
     * its updateBackgroundOfMainPage and updateDots.
     */
    private HydrMainActivityFinalRzk context;
    private LayoutInflater layoutInflater;

    /**
     * The list the caller passed in, kept by reference; each element is one page, and index 0 is
     * the entry the unindexed setters write to.
     */
    private ArrayList<ViewPagerSingleModel> weatherListWithData;

    /**
     * The list must be non-null and non-empty with a non-null background on entry 0, or get(0) or
     * contains throws before the adapter exists.
     */
    public HydrCustomPageAdapterFinalRz(HydrMainActivityFinalRzk context, ArrayList<ViewPagerSingleModel> weatherListWithData) {
        this.context = context;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.weatherListWithData = weatherListWithData;
        if (this.weatherListWithData.get(0).getBackground().contains("d")) {
            context.updateBackgroundOfMainPage(true);
        } else {
            context.updateBackgroundOfMainPage(false);
        }
    }

    /**
     * Appends the new page at the end; the notify call makes the pager rebuild its pages and
     * count.
     */
    public void addNewWeatherData(ViewPagerSingleModel weatherListModel) {
        weatherListWithData.add(weatherListModel);
        notifyDataSetChanged();
    }

    /**
     * id is a list index, and remove(int) shifts later pages down: removing 1 from [A, B, C]
     * leaves [A, C], with C now at index 1. The dots are refreshed only after the count has
     * changed.
     */
    public void deletePageById(int id) {
        weatherListWithData.remove(id);
        notifyDataSetChanged();
        HydrmDialogRzk.getInstance().dissmissDialog();
        context.updateDots();
    }

    /**
     * Attaches the hourly forecast to entry 0 only; other pages use setHourlyWeatherDataSelected.
     */
    public void setHourlyWeatherData(WeatherForecastByCoordinatesModel weatherListModel) {
        weatherListWithData.get(0).setWeatherForecastHourly(weatherListModel);
        notifyDataSetChanged();
    }

    public void setDailyWeatherData(WeatherForecastDailyByCoordModel weatherListModel) {
        weatherListWithData.get(0).setWeatherForecastDaily(weatherListModel);
        notifyDataSetChanged();
    }

    /**
     * Same as setHourlyWeatherData but for the page at index id, which must be inside the list.
     */
    public void setHourlyWeatherDataSelected(WeatherForecastByCoordinatesModel weatherListModel, int id) {
        Log.e("CustomPagerAdapter", "Hourly Data updated City Record" + id);
        weatherListWithData.get(id).setWeatherForecastHourly(weatherListModel);
        notifyDataSetChanged();
    }

    public void setDailyWeatherDataSelected(WeatherForecastDailyByCoordModel weatherListModel, int id) {
        Log.e("CustomPagerAdapter", "Daily Data updated City Record" + id);
        weatherListWithData.get(id).setWeatherForecastDaily(weatherListModel);
        notifyDataSetChanged();
    }

    /**
     * Copies eleven fields one by one into entry 0 instead of replacing the object, so any hourly
     * and daily forecasts already attached to that entry are kept.
     */
    public void updateCurrentTempData(ViewPagerSingleModel weatherModel) {
        weatherListWithData.get(0).setCityName(weatherModel.getCityName());
        weatherListWithData.get(0).setTemp(weatherModel.getTemp());
        weatherListWithData.get(0).setDatetime(weatherModel.getDatetime());
        weatherListWithData.get(0).setHumidity(weatherModel.getHumidity());
        weatherListWithData.get(0).setWind(weatherModel.getWind());
        weatherListWithData.get(0).setPressure(weatherModel.getPressure());
        weatherListWithData.get(0).setWeatherIcon(weatherModel.getWeatherIcon());
        weatherListWithData.get(0).setCityLatlng(weatherModel.getCityLatlng());
        weatherListWithData.get(0).setBackground(weatherModel.getBackground());
        weatherListWithData.get(0).setSunrise(weatherModel.getSunrise());
        weatherListWithData.get(0).setSunset(weatherModel.getSunset());
        if (weatherListWithData.get(0).getBackground().contains("d")) {
            context.updateBackgroundOfMainPage(true);
        } else {
            context.updateBackgroundOfMainPage(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Same field-by-field copy for the page at index id; the main page background is then set from
     * this entry's background.
     */
    public void updateTempDataSelectedCity(ViewPagerSingleModel weatherModel, int id) {
        weatherListWithData.get(id).setCityName(weatherModel.getCityName());
        weatherListWithData.get(id).setTemp(weatherModel.getTemp());
        weatherListWithData.get(id).setDatetime(weatherModel.getDatetime());
        weatherListWithData.get(id).setHumidity(weatherModel.getHumidity());
        weatherListWithData.get(id).setWind(weatherModel.getWind());
        weatherListWithData.get(id).setPressure(weatherModel.getPressure());
        weatherListWithData.get(id).setWeatherIcon(weatherModel.getWeatherIcon());
        weatherListWithData.get(id).setCityLatlng(weatherModel.getCityLatlng());
        weatherListWithData.get(id).setBackground(weatherModel.getBackground());
        weatherListWithData.get(id).setSunrise(weatherModel.getSunrise());
        weatherListWithData.get(id).setSunset(weatherModel.getSunset());
        if (weatherListWithData.get(id).getBackground().contains("d")) {
            context.updateBackgroundOfMainPage(true);
        } else {
            context.updateBackgroundOfMainPage(false);
        }
        notifyDataSetChanged();
    }

    /**
     * POSITION_NONE marks every live page as stale, so notifyDataSetChanged destroys and
     * re-instantiates them all; without it, edits to existing entries would not appear on pages
     * already built.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return weatherListWithData != null ? weatherListWithData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated root view as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly just before
        // it is returned.
        View view = layoutInflater.inflate(R.layout.hyder_view_pager_top, container, false);
        Log.e("CustomPagerAdapter", "Updateding Record");

        // New point lists for each page keep one page's chart data from being shared with another.
        List<PointValue> tempValueForGraph = new ArrayList<>();
        List<PointValue> dailyTempValueForGraph = new ArrayList<>();

        RelativeLayout main_bg = view.findViewById(R.id.main_bg);

        TextView currentTempTV = view.findViewById(R.id.currentTempTV);
        TextView cityNameTV = view.findViewById(R.id.cityNameTV);
        TextView datetimeTV = view.findViewById(R.id.datetimeTV);
        TextView humidityTV = view.findViewById(R.id.humidityTV);
        TextView windTV = view.findViewById(R.id.windTV);
        TextView pressureTV = view.findViewById(R.id.pressureTV);
        ImageView currentWeatherIcon = view.findViewById(R.id.currentWeatherIcon);
        TextView sunrise = view.findViewById(R.id.tvTimeSunRise);
        TextView sunset = view.findViewById(R.id.tvTimeSunSet);
        // Sized seven, but the loop below fills only indices 0 to 5, and the fill methods also
        // read only 0 to 5.
        RelativeLayout[] hourlyWeatherLayout = new RelativeLayout[7];
        ImageView[] hourlyWeatherIcon = new ImageView[7];
        TextView[] hourlyWeatherTimeTV = new TextView[7];

        RelativeLayout[] dailyWeatherLayout = new RelativeLayout[7];
        ImageView[] dailyWeatherIcon = new ImageView[7];
        TextView[] dailyWeatherTimeTV = new TextView[7];

        for (int i = 0; i < 6; i++) {
            hourlyWeatherLayout[i] = view.findViewById(hourlyWeatherLayoutIds[i]);
            dailyWeatherLayout[i] = view.findViewById(dailyWeatherLayoutIds[i]);
            hourlyWeatherIcon[i] = view.findViewById(hourlyWeatherIconIds[i]);
            hourlyWeatherTimeTV[i] = view.findViewById(hourlyWeatherTimeTvIds[i]);
            dailyWeatherIcon[i] = view.findViewById(dailyWeatherIconIds[i]);
            dailyWeatherTimeTV[i] = view.findViewById(dailyWeatherTimeTvIds[i]);

        }

        LineChartView hourlyLineChartView = view.findViewById(R.id.hourlyChart);
        LineChartView dailyLineChartView = view.findViewById(R.id.chartDaily);

        // The datetime, sunrise and sunset values are strings of Unix seconds, turned into text by
        // the formatting helpers below; the "" + prefix converts each result to text.
        if (weatherListWithData != null) {
            currentTempTV.setText("" + weatherListWithData.get(position).getTemp());
            cityNameTV.setText("" + weatherListWithData.get(position).getCityName());
            datetimeTV.setText("" + timeStampToRequiredDateFormate(weatherListWithData.get(position).getDatetime()));
            sunrise.setText("" + timeStampToRequiredDateFormateForSunRise(weatherListWithData.get(position).getSunrise()));
            sunset.setText("" + timeStampToRequiredDateFormateForSunRise(weatherListWithData.get(position).getSunset()));
            humidityTV.setText(weatherListWithData.get(position).getHumidity() + " %");
            windTV.setText(weatherListWithData.get(position).getWind() + " m/s");
            pressureTV.setText(weatherListWithData.get(position).getPressure() + " hpa");

            // Picasso loads the current icon from the entry's icon value asynchronously into the
            // view.
            Picasso.get().load(weatherListWithData.get(position).getWeatherIcon()).into(currentWeatherIcon);

            // isNight is passed on to the charts so they choose their point colour, dark on a
            // night background and blue on a day one.
            boolean isNight = true;
            // A background string containing "d" anywhere selects the day drawable; anything else,
            // including an empty string, selects night.
            if (weatherListWithData.get(position).getBackground().contains("d")) {
                isNight = false;
                main_bg.setBackgroundResource(R.drawable.bg_d);
            } else {
                isNight = true;
                main_bg.setBackgroundResource(R.drawable.bg_n);
            }

            // The forecast sections are filled only after a forecast has been attached through the
            // setters; until then the charts and slots stay as inflated.
            if (weatherListWithData.get(position).getWeatherForecastHourly() != null) {

                HourlyDataModel hourlyDataModel = new HourlyDataModel(position, weatherListWithData.get(position).getWeatherForecastHourly().getList(), hourlyLineChartView, tempValueForGraph, hourlyWeatherIcon, hourlyWeatherTimeTV, hourlyWeatherLayout);
                hourlyTempData(hourlyDataModel, isNight);
            }
            if (weatherListWithData.get(position).getWeatherForecastDaily() != null) {

                DailyDataModel dailyDataModel = new DailyDataModel(position, weatherListWithData.get(position).getWeatherForecastDaily().getList(), dailyLineChartView, dailyTempValueForGraph, dailyWeatherIcon, dailyWeatherTimeTV, dailyWeatherLayout);
                dailyTempData(dailyDataModel, isNight);
            }


        }

        // The pager expects instantiateItem to add the page itself; the returned view is the key
        // later passed to isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    /**
     * Sends the day or night flag of the given page to the main activity, using the same "d" test
     * as the page builder.
     */
    public void updateBG(int position) {
        if (weatherListWithData.get(position).getBackground().contains("d")) {
            context.updateBackgroundOfMainPage(true);
        } else {
            context.updateBackgroundOfMainPage(false);
        }
    }

    /**
     * The string is parsed as seconds and multiplied by 1000 to get milliseconds, then formatted
     * in the device time zone and locale; for example, "60" gives "Thu, Jan 1 00:01" in UTC with
     * English names.
     */
    public String timeStampToRequiredDateFormate(String timeStamp) {
        return new SimpleDateFormat("EEE, MMM d HH:mm").format(new java.util.Date(Long.parseLong(timeStamp) * 1000));
    }

    /**
     * Same conversion, but keeps only hour and minute; for example, "3600" gives "01:00" in UTC.
     */
    public String timeStampToRequiredDateFormateForSunRise(String timeStamp) {
        return new SimpleDateFormat("HH:mm").format(new java.util.Date(Long.parseLong(timeStamp) * 1000));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem added, so removing it undoes that add.
        container.removeView((View) object);
    }

    /**
     * Fills six hourly slots from the first six forecast entries, so the list needs at least six
     * entries. Each temperature string is parsed as a float and truncated toward zero, so "21.8"
     * becomes 21 and "-3.7" becomes -3. Each icon code is prefixed with "icon_" and looked up as a
     * drawable of this package.
     */
    private void hourlyTempData(HourlyDataModel hourlyDataModel, boolean isNight) {
        // Clearing first keeps a rebuild on the same point list from adding a second set of six
        // points.
        if (hourlyDataModel.getTempValueForGraph() != null) {
            hourlyDataModel.getTempValueForGraph().clear();
        }
        for (int i = 0; i < 6; i++) {
            // A per-iteration copy captured by the click listener, so each slot opens its own
            // entry rather than the last one.
            int index = i;
            hourlyDataModel.getTempValueForGraph().add(new PointValue(i, (int) Float.parseFloat(hourlyDataModel.getList().get(i).getMain().getTemp())));
            String weatherIconNameStr = "icon_" + hourlyDataModel.getList().get(i).getWeather().get(0).getIcon();
            int drawableIcon = 0;
            if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr)) {
                drawableIcon = context.getResources().getIdentifier(weatherIconNameStr, "drawable", context.getPackageName());
            }
            Picasso.get().load(drawableIcon).into(hourlyDataModel.getHourlyWeatherIcon()[i]);

            // The listener reads the list again at click time through the stored position, so it
            // sees the forecast current at that moment. It sets the entry, the full list, the
            // index and the city in static fields before startActivity, so the values are in place
            // when the details screen opens.
            hourlyDataModel.getHourlyWeatherLayout()[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HydrUtilsRzk.weatherForecastHourly = weatherListWithData.get(hourlyDataModel.getPosition()).getWeatherForecastHourly().getList().get(index);
                    HydrUtilsRzk.weatherForecastFullListHourly = weatherListWithData.get(hourlyDataModel.getPosition()).getWeatherForecastHourly().getList();
                    HydrUtilsRzk.weatherForecastIndexHourly = index;
                    HydrUtilsRzk.currentSelectedCity = weatherListWithData.get(hourlyDataModel.getPosition()).getCityName();
                    openHourlyWeatherDetails(index);
                }
            });

            // The forecast time text is treated as GMT and shown as hour and minute in the device
            // zone.
            String time = convertTimeZone(hourlyDataModel.getList().get(i).getDtTxt());
            hourlyDataModel.getHourlyWeatherTimeTV()[i].setText("" + time);


        }

        AssigValueToGraph(hourlyDataModel.getTempValueForGraph(), hourlyDataModel.getHourlyLineChartView(), isNight);

    }

    /**
     * Same flow as hourlyTempData, but it charts each entry's day temperature and labels slots
     * from the dt seconds field instead of a time string.
     */
    private void dailyTempData(DailyDataModel dailyDataModel, boolean isNight) {
        if (dailyDataModel.getTempValueForGraph() != null) {
            dailyDataModel.getTempValueForGraph().clear();
        }
        for (int i = 0; i < 6; i++) {
            int index = i;
            dailyDataModel.getTempValueForGraph().add(new PointValue(i, (int) Float.parseFloat(dailyDataModel.getList().get(i).getTemp().getDay())));
            String weatherIconNameStr = "icon_" + dailyDataModel.getList().get(i).getWeather().get(0).getIcon();
            int drawableIcon = 0;
            if (weatherIconNameStr != null && !TextUtils.isEmpty(weatherIconNameStr)) {
                drawableIcon = context.getResources().getIdentifier(weatherIconNameStr, "drawable", context.getPackageName());
            }
            Picasso.get().load(drawableIcon).into(dailyDataModel.getDailyWeatherIcon()[i]);

            dailyDataModel.getDailyWeatherLayout()[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HydrUtilsRzk.weatherForecastDaily = weatherListWithData.get(dailyDataModel.getPosition()).getWeatherForecastDaily().getList().get(index);
                    HydrUtilsRzk.weatherForecastFullListDaily = weatherListWithData.get(dailyDataModel.getPosition()).getWeatherForecastDaily().getList();
                    HydrUtilsRzk.weatherForecastIndexHourly = index;
                    HydrUtilsRzk.currentSelectedCity = weatherListWithData.get(dailyDataModel.getPosition()).getCityName();
                    openDailyWeatherDetails(index);
                }
            });

            String date = timeStampToDate(dailyDataModel.getList().get(i).getDt());
            dailyDataModel.getDailyWeatherTimeTV()[i].setText("" + date);


        }

        AssigValueToGraph(dailyDataModel.getTempValueForGraph(), dailyDataModel.getDailyLineChartView(), isNight);

    }


    /**
     * Parses the text with the pattern below, which SimpleDateFormat reads in the device zone,
     * then adds the device offset minus the GMT offset. GMT has a raw offset of zero and no
     * daylight time, so fromTZOffset is 0. The net effect shifts the clock time by the device
     * offset: on a UTC+2 device without daylight time, 12:00:00 becomes "14:00".
     */
    public String convertTimeZone(String dateStr) {

        TimeZone tzCurrent = Calendar.getInstance().getTimeZone();

        String format = "yyyy-MM-dd HH:mm:ss";

        Date dateObj = null;
        try {
            dateObj = new SimpleDateFormat(format).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TimeZone tzFrom = TimeZone.getTimeZone("GMT");

        long fromTZDst = 0;
        if (tzFrom.inDaylightTime(dateObj)) {
            fromTZDst = tzFrom.getDSTSavings();
        }
        long fromTZOffset = tzFrom.getRawOffset() + fromTZDst;

        long toTZDst = 0;
        // Daylight saving in the device zone is judged at the parsed instant, so entries on either
        // side of a change get different offsets.
        if (tzCurrent.inDaylightTime(dateObj)) {
            toTZDst = tzCurrent.getDSTSavings();
        }
        long toTZOffset = tzCurrent.getRawOffset() + toTZDst;

        DateFormat df = new SimpleDateFormat("HH:mm");

        Date d = new Date(dateObj.getTime() + (toTZOffset - fromTZOffset));
        return df.format(d);
    }

    /**
     * Converts seconds to day and month; for example, "86400" gives "02 Jan" in UTC with English
     * names.
     */
    public String timeStampToDate(String timeStamp) {
        return new SimpleDateFormat("dd MMM").format(new java.util.Date(Long.parseLong(timeStamp) * 1000));
    }

    /**
     * Records the mode as "hourly" in the static field before starting the details activity.
     */
    public void openHourlyWeatherDetails(int id) {
        HydrUtilsRzk.isHourlyOrDaily = "hourly";
        context.startActivity(new Intent(context, HydrTempDetailsActivityRzk.class));

    }

    /**
     * Records the mode as "daily" before starting the same details activity that the hourly slots
     * open.
     */
    public void openDailyWeatherDetails(int id) {
        HydrUtilsRzk.isHourlyOrDaily = "daily";
        context.startActivity(new Intent(context, HydrTempDetailsActivityRzk.class));
    }


    /**
     * Draws a single white line through the points with value labels, using blue points on a day
     * background and black points at night. Both axes are assigned and then set to null, so the
     * final chart has no axes.
     */
    private void AssigValueToGraph(List<PointValue> tempValueForGraph, LineChartView mLineChartView, boolean isNight) {
        List<Line> lines = new ArrayList<Line>();
        Line line = new Line(tempValueForGraph);
        line.setColor(Color.parseColor("#ffffff"));
        line.setHasLabels(true);
        line.setStrokeWidth(1);
        if (!isNight) {
            line.setPointColor(Color.parseColor("#017cff"));
        } else {
            line.setPointColor(Color.parseColor("#000000"));
        }

        lines.add(line);
        LineChartData data = new LineChartData(lines);

        //x axis
        Axis axisX = new Axis();
        //y axis
        Axis axisY = new Axis().setHasLines(true);

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        data.setAxisXBottom(null);
        data.setAxisYLeft(null);

        mLineChartView.setLineChartData(data);
        // Tapping a point can select it, zoom is turned off, and the chart is made visible once it
        // has data.
        mLineChartView.setValueSelectionEnabled(true);
        mLineChartView.setZoomEnabled(false);
        mLineChartView.setVisibility(View.VISIBLE);
    }
}
