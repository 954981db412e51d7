package com.evradex.mytip.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.evradex.canyoudao.R;

/**
 * Plays XML view animations and swaps the single child of a LinearLayout, animating the old child
 * out and the new one in with a pair of animations chosen by a numeric code.
 */
public class AnimationTool {

	/**
	 * 执行某个控件动画
	 * 
	 * @param view
	 *            需要执行动画的控件
	 * @param aID
	 *            执行的动画(动画的xml id)
	 * */
	public static void playViewAnim(Activity context, View view, int aID) {
		Animation myAnim = AnimationUtils.loadAnimation(context, aID);
		view.startAnimation(myAnim);
	}

	public static void changeView(Activity context, LinearLayout container, View addView, int start_to_end) {
		View removeView = container.getChildAt(0);
		// An empty container has no old child to animate (removeView is null here), so the new
		// view is added at full size without any animation.
		if (container.getChildCount() == 0) {
			container.addView(addView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return;
		}
		int[] anims = new int[2];
		switch (start_to_end) {
		case 1: {
			anims[0] = R.anim.push_up_out;
			anims[1] = R.anim.push_up_in;
			break;
		}
		case 2: {
			anims[0] = R.anim.push_up_out1;
			anims[1] = R.anim.push_up_in1;
			break;
		}
		case 3: {
			anims[0] = R.anim.right_exit;
			anims[1] = R.anim.right_in;
			break;
		}
		case 4: {
			anims[0] = R.anim.left_exit;
			anims[1] = R.anim.right_in;
			break;
		}
		// Codes 1 to 4 pick fixed exit/enter pairs, for example 3 gives right_exit on the old
		// child and right_in on the new one; any other code uses left_exit and left_in.
		default: {
			anims[0] = R.anim.left_exit;
			anims[1] = R.anim.left_in;
			break;
		}
		}

		playViewAnim(context, removeView, anims[0]);
		playViewAnim(context, addView, anims[1]);
		container.removeAllViews();
		container.addView(addView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
