/*
 * Lays out DMView cells as a three-by-three grid. It measures itself as three cell edges square
 * and places child i at column i % 3 and row i / 3, using each view's own getSize. setDMViews must
 * supply at least nine views, because onLayout reads indices 0 to 8 whenever the list is
 * non-empty.
 */
package eu.telridor.dragopet.dragomole.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import eu.telridor.dragopet.dragomole.activity.DMGameActivity;

import java.util.ArrayList;

public class StageView
    extends ViewGroup {
  private ArrayList<DMView> dmViews;

  public StageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public StageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StageView(Context context) {
    super(context);
  }

  public void setDMViews(ArrayList<DMView> views) {
      dmViews = views;
      for (DMView view : dmViews) {
          addView(view);
      }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The same edge DMView computes (sizeCell plus two gaps), times three cells.
    final int width = (DMGameActivity.sizeCell + DMGameActivity.sizeCellGap * 2) * 3;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(width, width);
  }
  
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    if (dmViews != null && dmViews.size() > 0) {
      int x = -1;
      int y = -1;

      for (int i = 0; i < 9; i++) {
        // Each multiple of 3 starts a new row; for example, i = 4 lands at x = 1, y = 1, so left
        // and top are both one cell edge.
        if (i % 3 == 0) {
          y++;
          x = 0;
        }

        final DMView view = dmViews.get(i);
        final int gap = view.getSize();
        final int left = gap * x;
        final int top = gap * y;
        final int right = left + gap;
        final int bottom = top + gap; 
        view.layout(left, top, right, bottom);

        x++;
      }
    }
  }
}
