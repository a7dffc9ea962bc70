/*
 * Single-method callback that receives a SwipeMenu to build the swipe menu.
 */
package com.dorrito.swipemenulistview;

/**
 * 左右滑动菜单创建器 用于创建左右滑动菜单
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
