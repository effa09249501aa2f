/*
 * Robolectric tests for the timer screen, each reached the way a user does: launch the menu, then
 * click a school button. Time moves only when Wait or Seconds advances the main looper's clock, so
 * every tick and bell below happens at an exact, repeatable second. The tests cover the start time
 * per level, start/pause/resume/reset, the remain/elapsed toggle, per-slot saved state, bells and
 * ring colour, each level's bell schedule, and when the screen may be left. The two bell players
 * are private fields read by reflection. The lengths AppLauncher registers for them make isPlaying
 * and getCurrentPosition follow the fake clock.
 */
package kr.co.renbedor.www.ytnhufsdebatetimer;

import static kr.co.renbedor.www.ytnhufsdebatetimer.AppLauncher.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import kr.co.renbedor.www.ytnhufsdebatetimer.hptop_lib.TTimerCircleView;
import kr.co.renbedor.www.ytnhufsdebatetimer.ui.MenuActivity;
import kr.co.renbedor.www.ytnhufsdebatetimer.ui.TimerActivity;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

	/**
	 * Index 0 to 7 holds slots 1 to 8; PickSlot subtracts 1.
	 */
	private static final int[] SLOTS = { R.id.viewTopBtn1, R.id.viewTopBtn2, R.id.viewTopBtn3, R.id.viewTopBtn4,
			R.id.viewTopBtn5, R.id.viewTopBtn6, R.id.viewTopBtn7, R.id.viewTopBtn8 };

	/** 메뉴에서 학교 버튼(0 = 초, 1 = 중, 2 = 고)을 눌러 타이머를 연다 */
	private static Activity OpenTimer(int aLevel) {
		Activity aMenu = Launch();
		int[] aButtons = { ExternalApp.MENU_ELEMENTARY, ExternalApp.MENU_MIDDLE, ExternalApp.MENU_HIGH };
		aMenu.findViewById(aButtons[aLevel]).performClick();
		return OpenNext(aMenu);
	}

	private static String Text(Activity aTimer, int aId) {
		return ((TextView) aTimer.findViewById(aId)).getText().toString();
	}

	private static void Press(Activity aTimer, int aId) {
		aTimer.findViewById(aId).performClick();
	}

	/** 슬롯 번호 1 ~ 8 */
	private static void PickSlot(Activity aTimer, int aSlot) {
		// Each slot box has a btnOff to select it and a btnOn that shows once it is selected.
		Find(aTimer, SLOTS[aSlot - 1], R.id.btnOff).performClick();
	}

	private static TTimerCircleView Ring(Activity aTimer) {
		return aTimer.findViewById(R.id.timerCircleView);
	}

	private static AudioManager Audio() {
		return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
	}

	@Test
	public void TimerStartsPausesResumesAndResets() {
		String[] aLevels = { "Elementary School", "Middle School", "High School" };
		String[] aStarts = { "04:00", "06:00", "08:00" };
		for (int i = 0; i < 3; i++) {
			Activity aTimer = OpenTimer(i);
			assertEquals(aLevels[i], Text(aTimer, R.id.txtHeader));
			assertEquals(aStarts[i], Text(aTimer, R.id.txtTimerRemain));
		}
		// Opening a timer raises the music stream to its maximum.
		assertEquals(Audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC), Audio().getStreamVolume(AudioManager.STREAM_MUSIC));

		Activity aTimer = OpenTimer(0);
		Press(aTimer, R.id.btnStartPauseResume);
		assertEquals("Pause", Text(aTimer, R.id.btnStartPauseResume));
		// The first tick lands at exactly 1000 ms: at 999 ms the display still shows the start
		// value.
		Wait(999);
		assertEquals("04:00", Text(aTimer, R.id.txtTimerRemain));
		Wait(1);
		assertEquals("03:59", Text(aTimer, R.id.txtTimerRemain));
		assertEquals("00:01", Text(aTimer, R.id.txtTimerElapsed));
		// 1.5 equals 360 × 1 / 240, and the later 15 equals 360 × 10 / 240. In these cases the
		// ring position is elapsed seconds as a share of the 240-second round, in degrees.
		assertEquals(1.5f, Ring(aTimer).getCurrentPos(), 0);

		Press(aTimer, R.id.btnStartPauseResume);
		assertEquals("Resume", Text(aTimer, R.id.btnStartPauseResume));
		// While paused, three seconds pass without changing the remaining time.
		Seconds(3);
		assertEquals("03:59", Text(aTimer, R.id.txtTimerRemain));
		Press(aTimer, R.id.btnStartPauseResume);
		assertEquals("Pause", Text(aTimer, R.id.btnStartPauseResume));
		Seconds(1);
		assertEquals("03:58", Text(aTimer, R.id.txtTimerRemain));

		// Reset restores Start, the full time and ring position 0. The elapsed time staying 00:00
		// two seconds later shows no tick is left running.
		Press(aTimer, R.id.btnReset);
		assertEquals("Start", Text(aTimer, R.id.btnStartPauseResume));
		assertEquals("04:00", Text(aTimer, R.id.txtTimerRemain));
		assertEquals(0f, Ring(aTimer).getCurrentPos(), 0);
		Seconds(2);
		assertEquals("00:00", Text(aTimer, R.id.txtTimerElapsed));
	}

	@Test
	public void TimeAreaSwitchesRemainAndElapsed() {
		Activity aTimer = OpenTimer(0);
		View aRemain = aTimer.findViewById(R.id.viewTimeRemain), aElapsed = aTimer.findViewById(R.id.viewTimeElapsed);
		// Each tap on viewTimeBG swaps which of the remain and elapsed views is visible.
		Press(aTimer, R.id.viewTimeBG);
		assertEquals(View.VISIBLE, aElapsed.getVisibility());
		assertEquals(View.INVISIBLE, aRemain.getVisibility());
		Press(aTimer, R.id.viewTimeBG);
		assertEquals(View.INVISIBLE, aElapsed.getVisibility());
		assertEquals(View.VISIBLE, aRemain.getVisibility());
	}

	@Test
	public void SlotsKeepPausedTimeAndDoNotSwitchWhileRunning() {
		Activity aTimer = OpenTimer(0);
		Press(aTimer, R.id.btnStartPauseResume);
		Seconds(10);
		Press(aTimer, R.id.btnStartPauseResume);

		// Picking slot 2 while slot 1 is paused at 10 s gives a fresh 04:00 round in Start state.
		// Only the picked slot's btnOn shows.
		PickSlot(aTimer, 2);
		Button aOn = (Button) Find(aTimer, R.id.viewTopBtn2, R.id.btnOn);
		assertEquals(View.VISIBLE, aOn.getVisibility());
		assertEquals(R.drawable.btn_list_02_on, shadowOf(aOn.getBackground()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, Find(aTimer, R.id.viewTopBtn1, R.id.btnOn).getVisibility());
		assertEquals("04:00", Text(aTimer, R.id.txtTimerRemain));
		assertEquals("Start", Text(aTimer, R.id.btnStartPauseResume));

		PickSlot(aTimer, 1);
		// Going back to slot 1 restores its saved paused state: 240 − 10 = 230 s is 03:50, and the
		// button reads Resume.
		assertEquals("03:50", Text(aTimer, R.id.txtTimerRemain));
		assertEquals("Resume", Text(aTimer, R.id.btnStartPauseResume));
		assertEquals(15f, Ring(aTimer).getCurrentPos(), 0);

		Press(aTimer, R.id.btnStartPauseResume);
		// While the timer runs, picking another slot is ignored: slot 7's btnOn stays hidden and
		// the time is unchanged.
		PickSlot(aTimer, 7);
		assertEquals(View.INVISIBLE, Find(aTimer, R.id.viewTopBtn7, R.id.btnOn).getVisibility());
		assertEquals("03:50", Text(aTimer, R.id.txtTimerRemain));

		// 멈춘(Reset) 슬롯은 새로 시작한다
		Press(aTimer, R.id.btnReset);
		// Slot 7 is one of the short slots, 3 minutes at this level. Slot 1 was reset, so it shows
		// a new 04:00 with Start.
		PickSlot(aTimer, 7);
		assertEquals("03:00", Text(aTimer, R.id.txtTimerRemain));
		PickSlot(aTimer, 1);
		assertEquals("04:00", Text(aTimer, R.id.txtTimerRemain));
		assertEquals("Start", Text(aTimer, R.id.btnStartPauseResume));
	}

	@Test
	public void BellsRingRingTurnsRedAndBlinksAndBel1Repeats() {
		Activity aTimer = OpenTimer(0);
		MediaPlayer aBel1 = ReflectionHelpers.getField(aTimer, "mSndPlayer1");
		MediaPlayer aBel2 = ReflectionHelpers.getField(aTimer, "mSndPlayer2");
		TTimerCircleView aRing = Ring(aTimer);
		Press(aTimer, R.id.btnStartPauseResume);
		// At 240 s (00:00 remaining) bel2 rings, but the ring only turns red one tick later.
		Seconds(240);
		assertTrue(aBel2.isPlaying());
		assertFalse(aRing.getIsRoundRed());
		Seconds(1);
		assertTrue(aRing.getIsRoundRed());
		assertEquals("#FFFF0000", aRing.getRoundColor());

		Seconds(29);
		// 270 s is 30 s over time, and bel1 rings.
		assertTrue(aBel1.isPlaying());
		assertEquals("-00:30", Text(aTimer, R.id.txtTimerRemain));
		Seconds(1);
		// From here the colour alternates every second: 272 differs from 271, and 273 matches 271
		// again.
		String aBlink = aRing.getRoundColor();
		Seconds(1);
		assertNotEquals(aBlink, aRing.getRoundColor());
		Seconds(1);
		assertEquals(aBlink, aRing.getRoundColor());
		// bel1 은 멈출 때까지 되풀이한다
		Seconds(10);
		// bel1 is 2000 ms long, so it still playing 10 s later shows it repeats. Pausing stops it.
		assertTrue(aBel1.isPlaying());
		Press(aTimer, R.id.btnStartPauseResume);
		Seconds(3);
		assertFalse(aBel1.isPlaying());
	}

	@Test
	public void BellScheduleOfEachLevelAndSlot() {
		// Across these cases, bel2 marks the end of the base time and bel1 rings 60 s before it
		// and 30 s after it. The slots tested from 1 to 6 add a bel1 at 60 s. The last argument is
		// one second past the last expected bell.
		assertEquals("1@60 1@180 2@240 1@270", Bells(0, 1, 271));
		assertEquals("1@120 2@180 1@210", Bells(0, 7, 211));
		assertEquals("1@60 1@300 2@360 1@390", Bells(1, 2, 391));
		assertEquals("1@120 2@180 1@210", Bells(1, 8, 211));
		assertEquals("1@60 1@420 2@480 1@510", Bells(2, 6, 511));
		assertEquals("1@180 2@240 1@270", Bells(2, 7, 271));
	}

	/** 초마다 새로 울린 종: "1@60" 은 경과 1:00 에 bel1 */
	private static String Bells(int aLevel, int aSlot, int aSeconds) {
		Activity aTimer = OpenTimer(aLevel);
		MediaPlayer aBel1 = ReflectionHelpers.getField(aTimer, "mSndPlayer1");
		MediaPlayer aBel2 = ReflectionHelpers.getField(aTimer, "mSndPlayer2");
		PickSlot(aTimer, aSlot);
		Press(aTimer, R.id.btnStartPauseResume);
		StringBuilder aRung = new StringBuilder();
		// A bell counts as newly rung when it is playing and less than 1000 ms in. For example,
		// bel1 started at 60 is at position 0 on sample 60 and 1000 on sample 61, so it is listed
		// once. Stopping one second after the last bell keeps bel1's repeats out of the string.
		for (int s = 1; s <= aSeconds; s++) {
			Seconds(1);
			if (aBel1.isPlaying() && aBel1.getCurrentPosition() < 1000) aRung.append(" 1@").append(s);
			if (aBel2.isPlaying() && aBel2.getCurrentPosition() < 1000) aRung.append(" 2@").append(s);
		}
		return aRung.toString().trim();
	}

	@Test
	public void LeavingTimerOnlyWhenNotRunning() {
		// The volume is set to 5 first so that restoring it on exit can be checked against the
		// raised maximum.
		Audio().setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		Activity aTimer = OpenTimer(2);
		Press(aTimer, R.id.btnStartPauseResume);
		Seconds(1);
		// While running, neither the on-screen back button nor the back key leaves: each shows a
		// toast, giving 2 in all.
		Press(aTimer, R.id.btnBack);
		assertEquals("Timer is currently running.", ShadowToast.getTextOfLatestToast());
		PressBack(aTimer);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(aTimer.isFinishing());

		Press(aTimer, R.id.btnStartPauseResume);
		// Once paused, leaving resets the display to the full 08:00, puts the volume back to 5 and
		// opens MenuActivity.
		Press(aTimer, R.id.btnBack);
		assertTrue(aTimer.isFinishing());
		assertEquals("08:00", Text(aTimer, R.id.txtTimerRemain));
		assertEquals(5, Audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(OpenNext(aTimer) instanceof MenuActivity);

		aTimer = OpenTimer(2);
		assertEquals(15, Audio().getStreamVolume(AudioManager.STREAM_MUSIC));
		// The back key also restores the saved volume when it closes the screen.
		PressBack(aTimer);
		assertTrue(aTimer.isFinishing());
		assertEquals(5, Audio().getStreamVolume(AudioManager.STREAM_MUSIC));

		// 시스템이 도는 타이머 화면을 없애면 tick 도 멈춘다
		Activity aMenu = Launch();
		aMenu.findViewById(ExternalApp.MENU_ELEMENTARY).performClick();
		// Built through a controller so that the system's pause/stop/destroy can be driven
		// directly. After destroy the display stays at 03:59 for 5 more seconds, showing the tick
		// stopped.
		ActivityController<TimerActivity> aGone = Robolectric.buildActivity(TimerActivity.class, shadowOf(aMenu).getNextStartedActivity()).setup();
		Press(aGone.get(), R.id.btnStartPauseResume);
		Seconds(1);
		aGone.pause().stop().destroy();
		Seconds(5);
		assertEquals("03:59", Text(aGone.get(), R.id.txtTimerRemain));
	}
}
