/*
 * Places children row by row into square cells of gridSize pixels, each inset 10px on every side.
 * With gridSize 0, the first measure derives it as width / columnCount and keeps the spec size.
 * Once gridSize is set, the measured size becomes columnCount by rowCount cells, so both counts
 * should be set before measuring.
 */
package cn.branonex.chelunwelfare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 方格蜂窝布局
 *
 */
public class GridLayout extends ViewGroup {
	
	private int columnCount;
	private int rowCount;
	private int gridSize;

	public GridLayout(Context context) {
		super(context);
	}

	public GridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        if (gridSize == 0) {
        	if (columnCount > 0) {
        		gridSize = width / columnCount;
        	}
		} else {
			width = columnCount * gridSize;
			height = rowCount * gridSize;
			
		}

        setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Row-major placement: with 3 columns and gridSize 100, child 4 sits at column 1, row
			// 1 and is laid out at 110,110 to 190,190.
			int nl = (i % columnCount) * gridSize;
			int nt = (i / columnCount) * gridSize;
			child.layout(nl + 10, nt + 10, nl + gridSize - 10, nt + gridSize - 10);
		}
	}
	
	public void sethSum(int columnCount) {
		this.columnCount = columnCount;
	}
	
	public void setvSum(int rowCount) {
		this.rowCount = rowCount;
	}
	
	public void setGridSize(int gridSize) {
		this.gridSize = gridSize;
	}
}
