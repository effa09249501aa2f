package kr.co.renbedor.www.ytnhufsdebatetimer.hptop_lib;

import java.util.HashMap;
import java.util.Map;

/**
 * This class use to store 'TimerActivity' Member Data
 */
public class TTimerInfoData {
	// Time Progress Second value
	public int mBaseSecond;
	public int mProgressSecond;
	// Time Display Dictionary, Key-value : REMAIN, ELAPSED
	public Map<String, String> mDicMinSec = new HashMap<String, String>();
	// Time Status Number Code
	public int mTimeStatus;
	// 타이머의 Run횟수 제어용 키
	public int mCount;
	// Sound Manager Permission for repeat
	public boolean mSndRepeat;
	// Time Circle Progress value
	public double mCircleCount;
	// 사용자 레벨
	public int mUserLevel = 100;
	// Time Level
	public int mTimeLevel = 104;
	// Time 컬러 모드
	public int mTimeColor = 117;
	// 타이머 디스플레이 타입
	public int mTimeDisplay = 111;
	// 원모드 progressCircle 그려줄떄 사용할 포지션
	public float mCurrentPos=0;
	// 원모드 progressCircle 그려줄떄 사용할 색상
	public String mRoundColor = "#FF558422";
	// 마지막 경고 Round 표시 여부
	public boolean mIsRoundRed = false;
	
	
	/**
	 * TTimerInfoData Constructor
	 * (Default Value need to reset)
	 */
	public TTimerInfoData() {
		// Only the counters are reset; the level, display, color and circle fields keep their
		// declared defaults.
		mBaseSecond = 0;
		mProgressSecond = 0;
		mTimeStatus = 113;
		mCount = 0;
		mCircleCount = 0;
		mSndRepeat = false;
		
	}
	
	/**
     * Data Backup
     */
	public void SetData(int aUserLevel,
                        int aTimeLevel,
                        int aTimeDisplay,
                        int aTimeStatus,
                        int aTimeColor,
                        
                        int aBaseSecond,
                        int aProgressSecond,
                        Map<String, String> aDicMinSec,
                        int aCount,
						double aCircleCount,
                        boolean aSndRepeat, float aCurrentPos, String aRoundColor, boolean isRoundRed) {
		this.mUserLevel = aUserLevel;
		this.mTimeLevel = aTimeLevel;
		this.mTimeDisplay = aTimeDisplay;
		this.mTimeStatus = aTimeStatus;
		this.mTimeColor = aTimeColor;
		
		this.mBaseSecond = aBaseSecond;
		this.mProgressSecond = aProgressSecond;
		this.mDicMinSec.put("ELAPSED", aDicMinSec.get("ELAPSED"));
		this.mDicMinSec.put("REMAIN", aDicMinSec.get("REMAIN"));
		this.mCount = aCount;
		this.mCircleCount = aCircleCount;
		this.mSndRepeat = aSndRepeat;
		this.mCurrentPos = aCurrentPos;
		this.mRoundColor = aRoundColor;
		this.mIsRoundRed = isRoundRed;
	}
	
	/**
     * Timer Reset
     */
	public void SetReset(){
		// Level, display, color and the circle position, color and red flag are left as they are.
		this.mTimeStatus = 113;
		this.mBaseSecond = 0;
		this.mProgressSecond = 0;
	    this.mCount = 0;
	    this.mCircleCount = 0;
	    this.mSndRepeat = false;
	}
}
