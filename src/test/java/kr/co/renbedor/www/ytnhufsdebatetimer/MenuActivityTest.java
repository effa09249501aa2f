/*
 * Robolectric tests that start the app through its launcher intent and drive the menu screen. They
 * check the header and the four school/info buttons, the airplane-mode pop-up that blocks touches,
 * which screen each button opens, the two-press back exit, and the info screen's two ways out. The
 * ExternalApp.MENU_* ids start at 0 and are read only after Launch() has built the menu. Toasts
 * and the global airplane setting persist across the launches within one test, so later assertions
 * in a test see what earlier launches left behind.
 */
package kr.co.renbedor.www.ytnhufsdebatetimer;

import static kr.co.renbedor.www.ytnhufsdebatetimer.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kr.co.renbedor.www.ytnhufsdebatetimer.ui.InfoActivity;
import kr.co.renbedor.www.ytnhufsdebatetimer.ui.MenuActivity;
import kr.co.renbedor.www.ytnhufsdebatetimer.ui.TimerActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/**
	 * Order matches the names array in the first test: index 0 is Elementary and index 3 is
	 * Information. Each box holds its own txtBox.
	 */
	private static final int[] BOXES = { R.id.viewElementary, R.id.viewMiddle, R.id.viewHigh, R.id.viewInfor };

	@Test
	public void LauncherOpensMenuWithHeaderAndFourButtons() {
		Activity aMenu = Launch();
		assertTrue(aMenu instanceof MenuActivity);
		TextView aHeader = aMenu.findViewById(R.id.txtHeader);
		assertTrue(aHeader.isShown());
		assertEquals("Debate Timer", aHeader.getText().toString());
		String[] aNames = { "Elementary School", "Middle School", "High School", "Information" };
		for (int i = 0; i < 4; i++) {
			TextView aTxt = (TextView) Find(aMenu, BOXES[i], R.id.txtBox);
			assertTrue(aTxt.isShown());
			assertEquals(aNames[i], aTxt.getText().toString());
			// A typeface other than the default shows that the layout code set a custom font on
			// each label.
			assertNotEquals(Typeface.DEFAULT, aTxt.getTypeface());
		}
		// The info button is found by its generated id rather than an R.id, and its background
		// must come from btn_menu_infor.
		assertEquals(R.drawable.btn_menu_infor, shadowOf(aMenu.findViewById(ExternalApp.MENU_INFOR).getBackground()).getCreatedFromResId());
	}

	@Test
	public void AirModePopUpShowsOnlyWhenAirplaneModeIsOff() {
		Activity aMenu = Launch();
		View aPopUp = aMenu.findViewById(R.id.viewAirModePopUp);
		// Airplane mode starts off here, so the pop-up is up as soon as the menu opens.
		assertEquals(View.VISIBLE, aPopUp.getVisibility());
		// 팝업 아래 Elementary 버튼 자리를 누르면 팝업이 먹는다
		TouchElementary(aMenu);
		// A real touch is used instead of performClick so that the view on top, the pop-up, gets
		// the event. No started activity means the button never saw it.
		assertNull(shadowOf(aMenu).getNextStartedActivity());

		aMenu.findViewById(R.id.btnAirModeOK).performClick();
		assertEquals(View.INVISIBLE, aPopUp.getVisibility());
		TouchElementary(aMenu);
		assertEquals(TimerActivity.class.getName(), shadowOf(aMenu).getNextStartedActivity().getComponent().getClassName());

		// Turning airplane mode on before a fresh launch must keep the pop-up from showing. Not
		// VISIBLE accepts either INVISIBLE or GONE.
		Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		assertNotEquals(View.VISIBLE, Launch().findViewById(R.id.viewAirModePopUp).getVisibility());
	}

	/**
	 * Sends a down/up pair at the button's centre through the decor view, so hit-testing picks the
	 * receiver. For example, a button at (100, 200) that is 300 × 120 gets touched at (250, 260).
	 * Wait(0) then runs the click that the view posts to the main looper.
	 */
	private static void TouchElementary(Activity aMenu) {
		View aBtn = aMenu.findViewById(ExternalApp.MENU_ELEMENTARY);
		int[] aAt = new int[2];
		aBtn.getLocationInWindow(aAt);
		float aX = aAt[0] + aBtn.getWidth() / 2f, aY = aAt[1] + aBtn.getHeight() / 2f;
		long aNow = SystemClock.uptimeMillis();
		View aRoot = aMenu.getWindow().getDecorView();
		aRoot.dispatchTouchEvent(MotionEvent.obtain(aNow, aNow, MotionEvent.ACTION_DOWN, aX, aY, 0));
		aRoot.dispatchTouchEvent(MotionEvent.obtain(aNow, aNow + 50, MotionEvent.ACTION_UP, aX, aY, 0));
		Wait(0);
	}

	@Test
	public void MenuButtonsOpenTimerWithLevelOrInfo() {
		Activity aMenu = Launch();
		// Read after Launch(), since the ids are only set once the menu lays out its buttons.
		int[] aButtons = { ExternalApp.MENU_ELEMENTARY, ExternalApp.MENU_MIDDLE, ExternalApp.MENU_HIGH };
		String[] aLevels = { "Elementary School", "Middle School", "High School" };
		for (int i = 0; i < 3; i++) {
			View aBtn = aMenu.findViewById(aButtons[i]);
			aBtn.performClick();
			// Peek leaves the intent in place so that OpenNext can still take it and build the
			// timer.
			Intent aIntent = shadowOf(aMenu).peekNextStartedActivity();
			// The SchoolLevel extra carries the clicked button's view id, not an index.
			assertEquals(aBtn.getId(), aIntent.getIntExtra("SchoolLevel", -1));
			Activity aTimer = OpenNext(aMenu);
			assertTrue(aTimer instanceof TimerActivity);
			assertEquals(aLevels[i], ((TextView) aTimer.findViewById(R.id.txtHeader)).getText().toString());
		}
		aMenu.findViewById(ExternalApp.MENU_INFOR).performClick();
		assertTrue(OpenNext(aMenu) instanceof InfoActivity);
	}

	@Test
	public void SecondBackPressWithinTwoSecondsCloses() {
		Activity aMenu = Launch();
		PressBack(aMenu);
		assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(aMenu.isFinishing());
		// 1500 ms falls inside the two-second window, so the second press finishes the menu.
		Wait(1500);
		PressBack(aMenu);
		assertTrue(aMenu.isFinishing());

		// 2초가 지나면 처음부터 다시 센다
		aMenu = Launch();
		PressBack(aMenu);
		// 2500 ms is past the window. shownToastCount spans both launches in this test, so the 2
		// and 3 include the first launch's toast, and no late press closes the menu.
		Wait(2500);
		PressBack(aMenu);
		assertFalse(aMenu.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		PressBack(aMenu);
		assertEquals(3, ShadowToast.shownToastCount());
		assertFalse(aMenu.isFinishing());
	}

	@Test
	public void InfoScreenBackButtonOpensMenuAndBackKeyLeaves() {
		Activity aMenu = Launch();
		aMenu.findViewById(ExternalApp.MENU_INFOR).performClick();
		Activity aInfo = OpenNext(aMenu);
		assertEquals("Information", ((TextView) aInfo.findViewById(R.id.txtHeader)).getText().toString());
		View aBack = aInfo.findViewById(R.id.btnBack);
		assertTrue(aBack.isShown());
		// The on-screen back button opens a new MenuActivity rather than just finishing.
		aBack.performClick();
		aMenu = OpenNext(aInfo);
		assertTrue(aMenu instanceof MenuActivity);

		aMenu.findViewById(ExternalApp.MENU_INFOR).performClick();
		aInfo = OpenNext(aMenu);
		// The hardware back key instead hides btnBack and finishes the info screen.
		PressBack(aInfo);
		assertEquals(View.INVISIBLE, aInfo.findViewById(R.id.btnBack).getVisibility());
		assertTrue(aInfo.isFinishing());
	}
}
