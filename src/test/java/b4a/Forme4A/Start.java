// The start: runs main in its host, Robolectric, through create and resume, prints the log and the
// panel that shows, and saves a picture of the screen to target/start.png.
// mvn -B -q test -Dtest=Start
package b4a.Forme4A;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * NATIVE graphics makes draw() paint real pixels into the bitmap; Robolectric's legacy mode paints
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Log calls, such as BA.LogInfo's under the B4A tag, print to the console.
		ShadowLog.stream = System.out;
		// The host's part: Robolectric has no audio decoder, so the sounds are described to it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// One second of looper time lets the first layout and the posts from create and resume
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (String panel : new String[] { "panpar", "panoper", "panelfb" })
			if (activity.getWindow().getDecorView().findViewWithTag(panel).getVisibility() == View.VISIBLE)
				System.out.println("Showing: " + panel);
		View screen = activity.getWindow().getDecorView();
		// The bitmap is sized from the laid-out decor view; a zero size would make createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.jumpDrawablesToCurrentState(); // the host runs no drawable animations
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/start.png");
	}
}
