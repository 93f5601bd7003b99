/*
 * Draws a content string and a time string on one line, so that the time stays visible when the
 * content is too long. The constructor reads both strings, their colours and their sizes from
 * styled attributes, and falls back to built-in defaults for any that are missing. Each onMeasure
 * call passes the width left inside the padding to fitText. When the two strings plus the spacing
 * do not fit, fitText has truncateContent cut the content and add "...". The resulting width,
 * content width and baseline offset are stored in fields that onDraw then uses to place both
 * strings at the view's vertical centre.
 */
package com.pelradex.purchaser.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelradex.purchaser.R;

import me.pelsatix.android.util.DensityUtil;

/**
 * 用于计算 TextView 内容长度
 * 思路：
 * 1.计算自身长度
 * 2.如果自身长度 小于 父布局给予的
 * (1). 按照父布局给予的 measure
 * (2). 绘制按照自己长度进行
 * 2.如果自身长度 大于 父布局给予的
 * (1). 按照自身的 measure
 * (2). 绘制按照 父布局进行
 */

@SuppressLint("AppCompatCustomView")
public class AutoMeasureWidthTextView extends TextView {

	/**
	 * 内容
	 */
	private String evaluate_content = "车辆评估完成";
	/**
	 * 时间
	 */
	private String evaluate_time = "刚刚";
	/**
	 * 地址文字和时间离的距离
	 */
	private int spacing;
	/**
	 * 地址文本 Paint
	 */
	private Paint contentPaint;
	/**
	 * 时间文本 Paint
	 */
	private Paint timePaint;
	/**
	 * 地址文字大小
	 */
	private int contentTextSize;
	/**
	 * 时间文字大小
	 */
	private int timeTextSize;
	/**
	 * 地址颜色
	 */
	private int contentColor;
	/**
	 * 时间颜色
	 */
	private int timeColor;
	/**
	 * 测量高度
	 */
	private int measuredHeight;
	/**
	 * 基线偏移
	 */
	private float baseLineOffset;
	/**
	 * 地址文字宽度
	 */
	private int contentWidth;
	/**
	 * 时间文字宽度
	 */
	private int timeWidth;
	/**
	 * 如果过长 被切割 记录一个宽度
	 */
	private int measuredWidth = 0;
	/**
	 * 未切割的原始内容
	 */
	private String originalContent;

	public AutoMeasureWidthTextView(Context context) {
		this(context, null);
	}

