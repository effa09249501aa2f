/*
 * Runs a debate speech timer for one of eight selectable slots. It counts seconds, draws progress
 * on a circle view and rings two bell sounds at thresholds that depend on school level and slot. A
 * click on the start button sets mTimerInfo to a running status and posts a message to mHandler,
 * which reposts itself every second and calls UpdateTimer. UpdateTimer runs NoticeTimeLimit,
 * advances the circle and redraws the minute/second text through DrawTimeText and TimeText.
 * Pausing removes the pending message, and switching slots saves a paused timer into mTimerInfoes
 * so it can be restored later.
 */
package kr.co.renbedor.www.ytnhufsdebatetimer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.renbedor.www.ytnhufsdebatetimer.BaseActivity;
import kr.co.renbedor.www.ytnhufsdebatetimer.ExternalApp;
import kr.co.renbedor.www.ytnhufsdebatetimer.R;
import kr.co.renbedor.www.ytnhufsdebatetimer.hptop_lib.TTimerCircleView;
import kr.co.renbedor.www.ytnhufsdebatetimer.hptop_lib.TTimerInfo;
import kr.co.renbedor.www.ytnhufsdebatetimer.hptop_lib.TTimerInfoData;

/**
 * mTimerInfo.mTimeStatus holds the stopped, running or paused state; the two running codes 114 and
 * 116 lead to the same behaviour in every check below.
 */
public class TimerActivity extends BaseActivity {

	Button mBtnBack;
	private View				mElapsedBG;	
	private View				mRemainBG;

	private TextView			mTimerElapsed;
	private TextView			mTimerRemain;
	private TextView			mTimerElapsed2;
	private TextView			mTimerRemain2;

	/**
	 * Its label (Start, Pause or Resume) is kept in step with mTimeStatus by the click handler,
	 * Reset and slot switching.
	 */
	private Button				mStartPauseResume;
	private Button				mReset;
	/**
	 * mSndPlayer1 plays bel1 and is the only player with the completion listener, so only bel1 can
	 * loop; mSndPlayer2 plays bel2 once per call.
	 */
	private MediaPlayer mSndPlayer1;
	private MediaPlayer mSndPlayer2;

	private int					mTestSecond = 0;
	
	/**
	 * Read from the SchoolLevel intent extra and compared against ExternalApp.MENU_ELEMENTARY and
	 * MENU_MIDDLE; any other value is treated as high school.
	 */
	private int					mSchoolLevel = 0;
	private TTimerCircleView  	mAniCircle;
	
	/**
	 * One saved state per top slot, index 0 to 7; a slot is restored on selection only while its
	 * saved mTimeStatus is 115.
	 */
	private TTimerInfoData[] mTimerInfoes = { new TTimerInfoData(), new TTimerInfoData(),  new TTimerInfoData(), new TTimerInfoData(),
			   								new TTimerInfoData(), new TTimerInfoData(),  new TTimerInfoData(), new TTimerInfoData() 		};
    /**
     * The live timer for the slot currently shown; slot data is copied into and out of it field by
     * field rather than swapped.
     */
    private TTimerInfo       mTimerInfo = new TTimerInfo();		
    private int              mCurrentAudio = 0;
   
