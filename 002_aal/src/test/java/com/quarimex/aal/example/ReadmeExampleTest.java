/*
 * End-to-end check of the sample: it builds MainActivity, clicks the button MainController placed
 * first in its layout, and waits until the text view shown second reads "Hello".
 */
package com.quarimex.aal.example;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quarimex.aal.Await;
import com.quarimex.aal.events.EventManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest {

	@After
	public void tearDown() {
		EventManager.getInstance().shutdown();
	}

	@Test
	public void clickingTheButtonGreets() {
		EventManager.getInstance().init();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The platform content frame whose only child is MainController's layout.
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 of this layout is the button and child 1 is the greeting text view, in the order
		// onCreate adds them.
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		// Lets pending event work settle before the click.
		Await.settle();

		layout.getChildAt(0).performClick();
		TextView greeting = (TextView) layout.getChildAt(1);
		// The test passes once the greeting shows "Hello"; the text arrives through the event
		// round trip, not at once.
		Await.until(() -> "Hello".contentEquals(greeting.getText()));
	}
}
