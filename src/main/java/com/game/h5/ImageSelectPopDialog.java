/*
 * Shows a full-width bottom popup that offers to take a photo, pick one or cancel, and reports the
 * choice to an OnItemClickListener. Two flags record whether a choice was made. When the popup
 * closes without one, the dismiss listener answers every pending file-chooser callback held in
 * static fields of GameX5WebView and GameSystemWebView with null and clears it, which ends the
 * page's file request. A choice sets its flag before dismiss(), so the dismiss listener skips that
 * step and resets the flags instead.
 */
package com.game.h5;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.game.cqjy.R;

public class ImageSelectPopDialog extends PopupWindow implements
		View.OnClickListener {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;

	private View mMenuView;
	private OnItemClickListener listener;

	/**
	 * Set just before dismiss() in onClick, then read and cleared by the dismiss listener.
	 */
	private boolean isSelectPic = false;// 是否选择照片
	private boolean isTakePic = false;// 是否拍照

	interface OnItemClickListener {
		public void takePic();

		public void selectPic();
	}

	public ImageSelectPopDialog(Activity context,
			OnItemClickListener listener) {
		super(context);
		this.listener = listener;
		mMenuView = LayoutInflater.from(context).inflate(
				R.layout.layout_image_select, null);
		btn_take_photo = mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = mMenuView.findViewById(R.id.btn_cancel);
		// Cancel leaves both flags false, so the dismiss listener sends null to the pending
		// callbacks.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置按钮监听
		btn_pick_photo.setOnClickListener(this);
		btn_take_photo.setOnClickListener(this);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// Releasing a touch above the top edge of R.id.layout_pop, on the translucent background,
		// closes the popup. Returning true consumes every touch on the root view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.layout_pop).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 监听窗口dismiss事件
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

				if (isSelectPic || isTakePic) {
					isSelectPic = false;
					isTakePic = false;
				} else {
					if (GameX5WebView.valueCallback != null) {
						GameX5WebView.valueCallback.onReceiveValue(null);
						GameX5WebView.valueCallback = null;
					}
					if (GameSystemWebView.valueCallback != null) {
						GameSystemWebView.valueCallback.onReceiveValue(null);
						GameSystemWebView.valueCallback = null;
					}

					if (GameX5WebView.valueCallbackV5 != null) {
						GameX5WebView.valueCallbackV5.onReceiveValue(null);
						GameX5WebView.valueCallbackV5 = null;
					}
					if (GameSystemWebView.valueCallbackV5 != null) {
						GameSystemWebView.valueCallbackV5.onReceiveValue(null);
						GameSystemWebView.valueCallbackV5 = null;
					}
				}
			}
		});

	}

	/**
	 * 显示选择图片窗口
	 * 
	 */
	public void show(View parent) {

		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	// 实现onClick方法
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pick_photo) {

			isSelectPic = true;
			// The flag must be set before dismiss(), because dismiss() runs the dismiss listener,
			// which would otherwise answer the pending callbacks with null and clear them.
			dismiss();

			if (listener != null) {
				listener.selectPic();
			}
		} else if (v.getId() == R.id.btn_take_photo) {

			isTakePic = true;
			dismiss();

			if (listener != null) {
				listener.takePic();
			}
		}
	}

}
