/*
 * Gives a ListView a replaced height spec so that all its rows are measured and the list sizes
 * itself to its whole content.
 */
package com.renbetia.jwopenui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapContentListView extends ListView {

	public WrapContentListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public WrapContentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    public WrapContentListView(Context context){
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30 size bits a MeasureSpec holds, because the top two
        // bits carry the mode. AT_MOST lets ListView add up every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
