package kr.co.renbedor.www.ytnhufsdebatetimer;

import android.view.View;

/**
 * 앱 전체에서 함께 쓰는 값을 모아둔 클래스 입니다.
 */
public class ExternalApp {

	// 메뉴 버튼의 id, MenuActivity.LayoutInit 에서 채워진다 (SchoolLevel 로 TimerActivity 에 전달)
	public static int MENU_ELEMENTARY = 0;
	public static int MENU_MIDDLE = 0;
	public static int MENU_HIGH = 0;
	public static int MENU_INFOR = 0;

	// 다음에 줄 View id, aapt 가 만든 0x7f...... id 와 겹치지 않는다
	private static int mNextViewId = 1;

	/**
	 * View 에 앱 안에서 겹치지 않는 새 id 를 준다
	 * @param aView
	 */
	public static synchronized void GenerateViewId(View aView) {
		aView.setId(mNextViewId++);
	}
}