    // skips the timer update on the first tick after start or resume
    private boolean 	 	 mRestOneSec = false;
    
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * and every tick runs on that thread.
     */
    Handler mHandler = new Handler()
    {
		@Override
		public void handleMessage(Message msg) 
		{
			// 113 = timer stop, 115 = timer pause, 116 = timer run
			if(mTimerInfo.mTimeStatus == 115 || mTimerInfo.mTimeStatus == 113) return;
			
			// mRestOneSec is set only after the first pass, so the message sent at once by start
			// or resume just schedules the next one. For example, pressing Start at t=0 gives the
			// first count at t=1.
			if(mRestOneSec)
				UpdateTimer();
			
			// Each pass reposts exactly one delayed message; pause, Reset and exit remove it with
			// removeMessages(0), which ends the chain.
			mHandler.sendEmptyMessageDelayed(0, 1000);
			mRestOneSec = true;
		}
    };
	View.OnClickListener ButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
{
			switch(v.getId())
			{
			case R.id.btnStartPauseResume:
					// 113 = timer stop, 114 = timer run, 115 = timer pause, 116 = timer run (resumed)
					switch(mTimerInfo.mTimeStatus)
					{
					// Start leaves mRestOneSec alone and relies on Reset and LayoutTopButtonInit
					// having left it false, so the first tick is skipped.
					case 113: //Start
					{
						mTimerInfo.mTimeStatus = 114;
						((Button) v).setText("Pause");
						
						// 타이머가 시작하는 시점에서 
						// 지속적으로 전송된다.(1초마다)
						
						mHandler.sendEmptyMessage(0);
					}
						break;
					// Removing the queued message halts counting; a bell that is already playing
					// is not stopped here.
					case 114: //Pause
					{
						mTimerInfo.mTimeStatus = 115;
						((Button) v).setText("Resume");
						mHandler.removeMessages(0);
					}
						break;						
					case 115: //Resume
					{
						// Clearing the flag makes resume skip one tick as start does, so the first
						// count after resuming comes a full second later.
						mRestOneSec = false;
						mTimerInfo.mTimeStatus = 116;
						((Button) v).setText("Pause");
						mHandler.sendEmptyMessage(0);
						
						// mSndRepeat is still set unless the completion listener cleared it when
						// bel1 ended during a stop or pause. In that case bel1 restarts here and
						// keeps looping through the listener, because the status is now 116.
						if(mTimerInfo.mSndRepeat)
							PlaySound(R.raw.bel1);
					}
						break;
					case 116: //Pause2
					{
						mTimerInfo.mTimeStatus = 115;
						((Button) v).setText("Resume");
						mHandler.removeMessages(0);
					}
						break;
					}
				break;
			// Reset is accepted in any status, including while the timer is running.
			case R.id.btnReset:
					Reset();
				break;
			}
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	setContentView(R.layout.timer_activity);
    	
    	// Keeps the display awake while the timer screen is open; onDestroy clears the flag.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	    	
        // Get root volume
    	AudioManager aAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    	// Saved so the two exit paths and onDestroy can write it back.
    	mCurrentAudio = aAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
    	
    	//set timer sound to max volume
 		aAudio.setStreamVolume(AudioManager.STREAM_MUSIC, aAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    	
		// MediaPlayer.create returns prepared players, so PlaySound can call start() directly;
		// both are released in onDestroy.
		mSndPlayer1 = MediaPlayer.create(this, R.raw.bel1);
		mSndPlayer1.setOnCompletionListener(CompleteListener);
		mSndPlayer2 = MediaPlayer.create(this, R.raw.bel2);
		
    	// The launching intent has to carry extras; getInt returns 0 when the SchoolLevel key is
    	// absent.
    	mSchoolLevel = this.getIntent().getExtras().getInt("SchoolLevel");
				
        mAniCircle = (TTimerCircleView)findViewById(R.id.timerCircleView);
        Typeface aType = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");

        TextView aHeader = (TextView) findViewById(R.id.txtHeader);
        aHeader.setTypeface(aType);

        mElapsedBG = findViewById(R.id.viewTimeElapsed);
        mRemainBG = findViewById(R.id.viewTimeRemain);
        
        mTimerElapsed = (TextView)findViewById(R.id.txtTimerElapsed);      
        mTimerRemain  = (TextView)findViewById(R.id.txtTimerRemain);
        mTimerElapsed2 = (TextView)findViewById(R.id.txtTimerElapsed2);      
        mTimerRemain2  = (TextView)findViewById(R.id.txtTimerRemain2);
        
        mTimerElapsed.setTypeface(aType);
        mTimerRemain.setTypeface(aType);
        mTimerElapsed2.setTypeface(aType);
        mTimerRemain2.setTypeface(aType);
        
        View aView = findViewById(R.id.viewTimerClient);
        mStartPauseResume = (Button)aView.findViewById(R.id.btnStartPauseResume);
        mStartPauseResume.setOnClickListener(ButtonClickListener);
        mReset = (Button)aView.findViewById(R.id.btnReset);
        mReset.setOnClickListener(ButtonClickListener);
        
        mStartPauseResume.setTypeface(aType);
        mReset.setTypeface(aType);
                
        // LayoutInit must run first because it looks up mBtnBack and initialises mTimerInfo.
        // LayoutTopButtonInit(0) then selects slot 0 with time level 103 and draws all eight slot
        // buttons.
        LayoutInit();
        LayoutTopButtonInit(0);
        TimeText();

    }
    
    @Override
    protected void onDestroy()
    {
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   	
    	// Removing the pending tick keeps UpdateTimer, which may start the players, from running
    	// after they are released below.
    	mHandler.removeMessages(0);
    	mSndPlayer1.release();
    	mSndPlayer2.release();
    	// restore root volume
    	AudioManager aAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    	aAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentAudio, 0);
    	super.onDestroy();
    }
    
