package com.mivolia.sbg.morningnews;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric stands in for the phone. Serves stubs/weather, gives the phone a location,
 * launches the app and saves each screen of the drawer as target/screen-N.png. Not a test; run it
 * by name: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Process server = new ProcessBuilder("python3", "-m", "http.server", "8000", "--bind", "127.0.0.1")
						.directory(new File("stubs/weather")).inheritIO().start();
		Thread.sleep(1000);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(40.71);
		location.setLongitude(-74.01);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
						.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		MainActivity_ activity = AppTest.start().get();
		for (int screen = 0; screen < 3; screen++) {
			AppTest.pick(activity, screen);
			View view = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen-" + screen + ".png"));
		}
		server.destroy();
	}
}
