package kr.co.renbedor.www.ytnhufsdebatetimer.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kr.co.renbedor.www.ytnhufsdebatetimer.BaseActivity;
import kr.co.renbedor.www.ytnhufsdebatetimer.R;

/**
 * 정보 액티비티 입니다
 *
 */
public class InfoActivity extends BaseActivity
{

    /*
     *  Button
     */
    Button mBtnBack;

    /**
     *  Override Function
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);  // "info_activity.xml layout 로부터 UI "
        
        LayoutInit(); //Layout Setting
    }

    /**
     *  Back Key
     *
     */
    @Override
    public void onBackPressed()
    {
    	// Hidden before leaving so it is not visible during the exit transition.
    	mBtnBack.setVisibility(View.INVISIBLE);
        super.onBackPressed();
        
    }
    
    /**
     * View Init
     */ 
    private void LayoutInit()
    {
    	View aTmpView; 
        
        //* Btn back
        aTmpView = findViewById(R.id.viewHeader);
        // btnBack and txtHeader are looked up inside viewHeader; if either is absent, findViewById
        // returns null and the next call throws NullPointerException.
        mBtnBack = (Button) aTmpView.findViewById(R.id.btnBack);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mBtnBack.setVisibility(View.INVISIBLE);
				
				Intent aInt;
				// Opens a new MenuActivity in place of the older one and leaves this screen.
				aInt = new Intent(InfoActivity.this, MenuActivity.class);
				aInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(aInt);
				finish();
			}});
        
        //* Text Setting - ( instead of switch function )
        Typeface aType = Typeface.createFromAsset(getAssets(),
                "fonts/arialbd.ttf");
        TextView aTxt = (TextView) aTmpView.findViewById(R.id.txtHeader);
        aTxt.setTypeface(aType);
        aTxt.setText("Information");
    }
    
}
