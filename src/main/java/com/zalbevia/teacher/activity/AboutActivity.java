/*
 * Builds the about screen: a back button, the title, a version label, four menu rows with their
 * own click listeners, and a cache row. The cache row shows a pending label while a background
 * thread computes or clears the cache. Each of those threads gets a Handler created on the UI
 * thread, so results can be posted back to it. isOnScreen is true from when the views are built
 * until the back key is handled.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.AppUtils;

public class AboutActivity extends BaseActivity {
	/**
	 * Created in initViews but not attached there; the cache row is set up with a null listener
	 * while its size is being computed.
	 */
	View.OnClickListener cacheClickListener;
	/**
	 * Set true once the views exist and false just before finish() on back press.
	 */
	boolean isOnScreen;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
	}

	private void initViews() {
		showBackButton().setOnClickListener(new AboutActivityCloseListener(this));
		setTitle("关于");
		this.isOnScreen = true;
		TextView aboutPro = (TextView) findViewById(R.id.about_version);
		String appName = getResources().getString(R.string.app_name);
		aboutPro.setText(appName + " " + AppUtils.getVersionName(this));
		aboutPro.setOnLongClickListener(new AboutBuildInfoLongClickListener(this, aboutPro, appName));
		setupItem(R.id.about_checkupdate, "检查更新", null, new AboutCheckUpdateListener(this));
		setupItem(R.id.about_suggestion, "意见反馈", null, new AboutFeedbackListener(this));
		setupItem(R.id.about_modifypsw, "修改密码", null, new AboutForgetPwdClick(this));
		setupItem(R.id.about_quit, "退出", null, new LogoutConfirmClickListener(this));

		cacheClickListener = new AboutClearCacheClickListener(this);
		calculateCacheSize();
	}

	/**
	 * A null data string hides the value text with INVISIBLE, which keeps its layout space. A null
	 * listener replaces any earlier one, so taps on the row do nothing.
	 */
	void setupItem(int viewId, String title, String data, View.OnClickListener clickListener) {
		View item = findViewById(viewId);
		((TextView) item.findViewById(R.id.item_about_title)).setText(title);
		TextView dataView = (TextView) item.findViewById(R.id.item_about_data);
		if (data != null) {
			dataView.setVisibility(View.VISIBLE);
			dataView.setText(data);
		} else {
			dataView.setVisibility(View.INVISIBLE);
		}
		item.setOnClickListener(clickListener);
	}

	private void calculateCacheSize() {
		setupItem(R.id.about_clear, "清除缓存", "计算中...", null);
		// Handler() binds to the looper of the calling thread, so this must run on the UI thread
		// for the task to post back to it.
		final Handler handler = new Handler();
		new Thread(new AboutCacheSizeTask(this, handler)).start();
	}

	final void clearCache() {
		setupItem(R.id.about_clear, "清除缓存", "清理中...", null);
		final Handler handler = new Handler();
		new Thread(new CacheClearTask(this, handler)).start();
	}

	/**
	 * Returns false for every key, including back after finishing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.isOnScreen = false;
			this.finish();
		}
		return false;
	}
}