    @Override
    public void onBackPressed() 
    {
        // 113 = timer stop, 114 = timer run, 115 = timer pause, 116 = timer run (resumed)
    	if(mTimerInfo.mTimeStatus == 114 || mTimerInfo.mTimeStatus == 116)
    	{
			Toast.makeText(this, "Timer is currently running.", Toast.LENGTH_LONG).show();
    	}
    	else
    	{    		
    		// Reset marks the current slot's saved data as stopped before the screen closes.
    		Reset();
            // restore volume root volume
        	AudioManager aAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
      		aAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentAudio, 0);
    		mBtnBack.setVisibility(View.INVISIBLE);
    		mHandler.removeMessages(0);    		
    		super.onBackPressed();
    		finish();
		}
    }
	
    /**
     * Maps a tap on a top slot to index 0 to 7 through the view's tag, which LayoutButton sets to
     * the slot container id on each off button; the tag has to be an Integer for the cast and
     * unboxing.
     */
    public void ViewClickListener(View v)
    {
		switch((Integer)v.getTag())
		{
		case R.id.viewTopBtn1:			
			LayoutTopButtonInit(0);																	
			break;
		case R.id.viewTopBtn2:			
			LayoutTopButtonInit(1);																	
			break;
		case R.id.viewTopBtn3:			
			LayoutTopButtonInit(2);
			break;
		case R.id.viewTopBtn4:			
			LayoutTopButtonInit(3);
			break;
		case R.id.viewTopBtn5:			
			LayoutTopButtonInit(4);																	
			break;
		case R.id.viewTopBtn6:			
			LayoutTopButtonInit(5);																	
			break;
		case R.id.viewTopBtn7:			
			LayoutTopButtonInit(6);																	
			break;
		case R.id.viewTopBtn8:			
			LayoutTopButtonInit(7);																	
			break;
		}
    }
    
    /**
     * Tapping the time area flips between the two backgrounds and records the choice in
     * mTimeDisplay (111 remain, 112 elapsed). LayoutTopButtonInit later uses that value to show
     * the same view for a restored slot.
     */
    public void ViewTimerClickListener(View v) 
    {
    	switch(v.getId())
    	{
			case R.id.viewTimeBG:
				if(mElapsedBG.getVisibility() == View.VISIBLE)
				{
					mTimerInfo.mTimeDisplay = 111;
					mElapsedBG.setVisibility(View.INVISIBLE);
					mRemainBG.setVisibility(View.VISIBLE);
				}
				else
				{
					mTimerInfo.mTimeDisplay = 112;
					mElapsedBG.setVisibility(View.VISIBLE);
					mRemainBG.setVisibility(View.INVISIBLE);
				}
				break;
    	}   
    }

	/**
	 * Any id other than R.raw.bel1 plays bel2.
	 */
	private void PlaySound(int Sound) 
	{
		if(Sound == R.raw.bel1)
			mSndPlayer1.start();
		else
			mSndPlayer2.start();
	}
    
    /**
     * Wires the header back button and sets the header title and mTimerInfo's initial levels from
     * mSchoolLevel. NoticeTimeLimit switches on user levels 100, 101 and 102, and time level 103
     * belongs to slot 0.
     */
    private void LayoutInit()
    {
    	View aHeader = findViewById(R.id.viewHeader);
		// header back 버튼과 텍스트
        mBtnBack = (Button) aHeader.findViewById(R.id.btnBack);
        mBtnBack.setVisibility(View.VISIBLE);
        // Follows the same rules as onBackPressed but opens MenuActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing MenuActivity in the task comes back with the
        // activities above it closed.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 113 = timer stop, 114 = timer run, 115 = timer pause, 116 = timer run (resumed)
		    	if(mTimerInfo.mTimeStatus == 114 || mTimerInfo.mTimeStatus == 116)
		    	{
					Toast.makeText(TimerActivity.this, "Timer is currently running.", Toast.LENGTH_LONG).show();
		    	}
		    	else
		    	{
		    		Reset();
		            // restore volume
		        	AudioManager aAudio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		      		aAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentAudio, 0);
		    		mHandler.removeMessages(0);
		    		mBtnBack.setVisibility(View.INVISIBLE);    		
		    		Intent aInt = new Intent(TimerActivity.this, MenuActivity.class);
		    		aInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		startActivity(aInt);
		    		finish();
				}
			}
        });
        
        TextView aTxt = (TextView) aHeader.findViewById(R.id.txtHeader);
        
    	if(mSchoolLevel == ExternalApp.MENU_ELEMENTARY)
        {
        	aTxt.setText("Elementary School");
        	mTimerInfo.SetInit(100, 103);
        }
        else if(mSchoolLevel == ExternalApp.MENU_MIDDLE)
        {
        	aTxt.setText("Middle School");        	
        	mTimerInfo.SetInit(101, 103);
        }
        else
        {
        	aTxt.setText("High School");        	
        	mTimerInfo.SetInit(102, 103);
        }
    }
    
    /**
     * Stops the timer and returns the current slot to its starting values while keeping its user
     * and time levels.
     */
    private void Reset()
    {
		// Marking the saved slot as 113 makes a later switch back to it start a fresh timer
		// instead of restoring old paused data; mBtnOnTag must already hold a slot index 0 to 7.
		mTimerInfoes[mBtnOnTag].mTimeStatus = 113;
    	mTimerInfo.mTimeStatus = 113;
		mStartPauseResume.setText("Start");
		mRestOneSec = false;				
		mHandler.removeMessages(0);
    	mTimerInfo.SetInit(mTimerInfo.mUserLevel, mTimerInfo.mTimeLevel);
		mAniCircle.setCurrentPos(0);
		mAniCircle.setRoundColor("#FFE1E1E1");
		mAniCircle.setIsRoundRed(false);
		mAniCircle.invalidate();
		// The remaining-time background is shown after every reset.
		mElapsedBG.setVisibility(View.INVISIBLE);
		mRemainBG.setVisibility(View.VISIBLE);
		TimeText();
    }
    
    /**
     * Switches the visible timer to slot SelectIndex, doing nothing when that slot is already
     * shown or a timer is running. It saves the current timer only if paused, then restores the
     * target slot's paused state or starts a fresh timer with time level SelectIndex+103. Finally
     * it redraws all eight slot buttons.
     */
    private void LayoutTopButtonInit(int SelectIndex)
    {
    	// mBtnOnTag: viewTopBtn1 ~ viewTopBtn8보기중이면 btnOn매칭(viewTopBtn1 ~ viewTopBtn8를 누를수 없게)
    	if(mBtnOnTag == SelectIndex)
    		return;
    	
		// 113 = timer stop, 114 = timer run, 115 = timer pause, 116 = timer run (resumed)
		if(mTimerInfo.mTimeStatus == 114 || mTimerInfo.mTimeStatus == 116)
			return;

		// Only the chosen slot is true; each entry decides whether LayoutButton shows that slot's
		// on image.
		boolean[] aSelect = { false, false, false, false, false, false, false, false };
		aSelect[SelectIndex]=true;
				
				//Backup current data
				if(mTimerInfo.mTimeStatus == 115)
				{
					// A paused timer is copied into its slot, together with the circle position
					// and colour, so it can be resumed later. A stopped timer is not saved, and
					// its slot keeps whatever data it already had.
					mTimerInfoes[mBtnOnTag].SetData(mTimerInfo.mUserLevel, mTimerInfo.mTimeLevel, mTimerInfo.mTimeDisplay, mTimerInfo.mTimeStatus, mTimerInfo.mTimeColor,
							 						mTimerInfo.mBaseSecond, mTimerInfo.mProgressSecond, mTimerInfo.mDicMinSec, mTimerInfo.mCount, mTimerInfo.mCircleCount,
							 						mTimerInfo.mSndRepeat, mAniCircle.getCurrentPos(), mAniCircle.getRoundColor(), mAniCircle.getIsRoundRed());
					// Reinitialises the live timer before the target slot is loaded; the branch
					// below then either overwrites it from the saved slot or initialises it again.
					mTimerInfo.SetInit(mTimerInfo.mUserLevel, SelectIndex+103);					   		
				}

			// If previous run timer
			if(mTimerInfoes[SelectIndex].mTimeStatus == 115)
			{
		    	mTimerInfo.mUserLevel    = mTimerInfoes[SelectIndex].mUserLevel;
		    	mTimerInfo.mTimeLevel    = mTimerInfoes[SelectIndex].mTimeLevel;
		    	mTimerInfo.mTimeDisplay    = mTimerInfoes[SelectIndex].mTimeDisplay;
		    	mTimerInfo.mTimeStatus    = mTimerInfoes[SelectIndex].mTimeStatus;
		    	mTimerInfo.mTimeColor    = mTimerInfoes[SelectIndex].mTimeColor;
		    	mTimerInfo.mBaseSecond   = mTimerInfoes[SelectIndex].mBaseSecond;
		    	mTimerInfo.mProgressSecond = mTimerInfoes[SelectIndex].mProgressSecond;
		    	// The two text entries are copied into the existing map rather than replacing
		    	// mDicMinSec, and CalculateMinSec then runs with the restored mProgressSecond.
		    	mTimerInfo.mDicMinSec.put("ELAPSED", mTimerInfoes[SelectIndex].mDicMinSec.get("ELAPSED"));
		    	mTimerInfo.mDicMinSec.put("REMAIN", mTimerInfoes[SelectIndex].mDicMinSec.get("REMAIN"));
		    	mTimerInfo.CalculateMinSec(); 
		    	mTimerInfo.mCount = mTimerInfoes[SelectIndex].mCount;
		    	mTimerInfo.mCircleCount = mTimerInfoes[SelectIndex].mCircleCount;
		    	mTimerInfo.mSndRepeat    = mTimerInfoes[SelectIndex].mSndRepeat; 
		    	
		    	// A restored slot keeps status 115, so the next press goes through the Resume
		    	// case.
		    	mStartPauseResume.setText("Resume");
		    	
		    	mAniCircle.setCurrentPos(mTimerInfoes[SelectIndex].mCurrentPos);
		    	mAniCircle.setRoundColor(mTimerInfoes[SelectIndex].mRoundColor);
		    	mAniCircle.setIsRoundRed(mTimerInfoes[SelectIndex].mIsRoundRed);
		    	mAniCircle.invalidate();

			}
			else
			{
		    	// New Timer
		    	if(mSchoolLevel == ExternalApp.MENU_ELEMENTARY)
		        {
		        	mTimerInfo.SetInit(100, SelectIndex+103);
		        }
		        else if(mSchoolLevel == ExternalApp.MENU_MIDDLE)
		        {        	
		        	mTimerInfo.SetInit(101, SelectIndex+103);
		        }
		        else
		        {        	
		        	mTimerInfo.SetInit(102, SelectIndex+103);
		        }
		        
		    	// Forces stopped status whatever SetInit leaves, so the Start label and the
		    	// handler checks agree.
		    	mTimerInfo.mTimeStatus = 113;
				mAniCircle.SetInit();
				mAniCircle.invalidate();
				mStartPauseResume.setText("Start");
			} 
						
			// 111 = REMAIN, 112 = ELAPSED
			if(mTimerInfo.mTimeDisplay == 111)
			{
				mElapsedBG.setVisibility(View.INVISIBLE);
				mRemainBG.setVisibility(View.VISIBLE);
			}
			else
			{
				mElapsedBG.setVisibility(View.VISIBLE);
				mRemainBG.setVisibility(View.INVISIBLE);
			} 
		
		// Resetting the skip flag makes the next start or resume wait a full second before
		// counting.
		mRestOneSec = false;
		// mBtnOnTag changes only here, after the backup above has written to the previously shown
		// slot.
		mBtnOnTag = SelectIndex;

    	TimeText();
    	
		LayoutButton(R.id.viewTopBtn1, R.drawable.btn_list_01_on, R.drawable.btn_list_01_off, aSelect[0]);
		LayoutButton(R.id.viewTopBtn2, R.drawable.btn_list_02_on, R.drawable.btn_list_02_off, aSelect[1]);
		LayoutButton(R.id.viewTopBtn3, R.drawable.btn_list_03_on, R.drawable.btn_list_03_off, aSelect[2]);
		LayoutButton(R.id.viewTopBtn4, R.drawable.btn_list_04_on, R.drawable.btn_list_04_off, aSelect[3]);
		LayoutButton(R.id.viewTopBtn5, R.drawable.btn_list_05_on, R.drawable.btn_list_05_off, aSelect[4]);
		LayoutButton(R.id.viewTopBtn6, R.drawable.btn_list_06_on, R.drawable.btn_list_06_off, aSelect[5]);
		LayoutButton(R.id.viewTopBtn7, R.drawable.btn_list_07_on, R.drawable.btn_list_07_off, aSelect[6]);
		LayoutButton(R.id.viewTopBtn8, R.drawable.btn_list_08_on, R.drawable.btn_list_08_off, aSelect[7]);
    }
    

    /**
     * Draws one slot button pair. The off button always gets its off image and the slot id as tag,
     * while the on button is tagged with slot id plus 10, hidden, and shown with its on image only
     * for the selected slot.
     */
    private void LayoutButton(int viewBtnId, int imgOn, int imgOff, boolean isSelect)
    {
    	View aTopBtn = findViewById(viewBtnId);
        Button aBtn = (Button) aTopBtn.findViewById(R.id.btnOff);
        aBtn.setBackgroundResource(imgOff);
        aBtn.setTag(viewBtnId);
       
        aBtn = (Button) aTopBtn.findViewById(R.id.btnOn);
        aBtn.setTag(viewBtnId+10);
        aBtn.setVisibility(View.INVISIBLE);

        if(isSelect == true)
        {
            aBtn = (Button) aTopBtn.findViewById(R.id.btnOn);
            aBtn.setBackgroundResource(imgOn);
            aBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at 10, which is no slot index, so the equality check does not skip the first
     * LayoutTopButtonInit(0) call from onCreate.
     */
    private int mBtnOnTag = 10;

    /**
     * Runs once per second while a timer is running. It advances mCount and the circle, checks
     * bell thresholds before the progress second is incremented, then redraws the text.
     */
    private void UpdateTimer()
    {
    	mTimerInfo.mCount++;
    	
    	// NoticeTimeLimit reads mProgressSecond before DrawTimeText increments it, so a threshold
    	// of 119 fires on the tick that moves the count from 119 to 120.
    	NoticeTimeLimit();
    	
    	// mCount wraps to 0 once it passes mBaseSecond, and mCircleCount keeps its last value on
    	// that tick. Example: with mBaseSecond 60, counts 1 to 60 give fractions up to 1.0 and
    	// count 61 resets to 0.
    	if(mTimerInfo.mCount > mTimerInfo.mBaseSecond)
    	{
    		mTimerInfo.mCount = 0;
    	}
    	else
		{
    		mTimerInfo.mCircleCount = ((double)mTimerInfo.mCount/(double)mTimerInfo.mBaseSecond);
    	}
    		
    	// When the circle completes a turn it switches to the red overtime ring and starts again
    	// from 0 degrees.
    	if(mAniCircle.getCurrentPos() > 359)
		{
			mAniCircle.setIsRoundRed(true);
			mAniCircle.setRoundColor("#FFFF0000");
			mAniCircle.setCurrentPos(0);	
		}
    	
    	// Each tick adds 360/mBaseSecond degrees, for example 3 degrees for mBaseSecond 120, so
    	// one turn takes mBaseSecond seconds; float division keeps fractional steps such as 360/7.
    	float aDegree = 360/(float) mTimerInfo.mBaseSecond;
		mAniCircle.setCurrentPos(mAniCircle.getCurrentPos()+aDegree);

    	mAniCircle.invalidate(); 
    	
    	// In colour state 119 the ring alternates each second between pale and full red, depending
    	// on whether mProgressSecond, not yet incremented, is even or odd.
    	if(mTimerInfo.mTimeColor == 119)
    	{
    		if(mTimerInfo.mProgressSecond % 2 == 0)
    			mAniCircle.setRoundColor("#FFE0B6B6");
    		else
    			mAniCircle.setRoundColor("#FFFF0000");
    	}
    	
    	DrawTimeText();
	}

	/**
	 * Advances the displayed second, recomputes the minute/second strings and writes them out;
	 * only UpdateTimer calls it.
	 */
	private void DrawTimeText() 
	{
		mTimerInfo.mProgressSecond++;		
		mTimerInfo.CalculateMinSec();
		TimeText();
	}

	/**
	 * Writes only mTimerElapsed and mTimerRemain, from the ELAPSED and REMAIN entries of
	 * mDicMinSec.
	 */
	private void TimeText()
	{
		mTimerElapsed.setText(mTimerInfo.mDicMinSec.get("ELAPSED"));      
        mTimerRemain.setText (mTimerInfo.mDicMinSec.get("REMAIN"));
	}

	/**
	 * Chooses bells and colour states by user level, then by time level (109 and 110 versus all
	 * others), then by mProgressSecond. Every schedule follows one pattern: one or two early bel1
	 * rings, bel2 one second before a limit and colour 118 at the limit. It then rings bel1 29
	 * seconds after the limit and sets colour 119 and mSndRepeat at 30 seconds, after which the
	 * completion listener loops bel1.
	 */
	private void NoticeTimeLimit()
	{
		// 100 = elementary, 101 = middle, 102 = high school
        switch(mTimerInfo.mUserLevel)
        {
        case 100:
        	switch(mTimerInfo.mTimeLevel)
        	{
        	case 109:
        	case 110:
        		switch(mTimerInfo.mProgressSecond)
        		{
        		case 119://119 = 1분59초
        		case 209://209 = 3분29초
        			PlaySound(R.raw.bel1);
        			break;
        		case 179: //179= 2분59초
        			PlaySound(R.raw.bel2);
        			break;
        		case 180: //180 = 3분
        			mTimerInfo.mTimeColor = 118; 
        			break;
        		case 210: //210 = 3분30초
        			mTimerInfo.mTimeColor = 119; 
        			mTimerInfo.mSndRepeat = true;
        			break;
        		default:
        			// This default catches any later second while mSndRepeat is false, for example
        			// after the completion listener cleared it during a pause, and restarts the
        			// looping bell.
        			if(mTimerInfo.mProgressSecond > 210 && mTimerInfo.mSndRepeat == false) //210= 3분30초
        			{
                		mTimerInfo.mTimeColor = 119; 
                		mTimerInfo.mSndRepeat = true;
            			PlaySound(R.raw.bel1);
        			}
        			break;
        		}
        		break;
        	default:
        		switch(mTimerInfo.mProgressSecond)
        		{
            	case 59:    //59
            	case 269:   //269= 4분29초
            		PlaySound(R.raw.bel1);
        			break;
            	case 179:  //179         	
            		PlaySound(R.raw.bel1);
        			break;
        		case 239: //239= 3분59초
        			PlaySound(R.raw.bel2);
        			break;
        		case 240: //240 = 4분
        			mTimerInfo.mTimeColor = 118; 
        			break;
        		case 270: //270 = 4분30초
        			mTimerInfo.mTimeColor = 119; 
        			mTimerInfo.mSndRepeat = true;
        			break;
        		default:
        			if(mTimerInfo.mProgressSecond > 270 && mTimerInfo.mSndRepeat == false) //270 = 4분30초
        			{
                		mTimerInfo.mTimeColor = 119; 
                		mTimerInfo.mSndRepeat = true;
            			PlaySound(R.raw.bel1);
        			}
        			break;
        		}
        		break;
        	}
        		
        	break;
        case 101:
        	switch(mTimerInfo.mTimeLevel)
        	{
        	case 109:
        	case 110:
        		switch(mTimerInfo.mProgressSecond)
        		{
        		case 119://119 = 1분59초
                	PlaySound(R.raw.bel1);
        			break;
        		case 179: //179= 2분59초
                	PlaySound(R.raw.bel2);
        			break;
        		case 180: //180 = 3분
        			mTimerInfo.mTimeColor = 118; 
        			break;
        		case 209: //209= 3분29초
                	PlaySound(R.raw.bel1);
        			break;
        		case 210: //210 = 3분30초
        			mTimerInfo.mTimeColor = 119; 
        			mTimerInfo.mSndRepeat = true;
        		// Case 210 has no break and falls into this default, whose test then fails because
        		// mSndRepeat was just set, so the outcome matches the other levels.
        		default:
        			if(mTimerInfo.mProgressSecond > 210 && mTimerInfo.mSndRepeat == false) //210= 3분30초
        			{
                		mTimerInfo.mTimeColor = 119; 
                		mTimerInfo.mSndRepeat = true;
                    	PlaySound(R.raw.bel1);
        			}
        		}
        		
        		break;
        	default:
        		switch(mTimerInfo.mProgressSecond)
        		{
        		case 59:
                    PlaySound(R.raw.bel1);
        			break;
        		case 299:
                    PlaySound(R.raw.bel1);
        			break;
        		case 359:
                    PlaySound(R.raw.bel2);
        			break;
        		case 360: //360= 6분0초
                    mTimerInfo.mTimeColor = 118; 
        			break;
        		case 389: //389 = 6분29초
                    PlaySound(R.raw.bel1);
        			break;
        		case 390: //390 = 6분30초
                    mTimerInfo.mTimeColor = 119; 
                    mTimerInfo.mSndRepeat = true;
        		// As with 210 above, case 390 falls through here with no further effect.
        		default:
        			if(mTimerInfo.mProgressSecond > 390 && mTimerInfo.mSndRepeat == false) //390= 6분30초
        			{
                   		mTimerInfo.mTimeColor = 119; 
                   		mTimerInfo.mSndRepeat = true;
                        PlaySound(R.raw.bel1);
        			}
        		}
        		break;
        	}
        	break;
        case 102:
        	switch(mTimerInfo.mTimeLevel)
        	{
        	case 109:
        	case 110:
        		switch(mTimerInfo.mProgressSecond)
        		{
        		case 179: //179= 2분59초
                	PlaySound(R.raw.bel1);
                	break;
        		case 239: //239= 3분59초
                	PlaySound(R.raw.bel2);
        			break;
        		case 240: //240 = 4분
        			mTimerInfo.mTimeColor = 118; 
        			break;
        		case 269: //269 = 4분29초
                	PlaySound(R.raw.bel1);
        			break;
        		case 270: //270 = 4분30초
        			mTimerInfo.mTimeColor = 119; 
        			mTimerInfo.mSndRepeat = true;
        			break;
        		default:
        			if(mTimerInfo.mProgressSecond > 270 && mTimerInfo.mSndRepeat == false) //270= 4분30초
        			{
                		mTimerInfo.mTimeColor = 119; 
                		mTimerInfo.mSndRepeat = true;
                    	PlaySound(R.raw.bel1);
        			}
        		}
        		
        		break;
        	default:
        		switch(mTimerInfo.mProgressSecond)
        		{
        		case 59:
                	PlaySound(R.raw.bel1);
        			break;
        		case 419:
                	PlaySound(R.raw.bel1);
        			break;
        		case 479:
                	PlaySound(R.raw.bel2);
        			break;
        		case 480: //480 = 8분0초
                	mTimerInfo.mTimeColor = 118; 
        			break;
        		case 509: //509 = 8분29초
                	PlaySound(R.raw.bel1);
        			break;
        		case 510: //510 = 8분30초
                	mTimerInfo.mTimeColor = 119; 
                	mTimerInfo.mSndRepeat = true;
        		// Case 510 also falls through here with no further effect, since mSndRepeat is
        		// already true.
        		default:
        			if(mTimerInfo.mProgressSecond > 510 && mTimerInfo.mSndRepeat == false) //510= 8분30초
        			{
                		mTimerInfo.mTimeColor = 119; 
                		mTimerInfo.mSndRepeat = true;
                    	PlaySound(R.raw.bel1);
        			}
        		}
        		break;
        	}
        	break;
        }
	}
	
    /**
     * Attached only to mSndPlayer1. While mSndRepeat is set, each finished bel1 starts another one
     * if the timer is running. Once the timer is stopped or paused, the flag is cleared instead,
     * which ends the loop.
     */
    MediaPlayer.OnCompletionListener  CompleteListener =
            new MediaPlayer.OnCompletionListener() {
	@Override
	public void onCompletion(MediaPlayer mp) {
    	if(mTimerInfo.mSndRepeat == true)
    	{
        	switch(mTimerInfo.mTimeStatus)
        	{
        	// 113 = timer stop, 114 = timer run, 115 = timer pause, 116 = timer run (resumed)
        	case 113: //stop
        	case 115: //pause
        		mTimerInfo.mSndRepeat = false;
        		break;
        	default:
        		PlaySound(R.raw.bel1);
        		break;
        	}
    	}
    }};

}
