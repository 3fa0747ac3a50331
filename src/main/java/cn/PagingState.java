/*
 * Tracks a one-dimensional drag or scroll position against a base size, a scaled size and an
 * optional limit, and turns touch coordinates into per-move offsets. A caller starts with
 * beginDrag, passes each touch point to moveTo, which hands the delta from the previous point to
 * the overridable onMoveScaled, and finishes with endDrag. Positions change only through
 * setPosition, which keeps the previous value so that crossing checks such as isPastEdge and
 * isEnded can compare old and new. Subclasses can hook onPositionChanged and onMoveScaled.
 */
package cn;

import android.graphics.PointF;

/**
 * 页面滑动状态模型<br/>
 * 记录当前位置、上一位置、按下位置以及触摸偏移等滑动参数
 */
public class PagingState {
	/** 当前位置 */
	private int position;
	/** 上一位置，用于比较位置变化 */
	private int previousPosition;
	/** 按下屏幕时的位置，用于判断是否真的滚动过 */
	private int downPosition;
	/** 基本尺寸 */
	private int baseSize;
	/** 放大之后的尺寸 */
	protected int scaledSize = 0;
	/** 水平偏移量 */
	private float offsetX;
	/** 垂直偏移量 */
	private float offsetY;
	/** 放大倍数 */
	private float scale = 1.2f;
	/** 垂直偏移的缩小比例，数值越大垂直方向的偏移越小 */
	private float ratio = 1.7f;
	/** 最后一次触摸到的坐标点，用于计算移动距离 */
	private PointF lastPoint = new PointF();
	/** 是否正在拖动 */
	private boolean dragging = false;
	/** 位置上限，小于0时使用基本尺寸 */
	private int limit = -1;
	/** 保存的位置 */
	private int savedPosition = 0;

	public boolean isDragging() {
		return dragging;
	}

	public PagingState() {
		position = 0;
		previousPosition = 0;
		downPosition = 0;
	}

	/**
	 * 获取拖动时垂直偏移的缩小比例
	 */
	public float getRatio() {
		return ratio;
	}

	/**
	 * 设置拖动时的滚动比例
	 * 
	 * @param ratio
	 *            数字越大说明垂直方向移动的比例越小
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	/**
	 * 结束触摸操作，标记为非拖动状态
	 */
	public void endDrag() {
		dragging = false;
	}

	/**
	 * 保存当前位置
	 */
	public void saveState() {
		savedPosition = position;
	}

	/**
	 * 是否到达保存的位置
	 */
	public boolean hasReachedSaved() {
		return position >= savedPosition;
	}

	/**
	 * 触摸移动时由moveTo调用
	 * 
	 * @param x
	 *            当前触摸的X坐标点
	 * @param y
	 *            当前触摸的Y坐标点
	 * @param offx
	 *            水平移动距离
	 * @param offy
	 *            上一个点与当前点之间的垂直偏移
	 */
	protected void onMoveScaled(float x, float y, float offx, float offy) {
		// The vertical delta is divided by ratio, so with the default 1.7 a 34-pixel move becomes
		// an offsetY of 20; the horizontal delta passes through unchanged.
		setOffset(offx, offy / ratio);
	}

	public void setScale(float scale) {
		this.scale = scale;
		// The cast truncates toward zero: a base size of 500 at scale 1.2 gives 600.
		scaledSize = (int) (baseSize * scale);
	}

	public float getScale() {
		return scale;
	}

	/**
	 * 获取放大之后的尺寸
	 */
	public int getScaledSize() {
		return scaledSize;
	}

	public void setSize(int size) {
		// Derives scale from the requested size, so a base size of 500 and a size of 600 give
		// scale 1.2; the base size has to be set before this call.
		scale = size * 1.0f / baseSize;
		scaledSize = size;
	}

	/**
	 * 开始触摸操作
	 */
	public void beginDrag(float x, float y) {
		dragging = true;
		// 记录按下位置
		downPosition = position;
		// Seeds lastPoint so the first moveTo measures its delta from the press point rather than
		// from an earlier gesture.
		lastPoint.set(x, y);
	}

