/*
 * Builds a quit confirmation dialog with a custom title and message view, creating it once in the
 * constructor. show() displays the dialog and then restyles its buttons and title divider.
 * Confirming closes the dialog, brings up the home screen and finishes the activity. The other
 * button only closes the dialog.
 */
package com.game.h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ExitDialog {
	
	/**
	 * Created in the constructor; show() returns without doing anything while it is null.
	 */
	private android.app.AlertDialog dialog;
    
	public ExitDialog(final Activity context){
		initDialog(context);
	}
	

	private void initDialog(final Activity context){

 		TextView titleView = new TextView(context);//自定义tittle
		titleView.setText("温馨提示");
		titleView.setTextColor(Color.DKGRAY);
		titleView.setPadding(10, 35, 10, 10);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(23);
		
		TextView messageView = new TextView(context);//自定义message
		messageView.setText("游戏好玩，请三思而行~");
		messageView.setTextColor(Color.DKGRAY);
		messageView.setPadding(10, 35, 10, 10);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(16);
		
		dialog = new android.app.AlertDialog.Builder(context, android.app.AlertDialog.THEME_HOLO_LIGHT)
				.setView(messageView)
                .setCustomTitle(titleView)
                .setPositiveButton("去意已决", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed first, and only then is the home screen started and
                        // the activity finished.
                        dialog.dismiss();
                        if(context != null){
                            goHomeLaucher(context);
                            context.finish();
                        }
                    }
                }).setNegativeButton("我再玩会",null)
                .create();
        
    }
	
	/**
	 * 跳回launcher桌面
	 * @param ctx
	 */
	private void goHomeLaucher(Context ctx){
		// An ACTION_MAIN intent with CATEGORY_HOME starts the device's home app, moving the game
		// to the background. ctx is the activity, so it is started from an activity context.
		Intent home = new Intent();
		home.setAction(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		ctx.startActivity(home);
	}

	public void show(){
        if(dialog == null) return;
        // Buttons are fetched only after show(), because AlertDialog creates its button views when
        // the dialog is shown.
        dialog.show();
        Button btnPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPos.setTextSize(18);
        btnPos.setTextColor(Color.rgb(40, 141, 254));

        Button btnNeg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNeg.setTextSize(18);
        btnNeg.setTextColor(Color.rgb(40, 141, 254));
        try {
            // The divider is looked up by name at runtime. If the theme has no such view, the
            // resulting exception is caught and printed, and the dialog stays shown without this
            // styling.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.TRANSPARENT);//change divider
            divider.setVisibility(View.VISIBLE);//show divider
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
