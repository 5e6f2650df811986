/*
 * Subclass of ForecastFragment that wires up services, views, click handlers, bus subscriptions
 * and saved state around the fragment lifecycle. onCreate makes this fragment's own notifier
 * current while init_ registers the fragment as a listener, then puts the previous notifier back.
 * onCreateView keeps the superclass view or inflates the forecast layout; onViewCreated then fires
 * the notifier, which calls onViewChanged to look up views, attach listeners and call initViews.
 * The isToday flag goes through the saved-state Bundle, and builder() produces new instances with
 * an argument Bundle.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.location.WeatherLocationClient_;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.rest.WeatherClient_;
import com.mivolia.sbg.morningnews.view.DailyForecastScrollView;
import com.mivolia.sbg.morningnews.weather.CurrentConditionsEvent;
import com.mivolia.sbg.morningnews.weather.WeatherEvent;
import com.mivolia.sbg.morningnews.weather.WeatherLocationEvent;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForecastFragment_
    extends ForecastFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Belongs to this instance; it collects the listeners registered while it is the current
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: swap in this notifier, register in init_, run super.onCreate, then
        // restore the previous one so objects created afterwards do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView has stored a view, so lookups made that early find nothing.
     */
    public View findViewById(int id) {
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins; only a null result falls back to inflating,
        // with attachToRoot false so the container attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(com.mivolia.sbg.morningnews.R.layout.fragment_forecast, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate, where the fragment is already attached, so getActivity() is
        // available for these lookups.
        this.mPrefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.mBus = MyBus_.getInstance_(getActivity());
        this.mWeatherLocationClient = WeatherLocationClient_.getInstance_(getActivity());
        this.mWeatherClient = WeatherClient_.getInstance_(getActivity());
        // Restoring here sets isToday before super.onCreate runs, so the superclass sees the saved
        // value.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, when the content view exists, so the lookups in
        // onViewChanged can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ForecastFragment_.FragmentBuilder_ builder() {
        return new ForecastFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null if the id is absent from the layout, and a view of another type
        // throws on its cast.
        mHumidityTextView = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_humidity_value));
        mFeelsLikeLabel = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_feels_like_label));
        mWindTextView = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_wind_value));
        mSkyConditionsTextView = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_summary_textview));
        mDailyForecastScrollView = ((DailyForecastScrollView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.daily_forecast_scrollview));
        mRightArrow = ((ImageView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.daily_right_arrow));
        mPrecipTextView = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_precipitation_value));
        mIconImageView = ((ImageView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_icon_imageview));
        mSeekBar = ((SeekBar) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_hourly_seekbar));
        mSeekLabelContainer = ((ViewGroup) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_seek_label_container));
        mTempTextView = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_temperature_textview));
        mTimeTextView = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_time_textview));
        mLeftArrow = ((ImageView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.daily_left_arrow));
        mHourlyUnavailableTextView = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_hourly_unavailable_textview));
        mDailyForecastContainer = ((ViewGroup) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.daily_forecast_container));
        mLocationTextView = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_location_textview));
        mFeelsLikeTextView = ((TextView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_feels_like_value));
        {
            // The click listener is attached only when the view exists; otherwise the block does
            // nothing.
            View view = hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.weather_location_container);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        ForecastFragment_.this.onLocationClicked();
                    }

                }
                );
            }
        }
        {
            // The same arrow view is both stored in mRightArrow and given a click handler.
            View view = hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.daily_right_arrow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        ForecastFragment_.this.onRightClicked();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.daily_left_arrow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        ForecastFragment_.this.onLeftClicked();
                    }

                }
                );
            }
        }
        // Called last, after every view field and listener is assigned, so initViews can rely on
        // them.
        initViews();
    }

    @Override
    @Subscribe
    public void onWeatherUpdated(final WeatherEvent e) {
        // Redeclared with @Subscribe so the annotation sits on this concrete class, where the bus
        // looks for subscriber methods; the work stays in the superclass.
        super.onWeatherUpdated(e);
    }

    @Override
    @Subscribe
    public void onCurrentConditionsUpdated(final CurrentConditionsEvent e) {
        super.onCurrentConditionsUpdated(e);
    }

    @Override
    @Subscribe
    public void onWeatherLocationChanged(final WeatherLocationEvent e) {
        super.onWeatherLocationChanged(e);
    }

    @Override
    public void onSaveInstanceState(Bundle outState_) {
        super.onSaveInstanceState(outState_);
        // Saved after the superclass state under the same key that restoreSavedInstanceState_
        // reads.
        outState_.putBoolean("isToday", isToday);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Only runs for a non-null Bundle; a missing key reads as false, so a Bundle without
            // "isToday" turns the flag off.
            isToday = (savedInstanceState.getBoolean("isToday"));
        }
    }

    /**
     * Holds one argument Bundle; nothing here puts entries in it, so built fragments get empty
     * arguments.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Calling build twice on one builder gives two fragments that share the same argument
         * Bundle object.
         */
        public ForecastFragment build() {
            ForecastFragment_ fragment_ = new ForecastFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
