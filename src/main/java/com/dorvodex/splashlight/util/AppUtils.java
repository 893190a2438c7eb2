/*
 * Maps a media content URI to its file path and builds Universal Image Loader display options.
 * Each of the three option builders caches in memory and on disk, decodes in RGB_565 with integer
 * subsampling, and clears the view before loading. Each also picks one of four placeholder colours
 * from indexType modulo 4, so neighbouring positions get different backgrounds. The builders
 * differ only in the displayer they set.
 */
package com.dorvodex.splashlight.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorvodex.splashlight.R;

public class AppUtils {

	/**
	 * Returns the DATA column of the first row the resolver yields for uri. The uri must resolve
	 * to at least one row with that column, because the result of moveToFirst is not checked
	 * before reading.
	 */
	public static String getFilePathFromContentUri(Uri uri, ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.Video.Media.DATA};

        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }
	
	public static DisplayImageOptions getOptions(int indexType){
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
			optionsBuilder.cacheInMemory(true);
			optionsBuilder.cacheOnDisc(true);
			// Fades in over 300 ms only for images loaded from the network; images from the disk
			// or memory cache appear at once.
			optionsBuilder.displayer(new FadeInBitmapDisplayer(300,true,false,false));
			// RGB_565 uses two bytes per pixel instead of four and has no alpha, which halves
			// bitmap memory.
			optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
			optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
			// Clearing the view first keeps a recycled view from showing its previous image while
			// the new one loads.
			optionsBuilder.resetViewBeforeLoading(true);
			// The empty-URI, failure and loading placeholders all use the same colour, so
			// indexType 6 gives 6 % 4 = 2 and show_bg_three. A negative indexType such as -1
			// leaves a remainder of -1 in Java, matches no branch, and sets no placeholder.
			if(indexType%4==0){
				optionsBuilder.showImageForEmptyUri(R.color.show_bg_one);
				optionsBuilder.showImageOnFail(R.color.show_bg_one);
				optionsBuilder.showImageOnLoading(R.color.show_bg_one);
			}else if(indexType%4==1){
				optionsBuilder.showImageForEmptyUri(R.color.show_bg_two);
				optionsBuilder.showImageOnFail(R.color.show_bg_two);
				optionsBuilder.showImageOnLoading(R.color.show_bg_two);
			}else if(indexType%4==2){
				optionsBuilder.showImageForEmptyUri(R.color.show_bg_three);
				optionsBuilder.showImageOnFail(R.color.show_bg_three);
				optionsBuilder.showImageOnLoading(R.color.show_bg_three);
			}else if(indexType%4==3){
				optionsBuilder.showImageForEmptyUri(R.color.show_bg_four);
				optionsBuilder.showImageOnFail(R.color.show_bg_four);
				optionsBuilder.showImageOnLoading(R.color.show_bg_four);
			}
		return optionsBuilder.build();
	};
	
	/**
	 * 配置带有渐显动画的Option
	 * @param indexType
	 * @return
	 */
	public static DisplayImageOptions getOptionsWithAnimation(int indexType){
		// Builds exactly the same options as getOptions.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisc(true);
		optionsBuilder.displayer(new FadeInBitmapDisplayer(300,true,false,false));
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		optionsBuilder.resetViewBeforeLoading(true);
		if(indexType%4==0){
			optionsBuilder.showImageForEmptyUri(R.color.show_bg_one);
			optionsBuilder.showImageOnFail(R.color.show_bg_one);
			optionsBuilder.showImageOnLoading(R.color.show_bg_one);
		}else if(indexType%4==1){
			optionsBuilder.showImageForEmptyUri(R.color.show_bg_two);
			optionsBuilder.showImageOnFail(R.color.show_bg_two);
			optionsBuilder.showImageOnLoading(R.color.show_bg_two);
		}else if(indexType%4==2){
			optionsBuilder.showImageForEmptyUri(R.color.show_bg_three);
			optionsBuilder.showImageOnFail(R.color.show_bg_three);
			optionsBuilder.showImageOnLoading(R.color.show_bg_three);
		}else if(indexType%4==3){
			optionsBuilder.showImageForEmptyUri(R.color.show_bg_four);
			optionsBuilder.showImageOnFail(R.color.show_bg_four);
			optionsBuilder.showImageOnLoading(R.color.show_bg_four);
		}
		return optionsBuilder.build();
	};
	
	
	public static DisplayImageOptions getOptionsWithRound(int indexType){
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisc(true);
		// Draws the bitmap with 200 px rounded corners and no fade-in.
		optionsBuilder.displayer(new RoundedBitmapDisplayer(200));
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		optionsBuilder.resetViewBeforeLoading(true);
		if(indexType%4==0){
			optionsBuilder.showImageForEmptyUri(R.color.show_bg_one);
			optionsBuilder.showImageOnFail(R.color.show_bg_one);
			optionsBuilder.showImageOnLoading(R.color.show_bg_one);
		}else if(indexType%4==1){
			optionsBuilder.showImageForEmptyUri(R.color.show_bg_two);
			optionsBuilder.showImageOnFail(R.color.show_bg_two);
			optionsBuilder.showImageOnLoading(R.color.show_bg_two);
		}else if(indexType%4==2){
			optionsBuilder.showImageForEmptyUri(R.color.show_bg_three);
			optionsBuilder.showImageOnFail(R.color.show_bg_three);
			optionsBuilder.showImageOnLoading(R.color.show_bg_three);
		}else if(indexType%4==3){
			optionsBuilder.showImageForEmptyUri(R.color.show_bg_four);
			optionsBuilder.showImageOnFail(R.color.show_bg_four);
			optionsBuilder.showImageOnLoading(R.color.show_bg_four);
		}
		return optionsBuilder.build();
	};
	
}
