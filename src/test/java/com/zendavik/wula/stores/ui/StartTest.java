/*
 * Launches the splash screen under Robolectric and follows the screen it starts: on a first run
 * the guide pager, whose login button on page index 2 opens MainLoginActivity, and on a later run
 * MainLoginActivity directly. Each test starts as a first run, so laterRunGoesStraightToLogin has
 * to launch the splash twice.
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Builds and resumes StartActivity, asserts that it finished itself and has no title bar, and
	 * returns the class name of the activity it started.
	 */
	private static String splashLeadsTo() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = Screens.nextStarted(start);
		assertEquals(true, start.isFinishing());
		assertEquals(true, start.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		return next.getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheGuideWhoseLastPageLeadsToLogin() {
		assertEquals(MainActivity.class.getName(), splashLeadsTo());
		MainActivity guide = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) guide.findViewById(R.id.myVeiwPager)).setCurrentItem(2, false);
		// setCurrentItem(2, false) jumps to index 2 without animation; idling the main looper runs
		// the work that jump queued before the button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.MyLoginBtn).performClick();
		assertEquals(MainLoginActivity.class.getName(), Screens.nextStarted(guide).getComponent().getClassName());
	}

	@Test
	public void laterRunGoesStraightToLogin() {
		// This first launch uses up the first run, so the second one is a later run.
		splashLeadsTo();
		assertEquals(MainLoginActivity.class.getName(), splashLeadsTo());
	}
}
