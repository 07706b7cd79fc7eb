/*
 * Decodes images from app resources or files, scaled down to roughly the requested size. Each
 * loader first decodes only the bounds, then derives inSampleSize from those bounds and the
 * requested sides with computeSampleSize, and finally decodes the pixels. getScreenSize separately
 * reports the display's pixel width and height.
 */
package com.daldania.voice.clock.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapLoader {
	public static int[] getScreenSize(Context context){
		// The fallback values are always replaced by the display metrics read below.
		int[] res = {480, 800};
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		res[0] = metrics.widthPixels;
		res[1] = metrics.heightPixels;
		return res;
	}
	/**
	 * Takes the larger of a pixel-budget bound and a side-length bound, then rounds it to a power
	 * of two up to 8 or to a multiple of 8 above that. Either limit can be switched off with -1.
	 * Example for a 2000x1500 source with minSideLength 800 and maxNumOfPixels 384000: the lower
	 * bound is ceil(sqrt(7.8125)) = 3, and the upper bound is min(2, 1) = 1. The upper bound is
	 * below the lower, so 3 is kept and rounded up to 4.
	 */
	private static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
		 
	    double w = options.outWidth;
	    double h = options.outHeight;
	 
	    int lowerBound = (maxNumOfPixels == -1) ? 1 :
	                         (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	    int upperBound = (minSideLength == -1) ? 128 :
	                         (int) Math.min(Math.floor(w / minSideLength),
	                         Math.floor(h / minSideLength));
	    int initialSize = lowerBound;
	    // The side-length bound replaces the pixel bound only when it is at least as large and
	    // minSideLength is set.
	    if (upperBound >= lowerBound) {
	    	
	        if ((maxNumOfPixels == -1) &&
	                (minSideLength == -1)) {
	        	
	            initialSize = 1;
	            
	        } else if (minSideLength != -1) {
	        	
	            initialSize = upperBound;
	            
	        }
	    }
		 
		    int roundedSize;
		    
		    if (initialSize <= 8) {
		    	
		        roundedSize = 1;
		        
		        while (roundedSize < initialSize) {
		        	
		            roundedSize <<= 1;
		            
		        }
		        
		    } else {
		    	
		        // Sizes above 8 round up to the next multiple of 8, so 13 becomes 16.
		        roundedSize = (initialSize + 7) / 8 * 8;
		        
		    }
		 
		    return roundedSize;
	}
	private static Rect createRect(int desiredShortSide, int desiredLongSide) {
		
		// The rect's width carries the short side and its height the long side, so width() and
		// height() read back the two arguments.
		return new Rect(0,0,desiredShortSide, desiredLongSide);
		
	}
	public static Bitmap loadResourceBitmap(Context context, int resourceId, int desiredShortSide, int desiredLongSide){
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		Rect desiredSize = createRect(desiredShortSide, desiredLongSide);
		int desiredShort = desiredSize.width();
		int desiredLong = desiredSize.height();
		int desiredSquare = desiredShort * desiredLong;
		// The larger of the two requested sides is what gets passed as the minimum side length.
		int desiredMin = (desiredShort > desiredLong ? desiredShort : desiredLong);
		options.inSampleSize = computeSampleSize(options, desiredMin, desiredSquare);
		// Turning bounds-only mode off makes the second decode return real pixels at the chosen
		// sample size.
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		return bitmap;
	}
	public static Bitmap loadFileBitmap(String path, int desiredShortSide, int desiredLongSide) throws FileNotFoundException{
		Options options = new Options();
		options.inJustDecodeBounds = true;
		// The bounds are read from the path before the existence check, so a missing file still
		// throws FileNotFoundException below.
		BitmapFactory.decodeFile(path, options);
		Bitmap bitmap = null;
		File f = new File(path);
		if(!f.exists()){
			throw new FileNotFoundException();
		}
		FileInputStream inputStream = new FileInputStream(f);
		Rect desiredSize = createRect(desiredShortSide, desiredLongSide);
		int desiredShort = desiredSize.width();
		int desiredLong = desiredSize.height();
		int desiredSquare = desiredShort * desiredLong;
		int desiredMin = (desiredShort > desiredLong ? desiredShort : desiredLong);
		options.inSampleSize = computeSampleSize(options, desiredMin, desiredSquare);
		options.inJustDecodeBounds = false;
		// BitmapFactory returns null when the stream cannot be decoded, and that null is returned
		// as is.
		bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		try {
			// Closing happens after decoding; a close failure is only printed, and the bitmap is
			// still returned.
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
