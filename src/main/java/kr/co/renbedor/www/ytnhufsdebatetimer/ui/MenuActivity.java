/*
 * Shows the main menu: three school-level buttons and an information button, with the screen kept
 * on while the activity lives and a popup shown when airplane mode is off. LayoutInit reads each
 * button's id after calling ExternalApp.GenerateViewId and stores it in a static ExternalApp
 * field. The shared click listener compares a clicked view's id against those fields to open
 * TimerActivity, passing the id as "SchoolLevel", or InfoActivity. Leaving by back needs two
 * presses within two seconds.
 */
package kr.co.renbedor.www.ytnhufsdebatetimer.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.renbedor.www.ytnhufsdebatetimer.BaseActivity;
import kr.co.renbedor.www.ytnhufsdebatetimer.ExternalApp;
import kr.co.renbedor.www.ytnhufsdebatetimer.R;

/**
 * This class use to show MenuActivity
 */
public class MenuActivity extends BaseActivity
{
    /*
     *  Button
     */
	View mAirModePopUp;
	Button mAirModeOK;
	View mElementary;
	View mMiddle;
	View mHigh;
	Button mBtnElementary;
	Button mBtnMiddle;
    Button mBtnHigh;
    Button mBtnInfor;
    
    /*
     *  Double Press Check
     */
    long mPressedTime = 0;
    
    /*
     *  ClassChecker
     */
    int mSchoolLevel = 0;


    /**
     *  Override Function
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);  // "menu_activity.xml layout 로부터 UI "
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Typeface aType = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");

        mAirModePopUp = findViewById(R.id.viewAirModePopUp);
        // Consume touches so the views behind the popup don't receive them
        mAirModePopUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) { return true; }});
        // Text Setting - ( instead of switch function )
        TextView aText = (TextView) findViewById(R.id.txtAirMode);
        aText.setTypeface(aType);
        // Text Setting - ( instead of switch function )
        mAirModeOK = (Button) findViewById(R.id.btnAirModeOK);
        mAirModeOK.setTypeface(aType);
        // Text Setting - ( instead of switch function )
        TextView aHeader = (TextView) findViewById(R.id.txtHeader);
        aHeader.setTypeface(aType);

        LayoutInit(); //Layout Setting

        //Check Airplane Mode Status
        Boolean aAirMode = isAirModeOn();
        // The popup appears only when airplane mode is off; its touch listener consumes every
        // touch until the OK button hides it.
        if( !aAirMode ) mAirModePopUp.setVisibility(View.VISIBLE); // Show PopUp
    }

    /**
     * Double Back Press
     */ 
    @Override
    public void onBackPressed()
    {
        // A zero mPressedTime means no first press is pending, so this press only shows the toast
        // and starts the two-second window.
        if (mPressedTime == 0)
        {
            Toast.makeText(this,"Press back again to exit.", Toast.LENGTH_LONG).show();
            mPressedTime = System.currentTimeMillis();
        }
        else
        {
            // Elapsed time since the first press; for example, a second press 1500 ms later exits,
            // while one 2500 ms later only resets the timestamp, so the next press shows the toast
            // again.
            int aMilliseconds = (int) (System.currentTimeMillis() - mPressedTime);
            if (aMilliseconds > 2000)
            {
                mPressedTime = 0;
            }
            else
            {
                // The activity finishes only on a second press within 2000 ms of the first.
                finish();
                super.onBackPressed();
            }
        }
    }
    
    /**
     * Intent (active Timer Activity : Passing School Level )
     * @param v
     */
    View.OnClickListener ButtonClickListener = new View.OnClickListener()
    {
    	@Override
    	public void onClick(View v)
      	{
      		// The MENU_* values are assigned in LayoutInit, so this check depends on LayoutInit
      		// having run first.
      		if(v.getId() == ExternalApp.MENU_ELEMENTARY
          		|| v.getId() == ExternalApp.MENU_MIDDLE
          		|| v.getId() == ExternalApp.MENU_HIGH)
      		{
      			Intent aInt;
	            aInt = new Intent(MenuActivity.this, TimerActivity.class);
	            // The extra carries the button's view id, not a fixed level number, so it only
	            // matches values recorded in ExternalApp during this activity's LayoutInit.
	            aInt.putExtra("SchoolLevel", v.getId());
	            startActivity(aInt);
      		}
      		else
      		{
      			// Any id other than the three school buttons, including the information button,
      			// opens InfoActivity.
      			Intent aInt;
                aInt = new Intent(MenuActivity.this, InfoActivity.class);
                startActivity(aInt);
      		}
      	}
    };
    
