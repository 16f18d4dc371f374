/*
 * Starts one ExtrusionGL sketch shared by all tests and waits for forty frames, then checks field
 * n, a captured frame, and the PNG saved on an 's' key press, each image needing over 100 dark
 * pixels.
 */
import static org.junit.Assert.*;

import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import processing.core.PApplet;
import processing.core.PImage;
import processing.event.KeyEvent;

public class ExtrusionGLTest {

	static ExtrusionGL sketch = new ExtrusionGL();
	static File dir = new File("target/sketch").getAbsoluteFile();
	static PImage frame;

	@BeforeClass
	public static void start() throws Exception {
		dir.mkdirs();
		PApplet.runSketch(new String[] { "--sketch-path=" + dir, "ExtrusionGL" }, sketch);
		// At most 600 polls of 100 ms, so startup waits about a minute even if 40 frames never
		// arrive.
		for (int i = 0; i < 600 && sketch.frameCount < 40; i++)
			Thread.sleep(100);
	}

	/**
	 * Once registered, the sketch calls this after each frame; only the first frame is kept.
	 */
	public void post() {
		if (frame == null)
			frame = sketch.get();
	}

	static int dark(PImage img) {
		img.loadPixels();
		int count = 0;
		for (int p : img.pixels)
			if (sketch.brightness(p) < 128)
				count++;
		return count;
	}

	@Test
	public void startZoomsToRestAndDrawsTheCross() throws Exception {
		assertEquals(0.8f, sketch.n, 0.011f);
		sketch.registerMethod("post", this);
		for (int i = 0; i < 100 && frame == null; i++)
			Thread.sleep(100);
		assertTrue(dark(frame) > 100);
	}

	@Test
	public void keySavesTheFrame() throws Exception {
		File png = new File(dir, "cross.png");
		png.delete();
		sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, 's', 'S', false));
		// length() is 0 until the file exists, and the following second lets writing finish before
		// loading.
		for (int i = 0; i < 100 && png.length() == 0; i++)
			Thread.sleep(100);
		Thread.sleep(1000);
		assertTrue(dark(sketch.loadImage(png.getPath())) > 100);
	}
}
