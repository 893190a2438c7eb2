/*
 * Feedback screen where the user types text and a publish click saves it as a FeedBackInfo record
 * through the Bmob SDK's asynchronous save. The publish button is disabled while a save is
 * pending, so repeated taps cannot send duplicates. The listener either closes the screen on
 * success or re-enables the button on failure, and the back button simply finishes the activity.
 */
package com.dorvodex.splashlight.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.bean.FeedBackInfo;

/**
 * 反馈界面,这里做成了话题
 */
public class FeedBackActivity extends Activity implements View.OnClickListener {

	private final int SELECT_PHOTOS_REQUEST_CODE = 1;
	private ProgressDialog pb;
	private EditText title;
	private Uri mUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects a window feature requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.publish_huati).setOnClickListener(this);
		title = (EditText) findViewById(R.id.huati_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.publish_huati:

				String str = title.getText().toString();
				// Only an exactly empty string is refused, so text made only of spaces is saved.
				if (str!=null&&str.equals("")) {
					Toast.makeText(this,"亲，请输入您的意见或者建议哦",Toast.LENGTH_SHORT).show();
				}else {
					v.setEnabled(false);
					FeedBackInfo info = new FeedBackInfo();
					info.setFeedContent(str);
					// save returns at once, and one of the two callbacks below runs later with the
					// result.
					info.save(this, new SaveListener() {
						@Override
						public void onSuccess() {
							Toast.makeText(FeedBackActivity.this, "谢谢您的反馈，我们会及时处理", Toast.LENGTH_SHORT).show();
							// On success the screen closes, so the button is left disabled.
							finish();
						}
						@Override
						public void onFailure(int i, String s) {
							// Enabled again so the same text can be sent once more.
							Toast.makeText(FeedBackActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
							v.setEnabled(true);
						}
					});
					}
				break;
			default:
				break;
		}
	}

}
