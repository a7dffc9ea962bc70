/*
 * Shows a swipeable full-screen gallery of zoomable photos. Their URLs arrive as one "|"-separated
 * "imgs" extra, and the pager opens at the 1-based "selectNum" extra. onCreate splits the URLs
 * into the static list, which the static SamplePagerAdapter reads together with the static image
 * loader. onPageSelected keeps the "current of total" counter in step with swipes.
 */
package com.dorrito;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.imageview.gallery.HackyViewPager;
import com.dorrito.imageview.gallery.PhotoView;
import com.dorrito.imgcache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PicGalleryActivity extends Activity implements ViewPager.OnPageChangeListener {
	HackyViewPager viewPager;
	LinearLayout viewpager_layout;
	
	private Button back;
	private Button close_dlg;
	/**
	 * Static so that the static adapter can reach the list; it is rebuilt on each onCreate.
	 */
	public static List<String> resourceDetail_Img_Beans = null;
	
	private int index = 0;
	
	private String picNum = "";
	private String selectNum = "";
	private String tempSelectNum = "";
	private TextView pic_num;
	private TextView select_num;
	/**
	 * Static for the same reason, so that instantiateItem can load each page's image.
	 */
	private static ImageLoader mImageLoader;	
	
	public static int w;
	public static int h;
	
	static PhotoView[] photoViews;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pic_gallery);

		Display mDisplay = getWindowManager().getDefaultDisplay();
		w = mDisplay.getWidth();
		h = mDisplay.getHeight();

		mImageLoader = new ImageLoader(this);
				
		selectNum = getIntent().getStringExtra("selectNum");
		pic_num = (TextView)findViewById(R.id.pic_num);
		select_num = (TextView)findViewById(R.id.select_num);
		viewpager_layout = (LinearLayout)findViewById(R.id.viewpager_layout);

		viewPager = new HackyViewPager(this);
		viewpager_layout.addView(viewPager);	

		// selectNum is 1-based; a missing or non-numeric extra makes parseInt throw.
		int index = Integer.parseInt(selectNum);
		select_num.setText(String.valueOf(index));

		String imgurls= getIntent().getStringExtra("imgs");
		// The pipe is escaped because split takes a regex: "a|b|c" gives 3 URLs, and trailing
		// empty pieces are dropped.
		String [] imgurl =imgurls.split("\\|");
			
			resourceDetail_Img_Beans = new ArrayList<String> ();
			for(String url :imgurl){
				resourceDetail_Img_Beans.add(url);
			}
	
		if(resourceDetail_Img_Beans != null){
			picNum =  String.valueOf(resourceDetail_Img_Beans.size());
			pic_num.setText(picNum);
			
			viewPager.setAdapter(new SamplePagerAdapter());
			// Converts to a 0-based page, so selectNum "3" opens item 2.
			viewPager.setCurrentItem(index-1);
		
			viewPager.setOnPageChangeListener(this);
		}
		
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		close_dlg= (Button)findViewById(R.id.close_dlg);
		close_dlg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
				
			}
		});
    			
	}

	/**
	 * Builds one PhotoView per visible page and loads its URL through the shared loader.
	 * destroyItem removes the view when the page leaves the pager's window.
	 */
	static class SamplePagerAdapter extends PagerAdapter {

	    private static int[] sDrawables = { 
	    			R.drawable.icon_bill, 
					R.drawable.icon_bill, 
					R.drawable.icon_bill, 
					R.drawable.icon_bill, 
					R.drawable.icon_bill, 
					R.drawable.icon_bill};
	    
	    
		@Override
		public int getCount() {
			return resourceDetail_Img_Beans.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			
		    final	PhotoView photoView = new PhotoView(container.getContext());
		    	// The loader fills the view asynchronously, and the empty first argument is passed
		    	// as it stands.
		    	mImageLoader.DisplayImage("", (""+resourceDetail_Img_Beans.get(position)), photoView,false);  //显示图片
			
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			return photoView;
		}

		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	    // Converts the 0-based page back to the 1-based number shown in the counter.
	    tempSelectNum = String.valueOf(position + 1);
	    select_num.setText(tempSelectNum);
	}
	
}
