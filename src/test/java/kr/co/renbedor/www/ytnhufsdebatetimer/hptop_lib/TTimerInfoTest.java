/*
 * Plain JUnit checks of TTimerInfo without Android. They build it from a level code and a slot
 * code, then read mBaseSecond and the "REMAIN" and "ELAPSED" strings that CalculateMinSec derives
 * from mProgressSecond.
 */
package kr.co.renbedor.www.ytnhufsdebatetimer.hptop_lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TTimerInfoTest {

	@Test
	public void BaseTimeByUserLevelAndSlot() {
		// 100 = 초, 101 = 중, 102 = 고 / 슬롯 1 ~ 8 = 103 ~ 110, 마지막 두 슬롯이 짧다
		int[][] aMinutes = { { 4, 4, 4, 4, 4, 4, 3, 3 }, { 6, 6, 6, 6, 6, 6, 3, 3 }, { 8, 8, 8, 8, 8, 8, 4, 4 } };
		for (int aLevel = 0; aLevel < 3; aLevel++) {
			for (int aSlot = 0; aSlot < 8; aSlot++) {
				TTimerInfo aInfo = new TTimerInfo(100 + aLevel, 103 + aSlot);
				// The base time in seconds is the table's minutes × 60, and the new display starts
				// at the full time with 00:00 elapsed.
				assertEquals(aMinutes[aLevel][aSlot] * 60, aInfo.mBaseSecond);
				assertEquals(String.format("%02d:00", aMinutes[aLevel][aSlot]), aInfo.mDicMinSec.get("REMAIN"));
				assertEquals("00:00", aInfo.mDicMinSec.get("ELAPSED"));
			}
		}
	}

	@Test
	public void RemainAndElapsedDisplay() {
		TTimerInfo aInfo = new TTimerInfo(100, 103);
		// Base 240 s: 75 s in leaves 165 s (02:45); past 240 s the remaining time turns negative,
		// so 270 gives -00:30 and 315 gives -01:15.
		assertDisplay(aInfo, 75, "02:45", "01:15");
		assertDisplay(aInfo, 270, "-00:30", "04:30");
		assertDisplay(aInfo, 315, "-01:15", "05:15");
		// 넓은 값: 999:00 을 넘으면 분만, 더 넘으면 Number Over!!
		aInfo.mBaseSecond = 0;
		// With base 0, 60000 s is 1000 minutes, shown as minutes only. 600000 s (10000 minutes)
		// gives Number Over!! on both sides.
		assertDisplay(aInfo, 60000, "-1000", "1000");
		assertDisplay(aInfo, 600000, "Number Over!!", "Number Over!!");
	}

	private static void assertDisplay(TTimerInfo aInfo, int aProgress, String aRemain, String aElapsed) {
		aInfo.mProgressSecond = aProgress;
		aInfo.CalculateMinSec();
		assertEquals(aRemain, aInfo.mDicMinSec.get("REMAIN"));
		assertEquals(aElapsed, aInfo.mDicMinSec.get("ELAPSED"));
	}
}
