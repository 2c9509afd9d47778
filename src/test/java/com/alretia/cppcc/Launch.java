package com.alretia.cppcc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alretia.cppcc.activity.login.InitActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): the host's part only. Starts InitActivity against the stand-in
 * server, runs it until the next screen is up, prints that screen's visible texts and writes a
 * PNG of it to target/launch.png. Not a test: its name is outside Surefire's test patterns.
 */
public class Launch extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		Intent next = waitForStarted(init);
		// The screen is whichever activity InitActivity started, built from that intent's
		// component and extras.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		// Lets work posted during setup finish before the texts are read and the screen is drawn.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View decor = screen.getWindow().getDecorView();
		System.out.println("== " + screen.getClass().getSimpleName());
		printTexts(decor);
		// The size comes from setup's layout pass. createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory and expects target to exist there.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/launch.png");
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint instead.
			CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
			if (shown != null && shown.length() > 0) {
				System.out.println(shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