	/**
	 * 当触摸点由按下到移动时，调用此函数
	 */
	public final void moveTo(float x, float y) {
		// Offsets are per-move deltas, not running totals: moving from (100, 200) to (110, 234)
		// sets offsets of 10 and 34/ratio, and the next move is measured from (110, 234).
		onMoveScaled(x, y, x - lastPoint.x, y - lastPoint.y);
		lastPoint.set(x, y);
	}

	/**
	 * 设置偏移，正常此函数由onMoveScaled中调用
	 * 
	 * @param dx
	 *            水平偏移
	 * @param dy
	 *            垂直偏移
	 */
	protected void setOffset(float dx, float dy) {
		offsetX = dx;
		offsetY = dy;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	/**
	 * 获取上一位置
	 */
	public int getPreviousPosition() {
		return previousPosition;
	}

	/**
	 * 获取当前位置
	 */
	public int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		// previousPosition is updated before the hook runs, so onPositionChanged and the crossing
		// checks see the old and new values as a pair.
		previousPosition = this.position;
		this.position = position;
		onPositionChanged(position, previousPosition);
	}

	protected void onPositionChanged(int newPosition, int oldPosition) {

	}

	public void setBaseSize(int size) {
		baseSize = size;
		updateScaledSize();
	}

	protected void updateScaledSize() {
		// Keeps scaledSize in step with the current scale whenever the base size changes.
		scaledSize = (int) (scale * baseSize);
	}

	/**
	 * Copies only position, previous position and base size; scale, scaledSize, limit, offsets and
	 * drag state keep their own values.
	 */
	public void copyFrom(PagingState rhs) {
		position = rhs.position;
		previousPosition = rhs.previousPosition;
		baseSize = rhs.baseSize;
	}

	/**
	 * 当前位置是否大于0
	 */
	public boolean isStarted() {
		return position > 0;
	}

	/**
	 * 是否刚开始滚动(上一位置为0且当前位置大于0)
	 */
	public boolean isAtStart() {
		return previousPosition == 0 && isStarted();
	}

	/**
	 * 是否刚回到原位置
	 */
	public boolean isRecovering() {
		return previousPosition != 0 && isAtOrigin();
	}

	/**
	 * 是否达到放大后的尺寸
	 */
	public boolean isBeyondThreshold() {
		return position >= getScaledSize();
	}

	/**
	 * 是否真的滚动过了
	 */
	public boolean hasMoved() {
		return position != downPosition;
	}

	/**
	 * 是否恢复到原位置了
	 */
	public boolean isAtOrigin() {
		return position == 0;
	}

	/**
	 * 是否刚越过放大后的尺寸
	 */
	public boolean isPastEdge() {
		// True only on the step that crosses the scaled size: with a scaled size of 600, moving
		// from 590 to 610 returns true, while a later move from 610 to 620 returns false.
		return previousPosition < getScaledSize() && position >= getScaledSize();
	}

	/**
	 * 是否刚越过基本尺寸
	 */
	public boolean isEnded() {
		// Uses the same crossing rule as isPastEdge, but against the base size.
		return previousPosition < baseSize && position >= baseSize;
	}

	/**
	 * 是否已经超过极限
	 */
	public boolean isBeyondLimit() {
		return position > getLimit();
	}

	/**
	 * 设置滚动极限
	 * 
	 * @param size
	 *            大于该值说明超过极限
	 */
	public void setLimit(int size) {
		limit = size;
	}

	/**
	 * 获取极限，未设置时返回基本尺寸
	 */
	public int getLimit() {
		// A negative limit, including the default -1, falls back to the base size, so
		// isBeyondLimit then means past the base size.
		return limit >= 0 ? limit : baseSize;
	}

	/**
	 * 是否在指定位置上
	 */
	public boolean isAt(int item) {
		return position == item;
	}

	/** 当前位置与基本尺寸的比例，基本尺寸为0时返回0 */
	public float getProgress() {
		// For example, position 150 with a base size of 300 gives 0.5.
		return baseSize == 0 ? 0 : position * 1.0f / baseSize;
	}

	/**
	 * 是否为负数
	 */
	public boolean isNegative(int value) {
		return value < 0;
	}

}
