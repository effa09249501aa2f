package kr.co.renbedor.www.ytnhufsdebatetimer;

import android.app.Activity;

/**
 * this class is based activity, each activity has to extend from this.
 *
 */
public class BaseActivity extends Activity {
}
