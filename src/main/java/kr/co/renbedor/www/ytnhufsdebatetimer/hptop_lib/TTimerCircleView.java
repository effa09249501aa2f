package kr.co.renbedor.www.ytnhufsdebatetimer.hptop_lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 타이머 진행 상태를 원형으로 그려주는 View 입니다.
 *
 */
public class TTimerCircleView extends View
{
    /**
     * Stroke width of the ring; the arc inset below is close to half of it, so the stroke stays
     * almost inside the view bounds.
     */
    private final float CONST_CIRCLE_STROKE_WIDTH   = 59.25f;
    private final float CONST_CIRCLE_START_POSITION = 29.25f;
    
    private float mPos = 0;
    private String mRoundColor = "#FFE1E1E1";
    private boolean mIsRoundRed = false;

    /*
     *  Constructor
     *  init Layout from XML
     */
    public TTimerCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /*
     *  Member Variable Init
     */
    public void SetInit()
    {
    	// Only resets fields and does not redraw; the caller has to invalidate() for the change to
    	// show.
    	mPos = 0;
    	mRoundColor = "#FFE1E1E1";
    	mIsRoundRed = false;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        //Paint 선언
        Paint aPaint = new Paint();
        Paint aPaintCircle = new Paint();
        
        //Paint 기본 Set
        aPaint.setStrokeWidth(CONST_CIRCLE_STROKE_WIDTH);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // value from setRoundColor fails here, at draw time.
        aPaint.setColor(Color.parseColor(mRoundColor));
        aPaint.setStyle(Paint.Style.STROKE);
        
        aPaintCircle.setColor(Color.parseColor("#FF558422"));
        aPaintCircle.setStyle(Paint.Style.FILL);
        
        // Both centre coordinates use the width, which assumes a square view. Width 400 gives
        // centre 200 and radius 200 - 59.25 = 140.75, so the fill sits inside the ring.
        float aRadius = ( this.getWidth() / 2 ) - CONST_CIRCLE_STROKE_WIDTH;
        float aCenter = this.getWidth() / 2;
        
        //그릴 원형의 중심, 반지름, Paint 세팅
        RectF rectArc = new RectF();
        rectArc.set(CONST_CIRCLE_START_POSITION, CONST_CIRCLE_START_POSITION, this.getWidth() - CONST_CIRCLE_START_POSITION, this.getHeight() - CONST_CIRCLE_START_POSITION);
        
        //특정 시간대 초과시 원을 그린다
        if(mIsRoundRed){
        	 Paint aPaintRound = new Paint();
             aPaintRound.setStrokeWidth(CONST_CIRCLE_STROKE_WIDTH);
             aPaintRound.setColor(Color.parseColor("#FFE1E1E1"));
             aPaintRound.setStyle(Paint.Style.STROKE);
        	
        	// Start angle 270 is 12 o'clock. This full 360-degree ring is drawn first so the fill
        	// circle and the progress arc paint over it.
        	canvas.drawArc(rectArc, 270, 360, false, aPaintRound);
        }
        // Drawn before the progress arc, whose sweep is mPos degrees clockwise from the top.
        canvas.drawCircle(aCenter, aCenter, aRadius, aPaintCircle);
        
        //원을 그린다
        canvas.drawArc(rectArc, 270, mPos , false, aPaint);
        
    }

    /**
     * 현재 포지션 리턴
     * @return
     */
    public float getCurrentPos() {
        return mPos;
    }

    /**
     * 현재 포지션 세팅
     * @param pos
     */
    public void setCurrentPos(float pos) {
        // Sweep angle in degrees for the next onDraw; setting it does not redraw.
        mPos = pos;
    }
    
    /**
     * 원 색상 얻기
     * @return
     */
    public String getRoundColor() {
        return mRoundColor;
    }

    /**
     * 원의 색상을 동적으로 변경
     * @param color
     */
    public void setRoundColor(String color) {
        mRoundColor = color;
    }
    
    /**
     * 마지막 경고를 알리는 Round를 그릴떄 쓸 변수
     * @return
     */
    public boolean getIsRoundRed() {
        return mIsRoundRed;
    }

    /**
     * 마지막 경고를 알리는 Round를 그릴떄 쓸 변수
     * @param isRoundRed
     */
    public void setIsRoundRed(boolean isRoundRed) {
        mIsRoundRed = isRoundRed;
    }
}
