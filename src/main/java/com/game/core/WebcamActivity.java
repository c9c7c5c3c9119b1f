/*
 * Runs a photo flow and reports the outcome to the Lua function callBackWebcam. launch passes a
 * mode, a directory, a file name and a type as extras. onCreate then starts either the camera,
 * which writes temp.jpg on external storage, or the gallery picker. onActivityResult sends either
 * image to the system crop action, which returns a square bitmap inline, and saveBitmap writes it
 * to savePath plus fileName.
 */
package com.game.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 使用手机摄像头服务的入口Activity，用户可通过此Activity启用系统照相机拍照，或从系统相册选择图片
 */
public class WebcamActivity extends Activity {

	/**
	 * savePath is joined to fileName with no separator, so "/a/b" and "c.png" give "/a/bc.png"; it
	 * needs a trailing slash.
	 */
	private String savePath     = null;				// 照片保存路径
	private String fileName     = null;				// 照片文件名
	private String filePath     = null;	    	// 照片完整路径
	/**
	 * onCreate overwrites this with the filetype extra; any value other than "jpg" is saved as
	 * PNG.
	 */
	private String fileType     = "png";			// 照片文件类型
	
	/**
	 * 常量编号
	 */
	private final static int TYPE_CAPTURE  = 1;
	/**
	 * Request codes that onActivityResult uses to tell which started activity has returned.
	 */
	private final static int TYPE_LOAD     = 2;
	private final static int TYPE_CROP     = 3;
	
	/**
	 * This is the first argument sent to Lua. It is 0, unlike Activity.RESULT_OK (-1), which
	 * onActivityResult checks against the system result.
	 */
	private final static int RESULT_OK                     = 0;    // 成功保存图片
	private final static int RESULT_ERROR_GALLERY          = 1;    // 错误的请求类型
	private final static int RESULT_ERROR_PHOTO_PATH_EMPTY = 2;    // 选择系统相册照片时失败或选择不存在的图片
	private final static int RESULT_ERROR_CROP_PATH_EMPTY  = 3;    // 裁剪照片时失败或照片不存在
	private final static int RESULT_ERROR_NOT_SAVED        = 4;    // 保存图片失败，可能是没有写入权限或设置了错误的路径
	
	/**
	 * 启动剪切照片
	 */
	private void startCrop( Uri uri ) {
		// Asks for a 1:1 crop at 300x300 with return-data true, so the cropped bitmap comes back
		// in the result extras under "data".
		Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, TYPE_CROP);
	}
	
	/**
	 * 保存照片至指定路径，jpg格式时先缩放为128x128
	 */
	private void saveBitmap( Bitmap bt ) throws IOException {
		FileOutputStream fos = null;
		try {
			File dir = new File( savePath );
			if ( !dir.exists() ) {
				dir.mkdirs();
			}
			// A JPEG is shrunk from the 300x300 crop to 128x128 and buffered; a PNG is written at
			// the cropped size.
			if ( fileType.equals("jpg") ) {
				bt = Bitmap.createScaledBitmap( bt, 128, 128, false);
				fos = new FileOutputStream( filePath, false );
				BufferedOutputStream bos  = new BufferedOutputStream( fos );
			    bt.compress( Bitmap.CompressFormat.JPEG, 100, bos);
			    bos.flush();
			    bos.close();
			} else {
				fos = new FileOutputStream( filePath );
				bt.compress( Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			}
		} finally {
			// Closes the file in every case, so an exception from compress or flush still releases
			// it before reaching the caller.
			if ( fos != null ) {
				fos.close();
			}
		}
	}
	
	private void callBack( int resultCode, String data ) {
		// Sends the result code plus either the saved path or an error message.
		GameHelper.callLuaFunction( "callBackWebcam", resultCode, data );
	}
	
	/**
	 * 启动一个WebcamActivity
	 */
	public static void launch(Activity activity, String type, String filePath, String fileName, String fileType ) {		
		// Started without a request code, so the result only ever returns through the Lua
		// callback.
		Intent intent = new Intent( activity, WebcamActivity.class );
		intent.putExtra("type", type );
		intent.putExtra("filepath", filePath );
		intent.putExtra("filename", fileName );
		intent.putExtra("filetype", fileType );
		activity.startActivity(intent);
	}
	
	/**
	 * 使用GALLERY方式取图片(打开相册)
	 */
	public void pickImage() {
		Intent intent = new Intent( Intent.ACTION_PICK, null);		
		intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");		
		startActivityForResult(intent, TYPE_LOAD);
	}

	/**
	 * 使用相机拍照
	 */
	public void takePhoto() {
		Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		// This file must match the one read back in the TYPE_CAPTURE branch.
		File file = new File( Environment.getExternalStorageDirectory(), "temp.jpg" );
		intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( file ) );
		startActivityForResult( intent, TYPE_CAPTURE );
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed step closes the activity without any Lua callback.
		if ( Activity.RESULT_OK != resultCode ) {
			finish();
			return;
		}

		switch( requestCode ) {
			case TYPE_CAPTURE:
				// Reads back the temp.jpg that takePhoto told the camera to write, then crops it.
				Uri uri = Uri.fromFile( new File( Environment.getExternalStorageDirectory() + "/temp.jpg" ) );
				startCrop( uri );
			break;
			case TYPE_LOAD:
				if ( data == null ) {
					callBack( RESULT_ERROR_PHOTO_PATH_EMPTY, "剪裁照片时收到空路径，可能是拍照失败或是选取了不存在的照片" );
					finish();
					return;
				} else {				
					uri = data.getData();
					startCrop( uri );
				}
			break;
			case TYPE_CROP:
				Bundle extras = data.getExtras();
				if ( extras == null ) {
					callBack( RESULT_ERROR_CROP_PATH_EMPTY, "剪裁照片时收到空路径，可能是拍照失败或是选取了不存在的照片" );
					finish();
					return;
				}
				try {
					Bitmap bm = extras.getParcelable("data");
					saveBitmap( bm );
					// On success Lua receives the full path that was written.
					callBack( RESULT_OK, filePath );
				} catch ( Exception e ) {
					callBack( RESULT_ERROR_NOT_SAVED, "保存照片失败，原因: 可能是设置了错误的保存路径或是没有写入权限" );
					e.printStackTrace();
				} finally {
					// Runs after either the success or the error callback, so the activity always
					// closes once a crop result arrives.
					finish();
				}
			break;
			default:
				// Unknown request codes return here, skipping the super call.
				return;
		}		
		super.onActivityResult(requestCode, resultCode, data);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savePath = getIntent().getStringExtra("filepath");
		fileName = getIntent().getStringExtra("filename");
		fileType = getIntent().getStringExtra("filetype");
		// Computed once here and used by saveBitmap and by the success callback.
		filePath = savePath + fileName;

		String type = getIntent().getStringExtra("type");
	    // Any type other than these two reports RESULT_ERROR_GALLERY and closes the activity.
	    if( type.equals( "TakePhoto" ) ) {
	    	takePhoto();
	    } else if ( type.equals( "OpenPhotoGallery" ) ) {
	    	pickImage();
	    } else {
	    	callBack( RESULT_ERROR_GALLERY, "使用摄像机服务时，调用了未知功能: " + type );
	    	finish();
	    }
	}
}
