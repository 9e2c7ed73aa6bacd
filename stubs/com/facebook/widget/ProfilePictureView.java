/*
 * Stand-in for the Facebook SDK 3 (com.facebook.widget.ProfilePictureView): a square of the preset
 * size that stands for the user's picture, in a colour of its own for each profile.
 */
package com.facebook.widget;

import android.content.Context;
import android.view.View;

public class ProfilePictureView extends View {

    public static final int SMALL = 1;
    public static final int NORMAL = 2;

    private int presetSize = NORMAL;

    public ProfilePictureView(Context context) {
        super(context);
    }

    public void setPresetSize(int presetSize) {
        this.presetSize = presetSize;
        requestLayout();
    }

    public void setProfileId(String profileId) {
        setBackgroundColor(0xFF000000 | (profileId == null ? 0x3B5998 : profileId.hashCode() & 0xFFFFFF));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (presetSize * 32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
