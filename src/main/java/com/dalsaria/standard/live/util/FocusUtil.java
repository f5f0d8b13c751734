/*
 * Controls which visible RecyclerView child looks selected, matching each child's tag against an
 * adapter position. While any child holds focus, every child is deselected instead, so the
 * selected look appears only after focus has left the list.
 */
package com.dalsaria.standard.live.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FocusUtil {


    /**
     * recyclerview 设置某一个child被选中
     * @param recyclerView recyclerview
     * @param position 被选中的位置
     */
    public static void setSelectRecyclerChildView(RecyclerView recyclerView,int position){
        // Only the currently attached children are updated. Each child's tag is cast to int, so
        // every child needs an Integer tag or the cast throws. A negative position leaves all
        // views unchanged.
        boolean haveFocus = getChildHaveFocus(recyclerView);
        if(position>=0){
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                if(haveFocus){
                    view.setSelected(false);
                }else{
                    view.setSelected((int)view.getTag()==position);
                }
            }
        }

    }

    /**
     * Same as the two-argument version, except that isAppOnFocus being true also deselects every
     * child when none of them is focused.
     */
    public static void setSelectRecyclerChildView(RecyclerView recyclerView,int position, boolean isAppOnFocus){
        boolean haveFocus = getChildHaveFocus(recyclerView);
        if(position>=0){
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                if(haveFocus){
                    view.setSelected(false);
                }else{
                    if (isAppOnFocus){
                        view.setSelected(false);
                        continue;
                    }
                    view.setSelected((int)view.getTag()==position);
                }
            }
        }

    }

    /**
     * 是否有子View获得焦点
     * @param viewGroup ViewGroup
     * @return boolean
     */
    public static boolean getChildHaveFocus(ViewGroup viewGroup){
        boolean haveFocus = false;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if(view.hasFocus()){
                haveFocus = true;
            }
        }

        return haveFocus;
    }

    /**
     * Deselects every attached child no matter what the focus state is.
     */
    public static void clearSelectRecyclerView(RecyclerView recyclerView){
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            view.setSelected(false);
        }
    }

}
