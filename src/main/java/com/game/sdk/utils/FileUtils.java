/*
 * Writes a bitmap as a PNG into the shared Pictures directory and returns the file's absolute
 * path. The constructor ignores its context.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件保存
 */
public class FileUtils {

    public FileUtils(Context context) {
    }

    /**
     * 把图片保存到手机相册目录，返回文件路径
     */
    public String saveBitmap(String name, Bitmap bitmap) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Fails with IOException only when the directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A file with the same name is overwritten, so "shot" becomes ".../Pictures/shot.png".
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed in finally, so a throwing compress still releases the stream.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
