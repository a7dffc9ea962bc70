/*
 * Lets a view report reaching its top or bottom and toggle pull-up refresh.
 */
package com.dorrito.pullview;

public  interface Pullable {
	
    /**
     * 判断是否滑动到顶部
     */
    boolean canPullDown();
    
    /**
     * 判断是否滑动到底部
     */
    boolean canPullUp();

    /**
     * 设置是否上拉刷新
     * @param canPullUp
     */
    void setCanPullUp(boolean canPullUp);

}
