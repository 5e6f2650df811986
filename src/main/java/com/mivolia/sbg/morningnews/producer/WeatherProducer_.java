/*
 * Keeps one process-wide weather producer, connects it to the shared bus instance and registers it
 * during creation. Its three producer methods pass through to the base class so the bus can hand
 * the latest location, forecast and current-conditions events to new subscribers. The two update
 * callbacks can be called from any thread; each is reposted to the main looper, so the base class
 * always handles updates on the UI thread, in the order they were posted.
 */
package com.mivolia.sbg.morningnews.producer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.model.CurrentConditions;
import com.mivolia.sbg.morningnews.model.WeatherResponse;
import com.mivolia.sbg.morningnews.weather.CurrentConditionsEvent;
import com.mivolia.sbg.morningnews.weather.WeatherEvent;
import com.mivolia.sbg.morningnews.weather.WeatherLocationEvent;
import com.squareup.otto.Produce;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeatherProducer_
				extends WeatherProducer
{

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;
    private static WeatherProducer_ instance_;

    private WeatherProducer_(Context context) {
        context_ = context;
    }

    /**
     * The first call creates and initializes the instance; later calls return that same object and
     * ignore their context argument.
     */
    public static WeatherProducer_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is active while the singleton is built, and the caller's notifier is put
            // back afterwards, so outer view binding is not disturbed.
            OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept so the singleton does not hold on to whichever
            // activity or view first asked for it.
            instance_ = new WeatherProducer_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        }
        return instance_;
    }

    private void init_() {
        // The bus is assigned before register() runs, so it is set by the time registration
        // happens.
        this.mBus = MyBus_.getInstance_(context_);
        register();
    }

    /**
     * The producer annotation is declared again on this override so the bus finds the producer on
     * this concrete class.
     */
    @Override
    @Produce
    public WeatherLocationEvent produceWeatherLocationEvent() {
        return super.produceWeatherLocationEvent();
    }

    @Override
    @Produce
    public WeatherEvent produceWeatherEvent() {
        return super.produceWeatherEvent();
    }

    @Override
    @Produce
    public CurrentConditionsEvent produceCurrentConditionsEvent() {
        return super.produceCurrentConditionsEvent();
    }

    @Override
    public void onWeatherUpdated(final WeatherResponse weatherResponse) {
        // Returns at once; the base handling runs later on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WeatherProducer_.super.onWeatherUpdated(weatherResponse);
            }

        }
        );
    }

    @Override
    public void onCurrentConditionsUpdated(final CurrentConditions currentConditions) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WeatherProducer_.super.onCurrentConditionsUpdated(currentConditions);
            }

        }
        );
    }

}
