/*
 * Shows a non-cancelable dialog with an account and password, captures the dialog window as a
 * bitmap, saves it to a file and reports the outcome in the title line. showDialog shows the
 * dialog, which builds the views and the Handler in onCreate, then posts the capture to that
 * Handler. The capture sends MSG_OK with the saved path, or MSG_ERROR. The Handler callback turns
 * that message into a tip state, a toast and a gallery insert. Pressing the OK button runs the
 * dismiss callback and closes the dialog.
 */
package com.game.h5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.utils.BitmapUtils;
import com.game.sdk.utils.CommonUtils;
import com.game.sdk.utils.FileUtils;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.ResourceMan;
import com.game.sdk.utils.SDKUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 记录用户账号的图片弹窗
 */
public class AccountImageDialog extends Dialog implements View.OnClickListener {

    /**
     * Title texts shown by setTipsState, one per STATE_ constant below.
     */
    public static final String TIPS_ACCOUNTINFO_SAVING ="帐号截图自动保存到相册中..";
    public static final String TIPS_ACCOUNTINFO_SAVE_OK ="帐号截图自动保存成功";
    public static final String TIPS_ACCOUNTINFO_SAVE_ERROR ="帐号截图自动保存失败，请手动截屏保存！";

    public static final int STATE_SAVING = 0;
    public static final int STATE_SAVE_OK = 1;
    public static final int STATE_SAVE_ERROR = -1;

    //异步线程保存图片结果
    private static final int MSG_OK = 100;
    /**
     * Message codes sent to mHandler: MSG_OK carries the saved path in obj, MSG_ERROR carries
     * nothing.
     */
    private static final int MSG_ERROR = -100;

    private View rootView;
    private TextView titleTextView;
    private TextView accountTextView;
    private TextView pwdTextView;

    private View okView;

    /**
     * Optional; pop calls it just before dismiss.
     */
    private DialogDismissCallback dismissListn;
    private Context mContext;

    /**
     * The dialog theme is looked up by resource name, so that style must be resolvable by that
     * name.
     */
    public AccountImageDialog(Context context){
        super(context, ResourceMan.getStyleId(context,"sq_h5_sdk_dialog_style"));
        this.mContext = context;
    }

    public AccountImageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only from here on, so setAccountInfo and setTips called before the first
        // show do nothing.
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Created here, so showDialog relies on onCreate having run; the show() inside showDialog
        // triggers it on first use. The Handler binds to the looper of the thread running
        // onCreate, and both the capture and its result run there.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_OK) {
                    String path = (String)msg.obj;
                    Logger.i("保存截图成功:"+path);
                    // An OK message with an empty or null path counts as a failure and returns
                    // false.
                    if(TextUtils.isEmpty(path)) {
                        //保存失败
                        setTipsState(STATE_SAVE_ERROR);
                        CommonUtils.showToast(getContext(),"图片保存失败，请开启[存储权限]后重试!");
                        return false;
                    }
                    setTipsState(STATE_SAVE_OK);
                    try {
                        CommonUtils.showToast(getContext(),"图片已保存:\n"+path);
                        // Keeps the separator: "/sdcard/Pictures/game_123.jpg" gives
                        // "/game_123.jpg", used as the gallery title.
                        String fileName = path.substring(path.lastIndexOf(
                                File.separator));
                        Logger.d("onImageLoaded ，fileName："+fileName);
                        MediaStore.Images.Media.insertImage(
                                getContext().getApplicationContext().getContentResolver(),
                                path,
                                fileName,
                                null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Asks the media scanner to index the file so it shows in the gallery;
                    // failures are only logged.
                    try {
                        getContext().getApplicationContext().sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" +  path)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.i("帐号截图自动保存失败，请手动截屏保存！");
                    setTipsState(STATE_SAVE_ERROR);
                }
                return true;
            }
        });
    }

    /**
     * Both text views must exist, that is, onCreate has run; otherwise nothing is set.
     */
    public void setAccountInfo(String account,String pwd) {
        if(accountTextView != null && pwdTextView != null){
            accountTextView.setText(account);
            pwdTextView.setText(pwd);
        }
    }

    public void setTips(String tips) {
        if(titleTextView != null) {
            titleTextView.setText(tips);
        }
    }

    private void initView(){
        // Layout and ids are resolved by name through ResourceMan, so renaming a resource breaks
        // these lookups at run time.
        rootView = LayoutInflater.from(getContext()).inflate(ResourceMan.getLayoutId(getContext(), "dialog_save_account"), null, false);
        titleTextView = (TextView) findView("text_dialog_title");
        accountTextView = (TextView) findView("text_save_account_account");
        pwdTextView = (TextView)findView("text_save_account_pwd");
        okView = findView("btn_ok");
        okView.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
    }

    private View findView(String name){
        return rootView.findViewById(ResourceMan.getResourceId(rootView.getContext(),name));
    }

    @Override
    public void onClick(View v) {
        if(v == okView) {
            pop();
        }
    }

    /**
     * Runs the dismiss callback before dismissing, so the callback still sees the dialog showing.
     */
    private void pop() {
        if (dismissListn!=null)
            dismissListn.onDismiss();
        dismiss();
    }

    /**
     * Maps STATE_SAVING, STATE_SAVE_OK and STATE_SAVE_ERROR to the matching tip text and a
     * left-hand icon on the title. The three drawables are looked up on every call. The view is
     * left alone until initView has run.
     */
    public void setTipsState(int state) {
        String tips = "";
        int iconId = -1;
        int iconSuc = ResourceMan.getDrawableId(getContext(), "icon_ok");
        int iconErr = ResourceMan.getDrawableId(getContext(), "icon_error");
        int iconLoading = ResourceMan.getDrawableId(getContext(), "drawable_loading");
        switch (state) {
            case STATE_SAVING:
                tips = AccountImageDialog.TIPS_ACCOUNTINFO_SAVING;
                iconId = iconLoading;
                break;
            case STATE_SAVE_OK:
                tips = AccountImageDialog.TIPS_ACCOUNTINFO_SAVE_OK;
                iconId = iconSuc;
                break;
            case STATE_SAVE_ERROR:
                tips = AccountImageDialog.TIPS_ACCOUNTINFO_SAVE_ERROR;
                iconId = iconErr;
                break;
            default:
                break;
        }
        if(titleTextView != null) {
            Drawable drawable= getContext().getResources().getDrawable(iconId);
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleTextView.setCompoundDrawablePadding(20);
            titleTextView.setText(tips);
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        // On first use, show() runs onCreate, which creates the mHandler used just below.
        if (!isShowing()){
            show();
        }
        SDKUtil.showToastByData(getContext().getApplicationContext(), "保存图片开始");
        // Posting defers the capture to a later message on the same Handler instead of running it
        // inside showDialog, after the show call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.i("开始处理保存图片逻辑");
                try {
                    FileUtils fileUtils = new FileUtils(mContext);
                    // Captures the whole decor view, so the bitmap holds everything drawn in the
                    // dialog window.
                    Bitmap bitmap = BitmapUtils.convertViewToBitmap(AccountImageDialog.this.getWindow().getDecorView());
                    // Appending the current time in milliseconds keeps repeated saves from reusing
                    // a name.
                    String fileName = CommonUtils.getAppName(getContext())+"_帐号截图"+System.currentTimeMillis();
                    String path = fileUtils.saveBitmap(fileName, bitmap);
                    Message msg = new Message();
                    msg.what = MSG_OK;
                    msg.obj = path;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_ERROR);
                }
            }
        });
    }

    private Handler mHandler;

    public interface DialogDismissCallback{
        void onDismiss();
    }

}
