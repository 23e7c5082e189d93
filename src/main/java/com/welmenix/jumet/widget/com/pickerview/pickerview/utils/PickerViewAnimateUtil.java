/*
 * Maps a gravity value and an in or out flag to an animation resource id. Only Gravity.BOTTOM has
 * slide animations, and any other gravity returns INVALID, which is -1.
 */
package com.welmenix.jumet.widget.com.pickerview.pickerview.utils;

import android.view.Gravity;

import com.welmenix.jumet.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;


    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }

        return INVALID;
    }

}
