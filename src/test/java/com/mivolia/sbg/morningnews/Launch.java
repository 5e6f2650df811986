/*
 * Renders each of the first three drawer screens with real graphics and writes each one as a PNG
 * into target, named by its drawer position. It reuses AppTest's server, location and start
 * helpers, so the forecast screen shows the served weather.
 */
package com.mivolia.sbg.morningnews;

import android.graphics.*;
import android.view.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.io.*;

/** The start, run by name as the README says; not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Process server = AppTest.serveWeather();
		AppTest.locate(40.71, -74.01);
		for (int screen = 0; screen < 3; screen++) {
			View view = AppTest.start(screen).get().getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen-" + screen + ".png"));
		}
		server.destroy();
	}
}
