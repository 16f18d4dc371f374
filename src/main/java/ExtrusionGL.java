/*
 * Renders an image as a slowly rotating 3D field of short line segments, with each pixel pushed
 * out along z by its brightness. setup caches pixels and brightness in arrays sized to the window,
 * so the image must fit within 500x500. draw samples every 12th pixel, drawing only darker ones,
 * while zooming from 1.1 down to 0.8. Any key saves the current frame.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class ExtrusionGL extends PApplet {

	PFont font;
	PImage cross;
	PImage fond;

	boolean onetime = true;

	float angle1, angle2, angle3;
	float n, nmax;

	String lettre;

	public void settings() {
		size(500, 500, "processing.opengl.PGraphicsOpenGL");
	}

	public void setup() {

		n = 1.1f;
		nmax = 50;

		aPixels = new int[width][height];
		values = new int[width][height];

		noFill();
		smooth();
		font = loadFont("Arial-BoldMT-48.vlw");
		textFont(font, 72);

		cross = loadImage("cross.jpg");
		fond = loadImage("fondgod.jpg");

		cross.loadPixels();

		// cache each pixel and its brightness, used later as extrusion depth
		for (int j = 0; j < cross.height; j++) {
			for (int i = 0; i < cross.width; i++) {
				aPixels[i][j] = cross.pixels[j * cross.width + i];
				values[i][j] = parseInt(brightness(aPixels[i][j]));
			}
		}

		fill(0);

	} // setup

	int[][] aPixels;
	int[][] values;

	public void draw() {

		background(255);

		translate(width / 2, height / 2, 0);
		scale(n);

		angle1 += 0.01f;
		angle2 += 0.01f;

		rotateX(angle1);
		rotateY(angle2);

		// Shrinks 0.01 per frame, so the zoom settles after about 30 frames.
		if (n > 0.8f)
			n -= 0.01f;

		for (int j = 0; j < cross.height; j = j + 12) {
			for (int i = 0; i < cross.width; i = i + 12) {

				// k takes 0, 12, ..., 96, stacking nine segments per sampled pixel, each 12 units
				// deeper.
				for (int k = 0; k <= 100; k = k + 12) {

					fill(0);
					int pixel = cross.get(i, j);

					fill(pixel + random(0, 255));
					stroke(pixel);

					// A brightness of 200 or more is skipped, which leaves light areas empty.
					if (values[i][j] < 200) {
						line(i - cross.width / 2 - 10, j - cross.height / 2
								- 10, values[i][j] + k - 10, i - cross.width
								/ 2, j - cross.height / 2, values[i][j] + k);
					}
				}
			}
		}

	}

	public void keyPressed() {
		save("cross.png");
	}

	public static void main(String args[]) {
		PApplet.main(new String[] { "--window-color=#f1f3f8", "ExtrusionGL" });
	}
}
