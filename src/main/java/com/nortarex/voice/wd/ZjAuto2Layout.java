/*
 * Resizes the first child of a linear layout so that the children after it fit within the width
 * the parent offers. onMeasure measures every visible child at its natural width from last to
 * first, summing widths plus margins. When it reaches the first child it sets that child's layout
 * width, and then the normal LinearLayout measure runs with the updated params.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 从后往前测量子view，当第一个子view与其后子view的总宽度超出父布局宽度时，
 * 把第一个子view的宽度压缩为剩余宽度，使其后的子view完整显示；否则第一个子view为wrap_content
 */
public class ZjAuto2Layout extends LinearLayout {

    public ZjAuto2Layout(Context context) {
        super(context);
    }

    public ZjAuto2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZjAuto2Layout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);  //父view的宽度

        int width = 0;
        int childCount = this.getChildCount();
        //需要进行修改的view只有第一个
        for (int i = childCount - 1; i >= 0; i--) {//获取所有的子view  倒着循环下来
            View cv = this.getChildAt(i);
            if (cv.getVisibility() == View.GONE) {
                continue;//如果子view隐藏了,就跳过
            }
            // The cast assumes LinearLayout params, which hold the margins read below.
            LayoutParams l = (LayoutParams) cv.getLayoutParams();
            //计算childView的宽高，宽度不限制，按内容测量
            cv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            //计算的宽度+LayoutParams设置的leftMargin和rightMargin值
            int tempwidth = cv.getMeasuredWidth() + l.leftMargin + l.rightMargin;

            //如果是第一个子view且放不下,就让其宽度等于父布局的总宽度-之前所有子view的宽度-自身margin值(不小于0)
            if (i == 0) {
                if (width + tempwidth > widthSize) {
                    // Example: parent width 300, later children total 120, first child 250 wide
                    // with margins 10 and 10: 120 + 270 > 300, so its width becomes 300 - 120 - 20
                    // = 160.
                    int newLength = widthSize - width - (l.rightMargin + l.leftMargin);
                    l.width = newLength > 0 ? newLength : 0;
                } else {//放得下就是wrap_content
                    l.width = LayoutParams.WRAP_CONTENT;
                }
            }
            //累计已测量宽度
            width += tempwidth;

        }
        // The normal measure pass then uses the width written above; it is rewritten on each pass
        // where the first child is visible, so a later pass with more room sets it back to
        // wrap_content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