	public AutoMeasureWidthTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoMeasureWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, context);
	}

	private void init(AttributeSet attrs, Context context) {

		// These pixel sizes are only defaults; the attributes read below replace them when set.
		spacing = (int) DensityUtil.dpToPx(context, 10);
		contentTextSize = (int) DensityUtil.spToPx(context, 14);
		timeTextSize = (int) DensityUtil.spToPx(context, 12);

		// 获取文件 属性
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoMeasureWidthTextView);
		// Attributes are read by index 0 to 5, and a null string keeps the default.
		// originalContent keeps the full text, so each measure pass can start again from it.
		evaluate_content = ta.getString(0) != null ? ta.getString(0) : evaluate_content;
		evaluate_time = ta.getString(1) != null ? ta.getString(1) : evaluate_time;
		originalContent = evaluate_content;
		contentColor = ta.getColor(3, context.getResources().getColor(R.color.color_black_text));
		timeColor = ta.getColor(2, context.getResources().getColor(R.color.color_time_text));
		// The integer attribute goes to Paint.setTextSize as a pixel value, with no sp conversion.
		contentTextSize = ta.getInteger(4, contentTextSize);
		timeTextSize = ta.getInteger(5, timeTextSize);
		ta.recycle();

		contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		contentPaint.setTextSize(contentTextSize);
		contentPaint.setColor(contentColor);

		timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		timePaint.setTextSize(timeTextSize);
		timePaint.setColor(timeColor);
	}

	/***
	 * 这里实现了 测量 与 绘制分离
	 *  在实现测量标准之前 我们是没有办法直接用canvas.drawText(text, x, y)方法进行绘制的。因为，该项目并项目并非能保证要绘制的文字一定放入到给定数据的屏幕空间内。
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//父布局给的宽高 是个范围（一般）
		int measureWith = View.MeasureSpec.getSize(widthMeasureSpec);
		// fitText replaces this spec height with the font's ascent-to-descent height whenever both
		// strings are non-empty.
		measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		// 1. 父布局给与的测量 measureText
		fitText(measureWith- getPaddingLeft()- getPaddingRight());

		// 2. 自定义测量
		//如果是0 说明内容不需要自适应宽度 直接按照父布局
		if (measuredWidth != 0) {
			// measuredWidth is non-zero only after truncation, and then equals truncated content
			// width plus time width plus spacing.
			measureWith = measuredWidth;
		}

		//确定此控件宽高，这个要调用否则程序会崩溃
		setMeasuredDimension(measureWith, measuredHeight);

	}
	/**
	 * 地址 和 时间的 布局文字实现
	 * @param measureWith
	 */
	private void fitText(int measureWith) {
		// Resetting here means a repeated measure truncates the full text, not text that an
		// earlier pass already shortened; a measuredWidth of 0 means no truncation.
		evaluate_content = originalContent;
		measuredWidth = 0;
		// If either string is empty, the width from the spec is kept, and the offsets from any
		// earlier pass stay as they were.
		if (TextUtils.isEmpty(evaluate_content)) {
			return;
		}

		if (TextUtils.isEmpty(evaluate_time)) {
			return;
		}

		// Example: ascent -11 and descent 3 give a height of 14 and an offset of ceil(7 - 3) = 4,
		// so a baseline at half the height plus 4 centres the glyphs vertically.
		Paint.FontMetrics fm = contentPaint.getFontMetrics();
		//获取控制此类绘制文本位置的字体属性的集合。该测量基于 1em 的文本大小，对应于字体的“emSquare”大小。
		measuredHeight = (int) (fm.descent - fm.ascent);
		//计算偏移
		baseLineOffset = (int) Math.ceil((fm.descent - fm.ascent) / 2 - fm.descent);
		//获取地址内容的长度
		contentWidth = (int) contentPaint.measureText(this.evaluate_content);
		//获取时间的长度
		timeWidth = (int) timePaint.measureText(evaluate_time);
		//如果文字长度大于了 布局消息的长度 需要切割
		if ((contentWidth + timeWidth + spacing) > measureWith) {
			//addressContent + "..."
			float normalDotTextWidth = contentPaint.measureText(".");
			// Example: a width of 200, a dot width of 4, a time width of 40 and spacing of 30
			// leave 200 - 12 - 40 - 30 = 118 for the content characters.
			float newAvailableWidth = measureWith  - (normalDotTextWidth * 3) - timeWidth - spacing;

			truncateContent(contentPaint, newAvailableWidth, timeWidth);
		}
	}

	/**
	 * Widths of single characters are summed one at a time. If the first character already exceeds
	 * the budget, the result is just "...".
	 */
	private void truncateContent(Paint addressContentPaint, float availableWidth, int timeWidth) {
		StringBuilder lAddressContentStringBuilder = new StringBuilder();
		float used = 0;
		for (int i = 0; i < evaluate_content.length(); i++) {
			char lCharAt = evaluate_content.charAt(i);
			used += addressContentPaint.measureText(String.valueOf(lCharAt));
			// The comparison is strict, so a character that exactly fills the budget is kept.
			if (used > availableWidth) {
				break;
			}
			lAddressContentStringBuilder.append(lCharAt);
		}
		// From here on, both drawing and getEvaluate_content see the truncated text.
		evaluate_content = lAddressContentStringBuilder.append("...").toString();
		//重新测量
		contentWidth = (int) addressContentPaint.measureText(evaluate_content);
		measuredWidth = contentWidth + timeWidth + spacing;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// The base TextView draws first, and the two strings are drawn over it.
		super.onDraw(canvas);


		contentPaint.setStyle(Paint.Style.FILL);

		// Both strings share the baseline y = half the height + baseLineOffset, so the two sizes
		// line up on one baseline.
		canvas.drawText(evaluate_content
				, getPaddingLeft()
				, getHeight() / 2 + baseLineOffset, contentPaint);

		timePaint.setStyle(Paint.Style.FILL);

		// The time starts after the left padding, the measured content and the spacing.
		canvas.drawText(evaluate_time
				, getPaddingLeft() + contentWidth + spacing
				, getHeight() / 2 + baseLineOffset, timePaint);
	}

	/**
	 * Returns the truncated text once a measure pass has cut it, otherwise the original.
	 */
	public String getEvaluate_content() {
		return evaluate_content;
	}

	public String getEvaluate_time() {
		return evaluate_time;
	}
}
