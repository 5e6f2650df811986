/*
 * Subclass of WSIWeatherFragment that sets up its preferences, map identifiers, options menu,
 * views and saved state around the fragment lifecycle. onCreate makes this fragment's notifier
 * current while init_ registers it, then restores the previous notifier; onViewCreated fires it,
 * and onViewChanged finds the map and legend views, hooks the location button and calls initViews.
 * The options menu is built from two menu resources, and item clicks go first to the superclass
 * and then to handlers matched by id. Three fields are saved to the Bundle and read back under the
 * same keys.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.wsi.android.framework.map.WSIMapView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WSIWeatherFragment_
    extends WSIWeatherFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same order as the forecast fragment: this notifier must be current while init_ registers
        // and must be swapped back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the map layout only when the superclass returned no view.
            contentView_ = inflater.inflate(com.mivolia.sbg.morningnews.R.layout.fragment_wsi_map, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        this.mPrefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Map and member ids are read from string resources once, during onCreate.
        Resources resources_ = getActivity().getResources();
        mMapId = (resources_.getString(com.mivolia.sbg.morningnews.R.string.wsi_map_id));
        mMemberId = (resources_.getString(com.mivolia.sbg.morningnews.R.string.wsi_member_id));
        // Without this flag the framework does not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // Restores state before super.onCreate, so the superclass starts with the saved values.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the notifier can call onViewChanged and its lookups
        // succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WSIWeatherFragment_.FragmentBuilder_ builder() {
        return new WSIWeatherFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        mLegendImageView = ((ImageView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.wsi_legend_imageview));
        mMapView = ((WSIMapView) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.wsi_map_view));
        {
            // The location handler is attached only if the button is in the layout.
            View view = hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.wsi_location_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        WSIWeatherFragment_.this.onLocationClicked();
                    }

                }
                );
            }
        }
        // Runs once the legend and map fields are assigned, so initViews can use them.
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menu resources go into the same menu in this order before the superclass gets its
        // turn with it.
        inflater.inflate(com.mivolia.sbg.morningnews.R.menu.fragment_map, menu);
        inflater.inflate(com.mivolia.sbg.morningnews.R.menu.menu_weather_map, menu);
        super.onCreateOptionsMenu(menu, inflater) ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Stays true unless neither the superclass nor any listed id handles the item; for example
        // an unknown id with super returning false yields false, while menu_layers runs
        // onLayersClicked and returns true.
        boolean result_ = true;
        // If the superclass reports the item handled, none of the handlers below run and the
        // result stays true.
        if (!super.onOptionsItemSelected(menuItem)) {
            int menuItem_id = menuItem.getItemId();
            if (menuItem_id == com.mivolia.sbg.morningnews.R.id.menu_map_toggle_legend) {
                onToggleLegendSelected();
            } else if (menuItem_id == com.mivolia.sbg.morningnews.R.id.menu_map_type) {
                onMapTypeSelected();
            } else if (menuItem_id == com.mivolia.sbg.morningnews.R.id.menu_map_looping) {
                onLoopingSelected();
            } else if (menuItem_id == com.mivolia.sbg.morningnews.R.id.menu_alerts) {
                onAlertsClicked();
            } else if (menuItem_id == com.mivolia.sbg.morningnews.R.id.menu_overlays) {
                onOverlaysClicked();
            } else if (menuItem_id == com.mivolia.sbg.morningnews.R.id.menu_layers) {
                onLayersClicked();
            } else {
                result_ = false;
            }
        }
        return result_;
    }

    @Override
    public void onSaveInstanceState(Bundle outState_) {
        super.onSaveInstanceState(outState_);
        // Each key here must match the one read in restoreSavedInstanceState_.
        outState_.putBoolean("mNewLocationRequested", mNewLocationRequested);
        // CameraPosition is Parcelable, so the camera can be saved directly; it may be null.
        outState_.putParcelable("mSavedCameraPosition", mSavedCameraPosition);
        outState_.putBoolean("mDefaultVisibleAreaSet", mDefaultVisibleAreaSet);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Runs only for a non-null Bundle; missing boolean keys read as false.
            mNewLocationRequested = (savedInstanceState.getBoolean("mNewLocationRequested"));
            // Read back under the same key; it is null when it was never saved.
            mSavedCameraPosition = savedInstanceState.getParcelable("mSavedCameraPosition");
            mDefaultVisibleAreaSet = (savedInstanceState.getBoolean("mDefaultVisibleAreaSet"));
        }
    }

    /**
     * Builds fragments with an empty argument Bundle, since nothing adds entries to it.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Each call makes a new fragment, but repeated calls on one builder share the same
         * argument Bundle.
         */
        public WSIWeatherFragment build() {
            WSIWeatherFragment_ fragment_ = new WSIWeatherFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
