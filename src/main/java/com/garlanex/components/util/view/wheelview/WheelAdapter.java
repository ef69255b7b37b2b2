package com.garlanex.components.util.view.wheelview;

/**
 * Supplies items to a wheel by index; getItem may return null.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();//获取元素的总数量

    /**
     * Gets a wheel item by index.获取index位置的item元素
     * @param index the item index//index 子元素位置
     * @return the wheel item text or null
     */
    public String getItem(int index);//获取index位置的item元素

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * @return the maximum item length
     */
    public int getMaximumLength();//获取元素值的最大长度

    /**
     * Gets the id of the item at the given index.
     */
    public String getCurrentId(int index);
}
