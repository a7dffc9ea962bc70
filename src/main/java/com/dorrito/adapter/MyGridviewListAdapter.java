/*
 * Fills grid cells for menu entries, each showing a name, a second name that is hidden when empty,
 * and an image taken from a drawable resource id. Every getView call inflates a fresh cell and
 * never reuses the convertView that the grid offers. Because of that, no state from an earlier
 * entry can leak into a cell.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.MenuInfo;
import com.dorrito.imgcache.ImageLoader;

import java.util.List;

/**
 * 自定义gridview列表适配器
 */
public class MyGridviewListAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 将XML文件转化为Java的类
     */
    private LayoutInflater mInflater;

    /**
     * 声明菜单列表对象
     */
    private List<MenuInfo> menuInfos = null;
    ImageLoader mImageLoader;

    /**
     * 构造方法
     */
    public MyGridviewListAdapter(Activity con, List<MenuInfo> menuinfos) {
        // The context is kept and an ImageLoader is built from the same activity.
        this.context = con;
        mInflater = LayoutInflater.from(con);
        this.menuInfos = menuinfos;
        mImageLoader = new ImageLoader(con);
    }

    /**
     * 得到菜单列表的长度
     */
    @Override
    public int getCount() {
        // The count comes from the live list, so the list must not be null.
        return menuInfos.size();
    }

    /**
     * 得到菜单列表的某项
     */
    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the MenuInfo element.
        return position;
    }

    /**
     * 得到菜单列表的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 对菜单列表每项作处理
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so visibility and text start from the layout's
        // defaults each time.
        View converView = mInflater.inflate(R.layout.mymenugridview, null);
        TextView name = (TextView) converView.findViewById(R.id.name);
        TextView secondname = (TextView) converView.findViewById(R.id.secondname);
        ImageView img = (ImageView) converView.findViewById(R.id.img);

        MenuInfo menuInfo = menuInfos.get(position);
        name.setText(menuInfo.getName());
        secondname.setText(menuInfo.getSecondname());
        // A null or empty second name is hidden with INVISIBLE, which keeps its space in the cell
        // so the cells stay aligned.
        if (menuInfo.getSecondname() == null || menuInfo.getSecondname().equals("")) {
            secondname.setVisibility(View.INVISIBLE);
        }
        // getImgId must return a drawable resource id; a value of 0 clears the background.
        img.setBackgroundResource(menuInfo.getImgId());
        return converView;
    }


}
