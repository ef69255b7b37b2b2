/*
 * Contract for lists that build and fill their own row view for each element and take their data
 * as a List.
 */
package com.garlanex.components.util.view;

import android.view.View;

import java.util.List;

public interface ListViewInterface<T> {
    //返回itemview对应的Item个数
    int getItemCount();

    //创建itemview
    View createView(int position, T element);

    //赋值itemview
    void setViewData(View convertView, int position, T element);

    //赋值给listview
    void setAdapter(List<T> list);
}