    @Override
    protected void onDestroy() {
	    // Removes the keep-screen-on flag added in onCreate so it does not outlive the menu.
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	super.onDestroy();
    }
    
    
    /**
     * Pop Up for Check Airplane Mode
     * @param v
     */
    public void ViewAirModeListener(View v)
    {
    	switch(v.getId()){
    		// Only the OK button is handled; any other view id passed here does nothing.
    		case R.id.btnAirModeOK: mAirModePopUp.setVisibility(View.INVISIBLE); break;
    	}
    }
    
    /**
     * Check Airplane Mode
     * @return True - Airplane Mode On, False - Airplane Mode Off
     */
    private Boolean isAirModeOn() {
    	Boolean aAirMode;
        // Below API 17 the value is read through Settings.System, otherwise through
        // Settings.Global, with the same key name in both branches; a missing setting falls back
        // to 0 and so reports off.
        if (Build.VERSION.SDK_INT < 17) {
        	aAirMode =  (Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 1) ? false : true;
        } else {
        	aAirMode =  (Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 1) ? false : true;
        }
        return aAirMode;
    }
    
    /**
     * View Init
     */
    private void LayoutInit()
    {
	       	View aTmpView; 
	       	Typeface aType = Typeface.createFromAsset(getAssets(),
	                    "fonts/arialbd.ttf");
	        
	       	aTmpView = findViewById(R.id.viewElementary);
	        mBtnElementary = (Button) aTmpView.findViewById(R.id.menu_btn_box);
	        mBtnElementary.setOnClickListener(ButtonClickListener);
	        // All four buttons come from the same R.id.menu_btn_box inside different containers,
	        // so the id read after this call is what the click listener relies on to tell them
	        // apart.
	        ExternalApp.GenerateViewId(mBtnElementary);
	        ExternalApp.MENU_ELEMENTARY = mBtnElementary.getId();
	        TextView aTxtElementary = (TextView) aTmpView.findViewById(R.id.txtBox);
	        aTxtElementary.setTypeface(aType);
	        aTxtElementary.setText("Elementary School");
	        
	        aTmpView = findViewById(R.id.viewMiddle);
	        mBtnMiddle = (Button) aTmpView.findViewById(R.id.menu_btn_box);
	        mBtnMiddle.setOnClickListener(ButtonClickListener);
	        ExternalApp.GenerateViewId(mBtnMiddle);
	        ExternalApp.MENU_MIDDLE = mBtnMiddle.getId();
	        TextView aTxtMiddle = (TextView) aTmpView.findViewById(R.id.txtBox);
	        aTxtMiddle.setTypeface(aType);
	        aTxtMiddle.setText("Middle School");
	        
	        aTmpView = findViewById(R.id.viewHigh);
	        mBtnHigh = (Button) aTmpView.findViewById(R.id.menu_btn_box);
	        mBtnHigh.setOnClickListener(ButtonClickListener);
	        ExternalApp.GenerateViewId(mBtnHigh);
	        ExternalApp.MENU_HIGH = mBtnHigh.getId();
	        TextView aTxtHigh = (TextView) aTmpView.findViewById(R.id.txtBox);
	        aTxtHigh.setTypeface(aType);
	        aTxtHigh.setText("High School");

	        aTmpView = findViewById(R.id.viewInfor);
	        mBtnInfor = (Button) aTmpView.findViewById(R.id.menu_btn_box);
	        // Only the information button is given its own background here; the three school
	        // buttons keep the layout's default.
	        mBtnInfor.setBackgroundResource(R.drawable.btn_menu_infor);
	        mBtnInfor.setOnClickListener(ButtonClickListener);
	        ExternalApp.GenerateViewId(mBtnInfor);
	        ExternalApp.MENU_INFOR = mBtnInfor.getId();
	        TextView aTxtInfor = (TextView) aTmpView.findViewById(R.id.txtBox);
	        aTxtInfor.setTypeface(aType);
	        aTxtInfor.setText("Information");
    }
}
