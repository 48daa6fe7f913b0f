/*
 * Shows forecast entries as rows in a RecyclerView, each with time text, temperature with a
 * Celsius sign, description and an icon fetched by its icon code. getItemViewType returns one
 * type, onCreateViewHolder always inflates the same row layout, and onBindViewHolder fills it from
 * the entry at that position.
 */
package com.live.weather.forecast.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.weather.forecast.R;
import com.live.weather.forecast.models.List;
import com.live.weather.forecast.models.Weather;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HydrWeatherListAdapterRz extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements are the app's own List model type, not java.util.List; the constructor replaces
     * this with the caller's list by reference.
     */
    ArrayList<List> list = new ArrayList<>();
    private Context mCurrentActivity;
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;

    public HydrWeatherListAdapterRz(Context context, ArrayList<List> list) {
        this.mCurrentActivity = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the same type for every position, so the switch in onBindViewHolder always takes
        // the VIEW_ONE branch.
        return VIEW_ONE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyder_weather_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        switch (holder.getItemViewType()) {

            case VIEW_ONE:
                // Any exception while binding, such as a missing main block or an empty weather
                // list, is logged, and the row keeps whatever the recycled view already showed.
                try {
                    final ViewHolder viewHolder = (ViewHolder) holder;

                    viewHolder.timeDateTv.setText(list.get(i).getDtTxt());
                    viewHolder.temperatureTV.setText(list.get(i).getMain().getTemp() + "℃");
                    viewHolder.weatherDescription.setText(list.get(i).getWeather().get(0).getDescription());
                    // The icon URL is built from the entry's first weather icon code and loaded
                    // asynchronously by Picasso.
                    String weatherIconList = "http://openweathermap.org/img/w/" + list.get(i).getWeather().get(0).getIcon() + ".png";
                    Picasso.get().load(weatherIconList).into(viewHolder.weatherIcon);

                } catch (Exception e) {
                    Log.e("SpouseListAdapter", "Error is:" + e);
                }
                break;


        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView timeDateTv,temperatureTV,weatherDescription;
        ImageView weatherIcon;
        public ViewHolder(@NonNull View v) {
            super(v);
            // The row registers itself as its own click listener; onClick below has an empty body,
            // so taps have no effect.
            v.setOnClickListener(this);
            weatherIcon = v.findViewById(R.id.weatherIcon);
            timeDateTv = v.findViewById(R.id.timeDateTv);
            temperatureTV = v.findViewById(R.id.temperatureTV);
            weatherDescription = v.findViewById(R.id.weatherDescription);
            weatherDescription.setSelected(true);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public class ViewHolderTop extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolderTop(@NonNull View v) {
            super(v);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
