package kr.co.renbedor.www.ytnhufsdebatetimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * 테스트 도우미: Android 처럼 AndroidManifest.xml 의 launcher 로 앱을 띄우고, 화면이 연 다음 화면을 연다
 */
public class AppLauncher {

	public static Activity Launch() {
		Application aApp = RuntimeEnvironment.getApplication();
		return Open(aApp.getPackageManager().getLaunchIntentForPackage(aApp.getPackageName()));
	}

	/** aFrom 이 마지막으로 startActivity 한 화면 */
	public static Activity OpenNext(Activity aFrom) {
		return Open(shadowOf(aFrom).getNextStartedActivity());
	}

	private static Activity Open(Intent aIntent) {
		// bel1, bel2 의 실제 길이(ms): ShadowMediaPlayer 는 소리를 재생하지 않고 길이만큼 시간을 보낸다
		Tone(R.raw.bel1, 2000);
		Tone(R.raw.bel2, 1000);
		try {
			Class<? extends Activity> aClass = Class.forName(aIntent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(aClass, aIntent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void Tone(int aRes, int aLength) {
		String aPath = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + aRes;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(aPath), new ShadowMediaPlayer.MediaInfo(aLength, 0));
	}

	public static View Find(Activity aActivity, int aBox, int aId) {
		return aActivity.findViewById(aBox).findViewById(aId);
	}

	public static void PressBack(Activity aActivity) {
		aActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		aActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public static void Wait(long aMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(aMillis));
	}

	/** 타이머의 1초 tick 을 aCount 번 기다린다: 화면을 그릴 때마다 시계가 조금씩 더 가므로 1초씩 나눠 기다린다 */
	public static void Seconds(int aCount) {
		for (int i = 0; i < aCount; i++) Wait(1000);
	}
}
