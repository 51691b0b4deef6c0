/*
 * Delivers the result of a gallery pick or camera capture to whichever WebView file-chooser
 * callback is waiting. The callbacks are static fields on GameX5WebView and GameSystemWebView.
 * process turns the activity result into a file path and passes it to handleResponse, which makes
 * a Uri and hands it to every non-null callback, setting each to null so it fires once. The camera
 * path must be stored through setTakePicPath before a request 101 result arrives, because that
 * result is read from the stored path and not from the Intent.
 */
package com.game.h5.manager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.game.h5.GameActivity;
import com.game.h5.GameSystemWebView;
import com.game.h5.GameWebViewManager;
import com.game.h5.GameX5WebView;
import com.game.sdk.utils.BitmapUtils;
import com.game.sdk.utils.Logger;

import java.io.File;
import java.util.Locale;

public class ActivityResultManager {
    private static ActivityResultManager instance;
    /**
     * Set before a capture and read when request 101 returns. It is never cleared here, so a later
     * 101 result reuses the last stored value.
     */
    private String takePicPath = null;

    private ActivityResultManager() {
    }

    public static synchronized ActivityResultManager getInstance() {
        if (instance == null) {
            instance = new ActivityResultManager();
        }
        return instance;
    }

    public void setTakePicPath(String path) {
        takePicPath = path;
    }

    public void process(int requestCode, int resultCode, Intent data) {
        Logger.i(String.format(Locale.getDefault(), "onActivityResult(),requestCode:%d,resultCode:%d", requestCode, resultCode));
        // A cancelled or failed result answers every pending callback with null and clears it, so
        // none is left waiting for a file.
        if (resultCode != Activity.RESULT_OK) {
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
            return;
        }

        String filePath = "";
        BitmapUtils.checkAndRequestPermissionAbove23(GameActivity.getInstance());
        // 表示打开相册选取一张图片
        if (requestCode == 100) {
            Uri uri = data.getData();
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                // Asks the content resolver for the DATA column of the picked item. A null cursor
                // sets filePath to null, which reaches handleResponse(null) below.
                Cursor actualgalleryCursor = GameActivity.getInstance().getContentResolver().query(uri, proj, null, null, null);
                if (actualgalleryCursor == null) {
                    filePath = null;
                } else {
                    // If the cursor is empty or has no such column, getString throws, and the
                    // exception is handled by the outer catch.
                    actualgalleryCursor.moveToFirst();
                    try {
                        filePath = actualgalleryCursor.getString(actualgalleryCursor.getColumnIndex(proj[0]));
                    } finally {
                        actualgalleryCursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This call clears the callbacks. filePath is still empty, so the
                // handleResponse(null) that follows finds no callback left and only logs.
                handleResponse(null);
            }
        } else if (requestCode == 101) {
            filePath = takePicPath;
            Logger.i("take pic filePath:" + filePath);
        }
        if (!TextUtils.isEmpty(filePath)) {
            handleResponse(filePath);
        } else {
            handleResponse(null);
        }
    }

    /**
     * Turns a non-empty path into a Uri and gives it to each pending callback in a fixed order.
     * Each callback is cleared after it fires, so a repeated call reaches none of them.
     */
    private void handleResponse(String filePath) {
        Uri result = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (TextUtils.isEmpty(filePath)) {
                result = null;
            } else {
                result = Uri.fromFile(file);
            }
            // From API 24 the file Uri is replaced by a content Uri from FileProvider.
            // getUriForFile throws IllegalArgumentException unless a provider with the authority
            // packageName + ".fileprovider" exists and its paths cover the file, and that
            // exception leaves process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = FileProvider.getUriForFile(GameActivity.getInstance(), GameActivity.getInstance().getPackageName() + ".fileprovider", file);
            }
        }
        Logger.i("newPath:" + filePath + "，当前是否X5内核：" + GameWebViewManager.getInstance().isX5Init());
        if (GameX5WebView.valueCallback != null) {
            GameX5WebView.valueCallback.onReceiveValue(result);
            GameX5WebView.valueCallback = null;
        }
        // 系统自带浏览器
        if (GameSystemWebView.valueCallback != null) {
            GameSystemWebView.valueCallback.onReceiveValue(result);
            GameSystemWebView.valueCallback = null;
        }
        // X5内核
        if (GameX5WebView.valueCallbackV5 != null) {
            if (result == null) {
                GameX5WebView.valueCallbackV5.onReceiveValue(null);
            } else {
                GameX5WebView.valueCallbackV5.onReceiveValue(new Uri[]{result});
            }
            GameX5WebView.valueCallbackV5 = null;
        }
        // 系统自带浏览器
        if (GameSystemWebView.valueCallbackV5 != null) {
            if (result == null) {
                GameSystemWebView.valueCallbackV5.onReceiveValue(null);
            } else {
                GameSystemWebView.valueCallbackV5.onReceiveValue(new Uri[]{result});
            }
            GameSystemWebView.valueCallbackV5 = null;
        }
    }

}
