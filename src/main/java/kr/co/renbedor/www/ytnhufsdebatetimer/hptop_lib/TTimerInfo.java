package kr.co.renbedor.www.ytnhufsdebatetimer.hptop_lib;

import java.util.HashMap;
import java.util.Map;

/**
 * This class use to show 'TimerActivity' section data
 */
public class TTimerInfo {

	// Time Status Number Code
	public int mTimeStatus = 113;
	// Time Display Dictionary, Key-value : REMAIN, ELAPSED
	public Map<String, String> mDicMinSec = new HashMap<String, String>();
	// Base Time Value(Second)[Use like Max value, mBaseSecond - mProgressSecond = RemainTime ]
	public int   mBaseSecond     = 0;
	// Progress Time Value(Second)
	public int   mProgressSecond = 0;
	// Run This Mode Counter
	public int   mCount = 0;
	// Progress bar's Circle CountConter
	public double   mCircleCount = 0;
	// Sound Manager Permission for repeat
	public boolean mSndRepeat = false;
	
	// 사용자 레벨
	public int mUserLevel = 100;
	// User Mode that matched to mUserLevel
	public int mTimeLevel = 104;
	// Time 컬러 모드
	public int mTimeColor = 117;
	// 타이머 디스플레이 타입
	public int mTimeDisplay = 111;

    /**
     * 생성자
     */
    public TTimerInfo() {
    	// 초기화
    	mUserLevel = 100;
    	// Uses 103, not the field default 104; mTimeStatus and mTimeColor keep their declared
    	// defaults.
    	mTimeLevel = 103;
		mTimeDisplay = 111;
		
		SetTimeLevelToSecond();
    }
	
	/**
     * 초기화
     */
    public TTimerInfo(int UserLevel, int TimeLevel) {
    	// Unlike the no-arg constructor, this also resets status, color, counters and the repeat
    	// flag.
    	SetInit(UserLevel, TimeLevel);
    }
	
	public void SetInit(int UserLevel, int TimeLevel)
    {
    	mUserLevel   = UserLevel;
    	mTimeLevel   = TimeLevel;
    	mTimeDisplay = 111;
    	mTimeStatus  = 113;
    	mTimeColor   = 117;
    	mCount        = 0;
    	mCircleCount  = 0;
    	mSndRepeat = false;
    	
    	SetTimeLevelToSecond();
    }
    
    /**
     * Time Level에 해당하는 초로 설정합니다.
     */
    private void SetTimeLevelToSecond()
    {
        // Stays 0 for any level pair not listed, so the base is 0 and REMAIN starts at 00:00 and
        // goes negative at once.
        int aSec = 0;
        
        // Time    변수에 초(Second) 값을 넣어준다
        switch (mTimeLevel)
        {
        case 103:
        case 104:
        case 105:
        case 106:
        case 107:
        case 108:
        {
        	// 시간은 사용자 레벨에 따라 분리됨
        	switch (mUserLevel)
            {
	        	case 100:
	        		aSec = 240; // 60 * 4
	                break;
	        	case 101:
	        		aSec = 360; // 60 * 6
	                break;
	        	case 102:
	        		aSec = 480; // 60 * 8
	                break;
            }
        	
        } break;
        
        case 109:
        case 110:
        {
        	// 시간은 사용자 레벨에 따라 분리됨
        	switch (mUserLevel)
            {
	        	case 100:
	        	case 101:
	        		aSec = 180; // 60 * 3
	                break;
	        	case 102:
	        		aSec = 240; // 60 * 4
	                break;
            }
        	
        } break;
        }
        
        // Every level change restarts progress and rebuilds both display strings.
        mBaseSecond     = aSec;
        mProgressSecond = 0;
        
        CalculateMinSec();
    }
    
    /**
     * Display Timer Updating
     */
    public void CalculateMinSec()
    {
        int aMin = 0;
        int aSec = 0;
        int aRemain = 0;
        //남은 시간
        aRemain = mBaseSecond - mProgressSecond;
        
        aMin = (aRemain) / 60;  //계산 시간(초를 분으로) - 분
        aSec = (aRemain) % 60;  //계산 시간(초를 분으로) - 초
        
        if(aRemain < 0){
            // Integer division truncates toward zero, so for a negative remain both parts are
            // negative. With -75, aMin is -1 and aSec is -15, which are negated to print "-01:15".
            aMin = -(aMin);
            aSec = -(aSec);
	        // 5940 s is 99:00, 59940 s is 999:00, and 59940*10 = 599400 s is 9990:00. Each band
	        // widens the minute field.
	        if(Math.abs(aRemain) > 59940*10){
	            mDicMinSec.put("REMAIN", "Number Over!!");
	        }else if(Math.abs(aRemain) > 59940){
	            mDicMinSec.put("REMAIN", String.format("-%04d", aMin));
	        }else if(Math.abs(aRemain) > 5940){
                mDicMinSec.put("REMAIN", String.format("-%03d:%02d", aMin,aSec));
            }else{
                mDicMinSec.put("REMAIN", String.format("-%02d:%02d", aMin,aSec));
            }
        }else if(aRemain > 59940*10){
            mDicMinSec.put("REMAIN", "Number Over!!");
        }else if(aRemain > 59940){
            // Above 999:00 only minutes are shown, e.g. 60000 s gives "1000".
            mDicMinSec.put("REMAIN", String.format("%04d", aMin));
        }else if(aRemain > 5940){
            mDicMinSec.put("REMAIN", String.format("%03d:%02d", aMin,aSec));
        }else{
            mDicMinSec.put("REMAIN", String.format("%02d:%02d", aMin,aSec));
        }
                
        aRemain = mProgressSecond; // 전역변수 이므로 있어도 되고 안 있어도 되고... 코드를 보기 쉽게 하기 위해서...
        
        aMin = (aRemain) / 60;  //계산 시간(초를 분으로) - 분
        aSec = (aRemain) % 60;  //계산 시간(초를 분으로) - 초
        
        // This limit is 599940, while REMAIN uses 599400.
        if(mProgressSecond > 599940){
            mDicMinSec.put("ELAPSED", "Number Over!!");
        }else if(mProgressSecond > 59940){
            mDicMinSec.put("ELAPSED", String.format("%04d", aMin));
        }else if(mProgressSecond > 5940){
            mDicMinSec.put("ELAPSED", String.format("%03d:%02d", aMin,aSec));
        }else{
            mDicMinSec.put("ELAPSED", String.format("%02d:%02d", aMin,aSec));
        }
    }
}
