/*
 * Image helpers for picture uploads: downsample and compress an image file, recompress a Bitmap
 * down to about 200 KB of JPEG, copy a picked picture into app-private storage as a JPEG, check
 * and request storage and camera permissions, and capture a View's drawing cache. getimage2 always
 * ends in compressImage, and getSelectedImage calls it for sources over 200 KB. compressImage
 * JPEG-encodes in memory at falling quality and decodes the last result into a new Bitmap.
 */
package com.game.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具类
 */

public class BitmapUtils {

	public static Bitmap getimage2(String srcPath) {  
		BitmapFactory.Options newOpts = new BitmapFactory.Options();  
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了   
		newOpts.inJustDecodeBounds = true;  
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixels are
		// loaded.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);// 此时返回bm为空   
		newOpts.inJustDecodeBounds = false;  
		int w = newOpts.outWidth; 
		int h = newOpts.outHeight;  
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可 
		int be = 1;//be=1表示不缩放  
		// Example: 1920x1080 is wider than 480, so be = 1920/480 = 4; square images match neither
		// branch and load at full size.
		if (w > h && w > 480) {//如果宽度大的话根据宽度固定大小缩放  
		be = (int) (newOpts.outWidth / 480f);  
		} else if (w < h && h > 800) {//如果高度高的话根据高度固定大小缩放  
		be = (int) (newOpts.outHeight / 800f);  
		}  
		if (be <= 0) be = 1;  
		newOpts.inSampleSize = be;//设置缩放比例  
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了   
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);  
		return compressImage(bitmap);//压缩好比例大小后再进行质量压缩 
	  }  
	
	 public static Bitmap compressImage(Bitmap image) {  
		  if(image==null){
			  return null;
		  }
		  Logger.i("start compressImage");
		  ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		  int options = 100;
		  image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中  
		  // Sizes are compared in whole kilobytes, so looping stops below 201*1024 = 205824 bytes.
		  // The first pass re-encodes at 100, then 90 and down to 0, after which options is -10
		  // and the loop ends even if the data is still large.
		  while ( baos.toByteArray().length / 1024>200 && options >= 0) {  //循环判断如果压缩后图片是否大于200kb,大于继续压缩		        
		    baos.reset();//重置baos即清空baos  
		    image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
		    options -= 10;//每次都减少10  
		  }  
		  ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
		  // The result is a new Bitmap; the input image is not recycled here.
		  Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片  
		  return bitmap;  
	 }  
	 
	/**
	 * 获取可以上传的图片路径
	 * @param context
	 *            上下文
	 * @param picturePath
	 *            原图地址
	 * @return 压缩后图片地址
	 */
	public static String getSelectedImage(Context context, String picturePath) {
		if (TextUtils.isEmpty(picturePath)) {
			return null;
		}

		// Copies go under the app's private files directory in an "h5sdk" folder.
		String newImgDirPath = context.getApplicationContext().getFilesDir()
				.getAbsolutePath()
				+ File.separator
				+ "h5sdk";
		// The copy is named after the source's whole path and time, so another picture with the same file name is copied anew.
		String name = Integer.toHexString(picturePath.hashCode()) + "_" + new File(picturePath).lastModified() + "_"
				+ picturePath.substring(picturePath.lastIndexOf(File.separator) + 1);
		String newImgPath = newImgDirPath + File.separator + name;

		File file = new File(newImgPath);
		// A non-empty copy from an earlier call is returned without re-encoding.
		if (!file.exists() || file.length() == 0) {
			file.getParentFile().mkdirs();
			// Opening the output stream already creates the file, so createNewFile below finds it
			// existing.
			try (FileOutputStream out = new FileOutputStream(file); FileInputStream in = new FileInputStream(picturePath)) {
				file.createNewFile();

				Logger.i("picturePath,size:" + new File(picturePath).length());
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				
				// Only sources over 200*1024 bytes on disk are recompressed first; every copy is
				// then written at JPEG quality 60.
				if (new File(picturePath).length() > 200 * 1024) {
					bitmap = compressImage(bitmap);
				}
				
				// If the source could not be decoded, bitmap is null here and the exception is
				// caught below, which deletes the file and returns null.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
				out.flush();
				out.close();
				bitmap.recycle();

			} catch (IOException e) {
				e.printStackTrace();
				// Deleting removes a partly written copy that would otherwise be non-empty and get
				// reused by the existing-file check.
				file.delete();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				return null;
			}
		}
		Logger.i("newImgPath,size:" + new File(newImgPath).length());
		return newImgPath;
	}
	/*
	 * 对6.0以上进行权限申请
	 */
	
    public static boolean checkAndRequestPermissionAbove23(Activity context) {
        boolean isHasPermissions;
        // Both missing permissions go in one request: a second request while the first is pending is lost.
        List<String> missing = new ArrayList<>();
        int checkWriteStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkWriteStorage != PackageManager.PERMISSION_GRANTED) {
            CommonUtils.showToast(context, "请开启文件存储权限！");
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isHasPermissions = false;
        } else {
            isHasPermissions = true;
        }
        
        int checkCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if(checkCamera != PackageManager.PERMISSION_GRANTED){
            CommonUtils.showToast(context, "请开启拍照权限！");
            missing.add(Manifest.permission.CAMERA);
            isHasPermissions = false;
        }
        if (!missing.isEmpty()) {
            // Request code 9 when storage is among the missing permissions, 10 when only the
            // camera is missing.
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), checkWriteStorage != PackageManager.PERMISSION_GRANTED ? 9 : 10);
        }
        
        // True only if both permissions were already granted when this ran; a request's result
        // arrives later, outside this method.
        return isHasPermissions;
    }
    
	/**
	 * 将view转成bitmap
	 * @param view
	 * @return view的绘制缓存
	 */
    public static Bitmap convertViewToBitmap(View view){  
        // Drawing-cache mode stays enabled after return, and the returned Bitmap is the view's
        // cache.
        view.setDrawingCacheEnabled(true);  
        view.buildDrawingCache();  
        Bitmap bitmap = view.getDrawingCache();  
         
        return bitmap;  
    }  
}
