/*
 * Follows the welcome screen's routing on a first and a later launch, judged only by which
 * activities get started. opened drains every pending started intent into the started list before
 * checking it, so repeated polls accumulate what was started and nothing is read twice.
 */
package com.mivitra.view;

import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.mivitra.guide.GuideNewActivity;
import com.mivitra.shop.MainActivity;
import com.mivitra.shop.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAppJobTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> started = new ArrayList<>();

	private boolean opened(Class<?> c) {
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
			started.add(i.getComponent().getClassName());
		return started.contains(c.getName());
	}

	@Test
	public void firstStartShowsTheGuideThenLaterStartsGoStraightToTheTabs() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		until(() -> opened(GuideNewActivity.class));
		GuideNewActivity guide = Robolectric.buildActivity(GuideNewActivity.class).setup().get();
		guide.findViewById(R.id.guide_start).performClick();
		assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
		until(() -> opened(MainActivity.class));
		// Cleared so the check below covers only the second launch.
		started.clear();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		until(() -> opened(MainActivity.class));
		// Exactly one start, the tabs, proves the guide is skipped once the first-run flag is
		// false.
		assertEquals(List.of(MainActivity.class.getName()), started);
	}
}
