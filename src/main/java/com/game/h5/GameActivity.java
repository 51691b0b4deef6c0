/*
 * Hosts the game in a full-screen web view and drives the startup chain that comes before it.
 * onCreate sets up the window and shows the agreement dialog until it has been accepted once.
 * After that the chain runs: phone permission, storage permission, realInit, network check, then
 * web view creation and URL load. Each permission step either shows an explanation window and asks
 * the system, resuming in onRequestPermissionsResult, or skips to the next step, so every branch
 * leads on to realInit. Screen heights stored in static fields during window setup are later
 * compared with the laid-out web view height to reserve a header strip on notch screens.
 */
package com.game.h5;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.h5.manager.ActivityResultManager;
import com.game.h5.manager.DataReportManager;
import com.game.h5.manager.NotchScreenManager;
import com.game.h5.manager.ThirdDataReportManager;
import com.game.sdk.net.NetUtil;
import com.game.sdk.utils.AndroidBug5497Workaround;
import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.CommonUtils;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.PermissionManager;
import com.game.sdk.utils.PhoneInfo;
import com.game.sdk.utils.ResourceMan;
import com.game.sdk.utils.Rom;
import com.game.sdk.utils.UserInformation;
import com.lanrato.gamessdk.modules.third.OAIDManager;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity {

	/**
	 * Set in onCreate and returned by getInstance. realInit's helpers and startPayActivity use it
	 * in place of this.
	 */
	private static GameActivity instance = null;
	/**
	 * Game view container that GameWebViewManager creates once in addWebView; onDestroy releases
	 * it and sets it to null.
	 */
	public ViewGroup mWebView;
	/**
	 * Set false whenever loadUrl or reLoadUrl starts a load, and true in updateAlpha.
	 */
	private boolean bLoadFinish;
	/**
	 * Header image above the web view. It keeps a height of 0 unless the notch check in
	 * initWebView gives it 85 pixels.
	 */
	public ImageView mImageView;
	private final Timer timer = new Timer();
	private AlertDialog normalDialog;
	/**
	 * initWindowConfig fills these three heights once. initWebView compares the web view height
	 * with whichever one matches the current Rom check.
	 */
	private static int resHeight;//可用的最大屏幕高度
	private static  int realHeight;//真实屏幕高度，像素值
	private static int wmDefHeight;//通过WindowManager方式获取的屏幕高度
	private TimerTask taskTimeOnline;
	private PermissionWindow permissionWindow;

	/**
	 * 同意协议
	 */
	private static final String KEY_SP_AGREEMENT_CONFIRM = "KEY_SP_AGREEMENT_CONFIRM";
	/**
	 * 存储请求授权时间
	 */
	private static final String KEY_SP_PERMISSION_TIME_PHONE = "KEY_SP_PERMISSION_TIME_PHONE";
	private static final String KEY_SP_PERMISSION_TIME_STORAGE = "KEY_SP_PERMISSION_TIME_STORAGE";
	/**
	 * 两次弹窗间隔时间
	 */
	private static final long PERMISSION_AUTHORIZE_DURATION = 48 * 60 * 60 * 1000;
	/**
	 * Delay in ms for both the explanation window and the system request. Both are posted to the
	 * same main-thread handler with this delay, so the window, posted first, runs first.
	 */
	private static final long PERMISSION_DELAY_TIME = 100;
	/**
	 * Main-looper handler created lazily by requestPermissions or showPermissionWindow, whichever
	 * runs first, and then shared.
	 */
	private Handler handler;

	/**
	 * 展示用户隐私信息
	 */
	private AgreementDialog agreementDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first, because getInstance and the startup helpers depend on it.
		instance = this;
		//设置窗口配置
		initWindowConfig();

		// 加载主Activity
		int id = getResources().getIdentifier("activity_game", "layout", this.getPackageName());
		// initWindowConfig runs before this line because window features must be requested before
		// setContentView. The activity_game layout stays only until addWebView replaces the
		// content view.
		setContentView(id);

		try {
			// Any exception from AndroidBug5497Workaround.assistActivity is swallowed so that
			// startup carries on.
			AndroidBug5497Workaround.assistActivity(this);
		}catch (Exception e){

		}
		// The rest of startup continues only through the agreement flow and its callbacks.
		showAgreementDialog();
	}

	/**
	 * 展示用户协议弹窗
	 */
	public void showAgreementDialog(){
		// A stored true means the user agreed in an earlier session, so the dialog is skipped and
		// the permission chain starts at once.
		Boolean result = ApplicationPrefUtils.getBoolean(this, KEY_SP_AGREEMENT_CONFIRM, false);
		//同意了用户协议
		if (result){
			initPhonePermission();
			return;
		}

		if (agreementDialog == null){
			agreementDialog = new AgreementDialog(this);
		}
		agreementDialog.setTitle(getResources().getString(ResourceMan.getStringId(this,"dialog_agreement_title_personal_information")))
				.setMessage(getResources().getString(ResourceMan.getStringId(this,"dialog_agreement_message_personal_information")))
				.setConfirmListener(new AgreementDialog.Params.IConfirmListener() {
					@Override
					public void onClick(AgreementDialog dialog) {
						dialog.dismiss();
						// Stored before continuing, so later launches skip the dialog.
						ApplicationPrefUtils.setBoolean(GameActivity.this, KEY_SP_AGREEMENT_CONFIRM,true);
						initPhonePermission();
					}
				}).setCancelListener(new AgreementDialog.Params.ICancelListener() {
			@Override
			public void onClick(AgreementDialog dialog) {
				dialog.dismiss();
				// Declining the first prompt turns the same dialog into a reminder with new text
				// and new listeners, then shows it again.
				agreementDialog.setTitle(getResources().getString(ResourceMan.getStringId(GameActivity.this,"dialog_agreement_title_remind")))
						.setMessage(getResources().getString(ResourceMan.getStringId(GameActivity.this,"dialog_agreement_message_remind")))
						.setConfirmListener(new AgreementDialog.Params.IConfirmListener() {
							@Override
							public void onClick(AgreementDialog dialog) {
								dialog.dismiss();
								ApplicationPrefUtils.setBoolean(GameActivity.this, KEY_SP_AGREEMENT_CONFIRM,true);
								initPhonePermission();
							}
						}).setCancelListener(new AgreementDialog.Params.ICancelListener() {
					@Override
					public void onClick(AgreementDialog dialog) {
						dialog.dismiss();
						// Declining the reminder ends the process without storing the flag, so the
						// agreement is asked for again on the next launch.
						System.exit(0);
					}
				}).show();
			}
		}).show();
	}

	/**
	 * 请求权限
	 */
	private void initPhonePermission(){
		// Runtime permissions apply only from API 23. Older devices go straight to realInit and
		// skip both permission steps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Logger.d("GameActivity -> initPhonePermission()--" + PermissionManager.getInstance(this).lacksPermission(PermissionManager.PERMISSIONS_PHONE[0]) + "--"
					+ shouldShowRequestPermissionRationale(PermissionManager.PERMISSIONS_PHONE[0]) + "--"
					+ UserInformation.getInstance().getDataIsFirstLaunch());
			//缺少读取设备权限
			if (PermissionManager.getInstance(this).lacksPermission(PermissionManager.PERMISSIONS_PHONE[0])) {
				// Defaults to -1 when no request was ever stored, so the interval check always
				// passes on the first attempt. Otherwise a repeat prompt needs more than 48 hours
				// (172,800,000 ms) since the stored time.
				long lastTimeRequest = ApplicationPrefUtils.getLong(this, KEY_SP_PERMISSION_TIME_PHONE, -1);
				long currentTimeRequest = System.currentTimeMillis();
				//用户拒绝过权限申请
				if (shouldShowRequestPermissionRationale(PermissionManager.PERMISSIONS_PHONE[0])) {
					//判断本次请求权限和上次请求权限的间隔时间
					if (currentTimeRequest - lastTimeRequest > PERMISSION_AUTHORIZE_DURATION) {
						requestPermissions(PermissionManager.PERMISSIONS_PHONE, currentTimeRequest);
					} else {
						// Within the interval the phone prompt is skipped and the storage step
						// runs. For example, a request 10 hours ago gives 36,000,000 ms.
						initStoragePermission();
					}
				} else {//普通
					// With no rationale to show, the system request is made only while the
					// first-launch flag is set; realInit clears that flag.
					if (UserInformation.getInstance().getDataIsFirstLaunch()) {
						requestPermissions(PermissionManager.PERMISSIONS_PHONE, currentTimeRequest);
					} else {
						initStoragePermission();
					}
				}
			}else {
				initStoragePermission();
			}
		}else {
			realInit();
		}
		return;
	}

	/**
	 * 真正的初始化
	 */
	private void realInit(){

		//获取OAID及AAID
		initOAID();

		//判断是否为刘海屏
		NotchScreenManager.getInstance(instance).hasNotchScreen(instance);
		
		//初始化手机的基本硬件信息
		PhoneInfo.getInstance().initCellPhoneInfo(instance);
		
		//初始化用户信息（因为某些用户信息在初始化前有用到）
		UserInformation.getInstance().initCellPhoneInfo(instance);
		
		initGame();
		activeReport();
		// Cleared only at the end of the chain, so both permission steps saw the first-launch
		// value. On later launches they ask again only when a rationale can be shown.
		UserInformation.getInstance().setDataIsFirstLaunch(false);

		return;
	}

	/**
	 * 请求权限
	 * @param permissions 权限
	 */
	private void requestPermissions(final String[] permissions,long currentTime){
		// Compares array references, so only the exact PERMISSIONS_PHONE or PERMISSIONS_STORAGE
		// arrays are handled; any other array does nothing.
		if(permissions == PermissionManager.PERMISSIONS_PHONE){
			Logger.d("GameActivity -> requestPermissions(),申请PermissionManager.PERMISSIONS_PHONE");
			// Saved before asking, so the 48-hour interval counts from this request.
			ApplicationPrefUtils.setLong(GameActivity.this,KEY_SP_PERMISSION_TIME_PHONE , currentTime);
			final String title = getString(ResourceMan.getStringId(this,"permission_window_title_phone"));
			final String message = getString(ResourceMan.getStringId(this,"permission_window_message_phone"));
			showPermissionWindow(title,message);
			if(handler == null){
				handler = new Handler(Looper.getMainLooper());
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Request code 1001 makes onRequestPermissionsResult continue with the storage
					// step.
					PermissionManager.getInstance(GameActivity.this).requestRealPermissions(GameActivity.this,permissions, PermissionManager.PERMISSION_REQUEST_CODE_PHONE);
				}
			}, PERMISSION_DELAY_TIME);
		}else if(permissions == PermissionManager.PERMISSIONS_STORAGE){
			Logger.d("GameActivity -> requestPermissions(),申请PermissionManager.PERMISSIONS_STORAGE");
			ApplicationPrefUtils.setLong(GameActivity.this,KEY_SP_PERMISSION_TIME_STORAGE , currentTime);
			final String title = getString(ResourceMan.getStringId(this,"permission_window_title_storage"));
			final String message = getString(ResourceMan.getStringId(this,"permission_window_message_storage"));
			showPermissionWindow(title,message);
			if(handler == null){
				handler = new Handler(Looper.getMainLooper());
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Request code 1002 makes onRequestPermissionsResult finish the chain with
					// realInit.
					PermissionManager.getInstance(GameActivity.this).requestRealPermissions(GameActivity.this,permissions, PermissionManager.PERMISSION_REQUEST_CODE_STORAGE);
				}
			}, PERMISSION_DELAY_TIME);
		}
	}

	/**
	 * 初始化存储权限
	 */
	private void initStoragePermission(){
		// 未授权,需要动态申请权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Logger.d("GameActivity -> initStoragePermission()--" + PermissionManager.getInstance(this).lacksPermission(PermissionManager.PERMISSIONS_STORAGE[0]) + "--"
					+ shouldShowRequestPermissionRationale(PermissionManager.PERMISSIONS_STORAGE[0]));
			//1.查询存储权限
			if (PermissionManager.getInstance(this).lacksPermission(PermissionManager.PERMISSIONS_STORAGE[0])) {
				// Uses the same rule as the phone step, with its own stored time; the -1 default
				// lets the first check pass.
				long lastTimeRequest = ApplicationPrefUtils.getLong(this, KEY_SP_PERMISSION_TIME_STORAGE, -1);
				long currentTimeRequest = System.currentTimeMillis();
				//2.查询该应用是否曾经请求过该权限，如果曾经请求过，并且用户拒绝了该本次权限请求，就会返回true
				if (shouldShowRequestPermissionRationale(PermissionManager.PERMISSIONS_STORAGE[0])) {
					//判断本次请求权限和上次请求权限的间隔时间
					if (currentTimeRequest - lastTimeRequest > PERMISSION_AUTHORIZE_DURATION) {
						requestPermissions(PermissionManager.PERMISSIONS_STORAGE, currentTimeRequest);
					} else {
						// Every branch that does not ask the system goes straight to realInit. A
						// branch that asks resumes later in onRequestPermissionsResult.
						realInit();
					}
				} else {
					//第一次申请权限或者用户勾选了拒绝并不再提示
					if (UserInformation.getInstance().getDataIsFirstLaunch()) {
						requestPermissions(PermissionManager.PERMISSIONS_STORAGE, currentTimeRequest);
					} else {
						realInit();
					}
				}
			}else {
				realInit();
			}
		}else {
			realInit();
		}
		return;
	}

	/**
	 * 展示运行时权限弹窗
	 * @param title 标题
	 * @param message 消息描述
	 */
	private void showPermissionWindow(final String title,final String message){
		// One window is created and reused; only its title and message change for each permission.
		if(permissionWindow == null){
			permissionWindow = new PermissionWindow(this);
		}
		permissionWindow
				.setTitle(title)
				.setMessage(message);
		if(handler == null){
			handler = new Handler(Looper.getMainLooper());
		}
		// Shown after the delay rather than at once. onRequestPermissionsResult dismisses it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Logger.d("GameActivity -> 显示权限描述弹窗,title="+title);
				permissionWindow.showHorizontalCenter();
			}
		},PERMISSION_DELAY_TIME);
	}

	/**
	 * 初始化OAID
	 */
	private void initOAID(){
		try {
			// The OAID reaches UserInformation only through the callback. Errors and exceptions
			// are only logged, so startup continues without it.
			OAIDManager.getInstance(this).getDeviceIds(new OAIDManager.AppIdsUpdater() {
				@Override
				public void onReturnOAID(String id) {
					UserInformation.getInstance().setOAID(id);
				}

				@Override
				public void onError(String msg) {
					Logger.e("获取OAID失败:"+msg);
				}
			});
		}catch (Exception e){
			Logger.e("获取OAID异常:"+e.getMessage());
		}
	}


	/**
	 * 窗口配置(刘海屏)
	 */
	private void initWindowConfig(){

		// Features and flags are set here, before onCreate calls setContentView.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕保持常亮

		DisplayMetrics appMetrics = getResources().getDisplayMetrics();
		int screenWidth = appMetrics.widthPixels;
		int screenHeight = appMetrics.heightPixels;
		// The Resources metrics height is kept as the usable height, resHeight.
		resHeight = screenHeight;

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		final DisplayMetrics realMetrics = new DisplayMetrics();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// getRealMetrics needs API 17. Older versions fall back to getMetrics, which makes
			// realHeight and wmDefHeight come from the same call.
			windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
		} else {
			windowManager.getDefaultDisplay().getMetrics(realMetrics);
		}

		int screenRealWidth = realMetrics.widthPixels;
		int screenRealHeight = realMetrics.heightPixels;
		realHeight = screenRealHeight;

		final DisplayMetrics windowMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(windowMetrics);
		int windowWidth = windowMetrics.widthPixels;
		int windowHeight = windowMetrics.heightPixels;
		wmDefHeight = windowHeight;

		Logger.d("NotchScreen  ResourcesMetrics:" + screenWidth + "x" + screenHeight + "  RealMetrics:" + screenRealWidth + "x" + screenRealHeight +
				"  Metrics:" + windowWidth + "x" + windowHeight);

	}

	public static GameActivity getInstance() {
		return instance;
	}

	public void activeReport() {
		Logger.i("开始上报斗鱼激活数据");
		DataReportManager.getInstance(GameActivity.this).reportDeviceInfo();

	}

	/**
	 * 加载包含web页面的view
	 */
	private void initGame() {
		Boolean isFristLoginToday = PhoneInfo.getInstance().getIsFristLoginToday();
		// On the first login of the day, the ACTIVE_TIME value under "37DATA" is set to "0" before
		// the network check.
		if (isFristLoginToday) {
			Logger.i("activeTime:" + isFristLoginToday);
			ApplicationPrefUtils.setString(GameActivity.this, "37DATA",
					"ACTIVE_TIME", "0");
		}
		// The game is loaded only through CheckNet, which builds the web view once the network is
		// available.
		CheckNet();
	}

	void initWebView() {
		// The manager's dialog is created before the view is added and the URL loaded.
		GameWebViewManager.getInstance().createDialog(GameActivity.this);
		addWebView();
		loadUrl();
		if (mWebView != null) {
			mWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed at once, so the notch adjustment runs only after the first layout.
					mWebView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					Logger.i("NotchScreen  onGlobalLayout width="+mWebView.getWidth() +" height="+mWebView.getHeight());
					// 刘海屏机型上网页占满屏幕时，顶部留出85像素放置头图
					if (NotchScreenManager.getInstance(instance).hasNotchScreen(instance)) {
						// The web view counts as full screen when its height equals the stored
						// screen height paired with the current Rom check. The first branch also
						// requires at least 2201 pixels.
						if ((Rom.isOppo() && mWebView.getHeight() >= 2201 && mWebView.getHeight() == GameActivity.wmDefHeight) ||
								((Rom.isVivo() || Rom.isEmui()) && mWebView.getHeight() == GameActivity.resHeight) ||
								(Rom.isMiui() && mWebView.getHeight() == GameActivity.realHeight)) {
							FrameLayout.LayoutParams webViewParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
							// Example: with resHeight 2340 the web view gets 2255 pixels pinned to
							// the bottom, and the header image fills the 85 pixels on top.
							webViewParams.height = GameActivity.resHeight - 85;
							webViewParams.gravity = Gravity.BOTTOM;
							mWebView.setLayoutParams(webViewParams);

							FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
							imgParams.height = 85;
							imgParams.gravity = Gravity.TOP;
							mImageView.setLayoutParams(imgParams);
						}
					}
				}

			});
		}
	}

	private void addWebView() {
		// A new container is built on every call, while the image and web view are reused if they
		// already exist.
		FrameLayout rl = new FrameLayout(getApplicationContext());
		if (mImageView == null) {
			mImageView = new ImageView(this);
			Resources resources = this.getResources();
			int id = resources.getIdentifier("image_head", "drawable", this.getPackageName());
			mImageView.setImageResource(id);
		}
		FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		imgParams.gravity = Gravity.TOP;
		// A height of 0 hides the header image until the notch check resizes it.
		imgParams.height=0;
		mImageView.setLayoutParams(imgParams);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		rl.addView(mImageView);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		long initWebViewStartTime = System.currentTimeMillis();
		Logger.i("===1");
		if (mWebView == null) {
			//TBS x5内核是否可用
			mWebView = GameWebViewManager.getInstance().getWebView(this, QbSdk.isTbsCoreInited());
		}

		long initWebViewEndTime = System.currentTimeMillis();
		long duration = initWebViewEndTime - initWebViewStartTime;
		Logger.w("初始化webview时间："+ String.valueOf(duration)+" ms");
		mWebView.setLayoutParams(layoutParams);

		rl.addView(mWebView);
		Logger.i("mWebView added");
		// Replaces the activity_game layout that onCreate set.
		setContentView(rl);
	}

	private void loadUrl() {
		// Cleared so that bLoadFinish reads false until updateAlpha runs.
		bLoadFinish = false;

		GameWebViewManager.getInstance().loadUrl(GameConfig.getGameInURL(getApplicationContext()));
	}

	/**
	 * Public counterpart of loadUrl that reloads the same GameConfig URL.
	 */
	public void reLoadUrl() {
		bLoadFinish = false;
		GameWebViewManager.getInstance().loadUrl(GameConfig.getGameInURL(getApplicationContext()));
	}

	private void CheckNet() {
		if (!NetUtil.hasNetwork(GameActivity.this)) {
			// While offline, the dialog is built once; further calls with it already present do
			// nothing.
			if(normalDialog == null){

				TextView titleView = new TextView(GameActivity.this);//自定义tittle
				titleView.setText("温馨提示");
				titleView.setPadding(10, 35, 10, 10);
				titleView.setGravity(Gravity.CENTER);
				titleView.setTextColor(Color.DKGRAY);
				titleView.setTextSize(18);

				TextView messageView = new TextView(GameActivity.this);//自定义messageView
				messageView.setText("网络异常，请确认网络正常后重试");
				messageView.setPadding(10, 35, 10, 10);
				messageView.setGravity(Gravity.CENTER);
				messageView.setTextColor(Color.DKGRAY);
				messageView.setTextSize(16);

				normalDialog = new android.app.AlertDialog.Builder(GameActivity.this, android.app.AlertDialog.THEME_HOLO_LIGHT)
						.setView(messageView)
						.setCustomTitle(titleView)
						.setPositiveButton("重试", null)
						.setCancelable(false)
						.create();
				normalDialog.show();
				try {
					int dividerId = normalDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
					View divider = normalDialog.findViewById(dividerId);
					if (divider != null) {
						divider.setBackgroundColor(Color.TRANSPARENT);//change divider
						divider.setVisibility(View.VISIBLE);//show divider
					}

					Button btn = normalDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					btn.setTextColor(Color.rgb(40, 141, 254));
					btn.setTextSize(16);
					// Setting the button's own click listener keeps the dialog open on tap, so
					// Retry simply calls CheckNet again. With setCancelable(false), back cannot
					// close the dialog either.
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CheckNet();
						}
					});

				}catch (Exception e){
					e.printStackTrace();
				}

			}
		} else {
			if (normalDialog != null) {
				// Once online, any leftover offline dialog is closed and cleared before the game
				// view is built.
				normalDialog.dismiss();
				normalDialog = null;
			}
			initWebView();
		}
	}

	public void restartApp() {

		final Intent intent = getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
		PendingIntent restartIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		if (mgr!=null){
			// The launch intent is scheduled 50 ms ahead and the process is then killed, so the
			// alarm starts a fresh one. If no AlarmManager is returned, nothing happens.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50, restartIntent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

	public void updateAlpha(boolean isTransparent) {
		if (mWebView == null) {
			return;
		}
		// true dims the web view to 0.7 alpha and false restores 1.0. In both cases the background
		// becomes translucent black and the load is marked finished.
		if (!isTransparent) {
			mWebView.setAlpha(1.0f);
		} else {
			mWebView.setAlpha(0.7f);
		}
		mWebView.setBackgroundColor(0x70000000);
		bLoadFinish = true;

	}

	public void startPayActivity(String data, boolean isHidden) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("data",data);
			bundle.putBoolean("isHidden", isHidden);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// Started from the static instance. Any exception is printed, and the pay screen is
			// not opened.
			intent.setClass(GameActivity.getInstance(), PayActivity.class);
			GameActivity.getInstance().startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first press of back or home (repeat count 0), a new ExitDialog is shown and super
		// is skipped. Repeats and all other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
			new ExitDialog(this).show();
			return false;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// The page is unloaded, history cleared and the web view destroyed through the manager
			// before the reference is dropped.
			GameWebViewManager.getInstance().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			GameWebViewManager.getInstance().clearHistory();
			GameWebViewManager.getInstance().destroy();
			mWebView = null;
		}
		timer.cancel();
		// The timer is cancelled and the active time recorded before the process is ended below.
		CommonUtils.setActiveTime(GameActivity.this);

		// 手动结束掉进程
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());

		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is passed on to ActivityResultManager.
		ActivityResultManager.getInstance().process(requestCode, resultCode, data);
	}

	public void sqLoadUrl(Activity activity, String url, String title, Bundle extra){

		if (activity == null) return;
		// A null activity or an empty url ends the call silently.
		if (TextUtils.isEmpty(url)) return;

		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		if(extra != null){
			// Merged after url and title, so entries in extra with those keys replace them.
			intent.putExtras(extra);
		}
		activity.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.i("onResume");
		// Forwards the resume event to ThirdDataReportManager.
		ThirdDataReportManager.getInstance(this).onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.i("onPause");
		// Forwards the pause event to ThirdDataReportManager.
		ThirdDataReportManager.getInstance(this).onPause();
	}

	/**
	 * 权限申请回调
	 * @param requestCode 返回请求码
	 * @param permissions 权限组名
	 * @param grantResults 授权结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Logger.d("GameActivity -> onRequestPermissionsResult(),requestCode=" + requestCode+",permissionWindow="+permissionWindow);
		// grantResults are not read. Whether granted or denied, code 1001 continues with storage
		// and code 1002 with realInit, each after closing the explanation window. Other codes
		// reach only super.
		if(requestCode == PermissionManager.PERMISSION_REQUEST_CODE_PHONE){//类型为PERMISSIONS_PHONE的申请
			if(permissionWindow != null){
				permissionWindow.dismiss();
			}
			initStoragePermission();
		}else if(requestCode == PermissionManager.PERMISSION_REQUEST_CODE_STORAGE){//类型为PERMISSION_STORAGE的申请
			if(permissionWindow != null){
				permissionWindow.dismiss();
			}
			realInit();
		}
	}
}
