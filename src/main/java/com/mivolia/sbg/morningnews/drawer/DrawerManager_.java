/*
 * Subclass of DrawerManager that fills its fields from a Context and moves two of its methods onto
 * other threads: loadDrawerItems runs on a background executor, and notifyOnUiThread is posted to
 * the main looper. Construction runs init_, which sets the activity, bus and navigation DAO fields
 * and registers the object as a view-change listener. When the current notifier later reports
 * views, onViewChanged looks up the drawer layout and then calls init(). Every getInstance_ call
 * builds a new object.
 */
package com.mivolia.sbg.morningnews.drawer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.dao.NavigationDao_;
import com.mivolia.sbg.morningnews.model.Navigation;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawerManager_
    extends DrawerManager
    implements OnViewChangedListener
{

    private Context context_;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private DrawerManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * No caching: each call returns a distinct instance, and its init_ runs right away.
     */
    public static DrawerManager_ getInstance_(Context context) {
        return new DrawerManager_(context);
    }

    private void init_() {
        // Registers with whichever notifier is current at this moment, so onViewChanged fires only
        // if that notifier later reports views.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A context that is not of a given type leaves that field unassigned and only logs a
        // warning; no exception is thrown.
        if (context_ instanceof SherlockFragmentActivity) {
            this.mSherlockFragmentActivity = ((SherlockFragmentActivity) context_);
        } else {
            Log.w("DrawerManager_", ((("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext SherlockFragmentActivity won't be populated")));
        }
        if (context_ instanceof Activity) {
            this.mActivity = ((Activity) context_);
        } else {
            Log.w("DrawerManager_", ((("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext Activity won't be populated")));
        }
        if (context_ instanceof SherlockActivity) {
            this.mSherlockActivity = ((SherlockActivity) context_);
        } else {
            Log.w("DrawerManager_", ((("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext SherlockActivity won't be populated")));
        }
        this.mBus = MyBus_.getInstance_(context_);
        this.mNavigationDao = NavigationDao_.getInstance_(context_);
    }

    /**
     * Re-runs all of init_, which registers this listener again and fetches the bus and DAO for
     * the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void onViewChanged(HasViews hasViews) {
        // The drawer field must be set before init() runs; a missing id gives null, and a view of
        // another type throws on the cast.
        mDrawer = ((DrawerLayout) hasViews.findViewById(com.mivolia.sbg.morningnews.R.id.drawer_layout));
        init();
    }

    public void notifyOnUiThread(final List<Navigation> drawerItems) {
        // Returns at once; the superclass method runs later on the main thread with the same list
        // reference.
        handler_.post(new Runnable() {


            public void run() {
                DrawerManager_.super.notifyOnUiThread(drawerItems);
            }

        }
        );
    }

    public void loadDrawerItems() {
        // The call returns before loading finishes; the superclass work runs off the calling
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    DrawerManager_.super.loadDrawerItems();
                } catch (Throwable e) {
                    // Sends the failure to the process-wide handler so an error thrown on the
                    // executor thread is not silently dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
