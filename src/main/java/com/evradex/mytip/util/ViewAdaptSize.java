/*
 * Scales sizes designed for a 720x1280 screen to the current display. setDevicePixel must run
 * first: it stores the screen size in static fields and computes a correction offset per axis.
 * Every later call reads these fields, so before it runs all scaled sizes are 0. Views are resized
 * from their background drawable's intrinsic size and margins from their current layout values,
 * with the WithFactor variants applying the offsets.
 */
package com.evradex.mytip.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class ViewAdaptSize {
	
	
	
	public static final int ORGINAL_WIDTH = 720;
	public static final int ORGINAL_HEIGHT = 1280;
	
	public static int CURRENT_WIDTH;
	public static int CURRENT_HEIGHT;
	
	/**
	 * Per-axis pixel offsets set by calcFactor: positive on screens smaller than the design size,
	 * negative on larger ones.
	 */
	private static int WIDTH_FACTOR = 0;
	private static int HEIGHT_FACTOR = 0;
	public static void setDevicePixel(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		CURRENT_WIDTH = dm.widthPixels;
		CURRENT_HEIGHT = dm.heightPixels;
		calcFactor();
	}
	
	/**
	 * Scales linearly by screen width: on a 1080-pixel-wide screen, 100 becomes 1080/720*100 =
	 * 150; the cast truncates any fraction.
	 */
	public static int getCalcWidthSize(int orginalWidthSize){
		return (int)(1.0f*CURRENT_WIDTH/ORGINAL_WIDTH*orginalWidthSize);
	}
	
	public static int getCalcHeightSize(int orginalHeightSize){
		return (int)(1.0f*CURRENT_HEIGHT/ORGINAL_HEIGHT*orginalHeightSize);
	}
	
	/**
	 * Returns the background's intrinsic width unscaled, or 0 when the view has no background.
	 */
	public static int getCalcWidthSize(View view){
		Drawable drawable = view.getBackground();
		if(drawable == null) return 0;
		return drawable.getIntrinsicWidth();
	}
	
	public static int getCalcHeightSize(View view){
		Drawable drawable = view.getBackground();
		if(drawable == null) return 0;
		return drawable.getIntrinsicHeight();
	}
	
	/**
	 * The plain width scaling plus WIDTH_FACTOR: on a 480x800 screen, 100 becomes 66 + 3 = 69.
	 */
	public static int getCalcWidthSizeWithFactor(int orginalWidthSize){
		return (int)(1.0f*CURRENT_WIDTH/ORGINAL_WIDTH*orginalWidthSize)+WIDTH_FACTOR;
	}
	
	public static int getCalcHeightSizeWithFactor(int orginalHeightSize){
		return (int)(1.0f*CURRENT_HEIGHT/ORGINAL_HEIGHT*orginalHeightSize)+HEIGHT_FACTOR;
	}
	
	/**
	 * Does nothing when there is no background. WIDTH and HEIGHT set only one dimension; ALL sets
	 * both, each scaled along its own axis.
	 */
	public static void setViewSize(View view,Shape shape){
		Drawable drawable = view.getBackground();
		if(drawable == null) return;
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if(shape == Shape.WIDTH){
			view.getLayoutParams().width = ViewAdaptSize.getCalcWidthSize(width);
		}else if(shape == Shape.HEIGHT){
			view.getLayoutParams().height = ViewAdaptSize.getCalcHeightSize(height);
		}else{
			view.getLayoutParams().width = ViewAdaptSize.getCalcWidthSize(width);
			view.getLayoutParams().height = ViewAdaptSize.getCalcHeightSize(height);
		}
	}
	
	public enum Shape{
		WIDTH,HEIGHT,ALL
	}
	
	
	public static void setViewSizeWithFactor(View view,Shape shape){
		Drawable drawable = view.getBackground();
		if(drawable == null) return;
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		if(shape == Shape.WIDTH){
			view.getLayoutParams().width = ViewAdaptSize.getCalcWidthSizeWithFactor(width);
		}else if(shape == Shape.HEIGHT){
			view.getLayoutParams().height = ViewAdaptSize.getCalcHeightSizeWithFactor(height);
		}else{
			view.getLayoutParams().width = ViewAdaptSize.getCalcWidthSizeWithFactor(width);
			view.getLayoutParams().height = ViewAdaptSize.getCalcHeightSizeWithFactor(height);
		}
	}
	
	
	/**
	 * 视图宽高锁定，根据相当于720*1280标准下的高度来设置
	 * @param view
	 */
	public static void setViewSizeWithLocked(View view){
		// Both dimensions use the height ratio, so the drawable keeps its aspect ratio even when
		// the screen's proportions differ from 720x1280.
		Drawable drawable = view.getBackground();
		if(drawable == null) return;
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		view.getLayoutParams().width = getCalcHeightSize(width);
		view.getLayoutParams().height = getCalcHeightSize(height);
	}
	
	public static void setViewMarginSize(View view){
		// The view's layout params must be MarginLayoutParams or this cast throws. Left and right
		// margins scale by width, top and bottom by height.
		ViewGroup.MarginLayoutParams marginLayout = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		int topMargin = marginLayout.topMargin;
		int leftMargin = marginLayout.leftMargin;
		int bottomMargin = marginLayout.bottomMargin;
		int rightMargin = marginLayout.rightMargin;
		marginLayout.setMargins(getCalcWidthSize(leftMargin), getCalcHeightSize(topMargin), getCalcWidthSize(rightMargin), getCalcHeightSize(bottomMargin));
	}
	
	public static void setViewMarginSizeWithFactor(View view){
		ViewGroup.MarginLayoutParams marginLayout = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		// The factor is subtracted before scaling, unlike the size variants that add it afterward.
		// On 480x800 a top margin of 30 becomes (30-6)*800/1280 = 15.
		int topMargin = marginLayout.topMargin - HEIGHT_FACTOR;
		int leftMargin = marginLayout.leftMargin - WIDTH_FACTOR;
		int bottomMargin = marginLayout.bottomMargin - HEIGHT_FACTOR;
		int rightMargin = marginLayout.rightMargin - WIDTH_FACTOR;
		marginLayout.setMargins(getCalcWidthSize(leftMargin), getCalcHeightSize(topMargin), getCalcWidthSize(rightMargin), getCalcHeightSize(bottomMargin));
	}
	
	/**
	 * 计算出根据当前宽度的修正值
	 */
	private static void calcFactor(){
		// The pixel difference is divided by 80 and truncated: 1080x1920 gives (720-1080)/80 =
		// -4.5, so -4, and (1280-1920)/80 = -8.
		WIDTH_FACTOR = (int)((ORGINAL_WIDTH-CURRENT_WIDTH)/80.0f);
		HEIGHT_FACTOR = (int)((ORGINAL_HEIGHT-CURRENT_HEIGHT)/80.0f);
		System.out.println(WIDTH_FACTOR+" =====FACTOR===== "+HEIGHT_FACTOR);
	}
}
