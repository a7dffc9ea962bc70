/*
 * Shows the outcome of a payment that returns to this screen, together with details of what was
 * paid for. onCreate reads the "CCBPARAM" string extra from the launching intent: an empty or
 * missing value shows "缴费失败" and "用户取消支付" and hides the result icon, while any other text shows
 * "缴费成功". It then fills the detail rows from the application-wide RechargeInfo according to its
 * type. The back and confirm buttons both close the screen, and on success they also call
 * MyApplication.Finishrechargeactivity, which pairs with the addrechargeactivity call made at
 * creation.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.RechargeInfo;
import com.dorrito.bean.TuitionBillInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CBBPaySuccessActivity extends BaseActivity {
	
	@ViewInject(R.id.result)
	TextView result ;
	@ViewInject(R.id.name)
	TextView nameTv ;
	@ViewInject(R.id.amount)
	TextView amountTv ;
	@ViewInject(R.id.No)
	TextView NoTv ;
	@ViewInject(R.id.time)
	TextView time ;
	@ViewInject(R.id.tagname)
	TextView tagname ;
	@ViewInject(R.id.titlename)
	TextView titlenameTv ;
	@ViewInject(R.id.resultIcon)
	ImageView resultIcon ;
	
	@ViewInject(R.id.itemlayout)
	LinearLayout itemlayout ;
	@ViewInject(R.id.Namelayout)
	LinearLayout Namelayout ;
	@ViewInject(R.id.Nolayout)
	LinearLayout Nolayout ;
	
	Button back;
	
	NormalInfo normalInfo = null;
	
	private Button sure_btn;
	
	/**
	 * Holds the CCBPARAM extra; the click handler checks it again to choose between a plain finish
	 * and a finish that also runs Finishrechargeactivity.
	 */
	String rs ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbbrechargesuccess);
		// xUtils fills the @ViewInject fields only after the layout is set, so this must follow
		// setContentView and come before any of those fields is used below.
		x.view().inject(this);
		// Gives this activity to the application's addrechargeactivity; the success branch of the
		// click handler later calls Finishrechargeactivity.
		MyApplication.myApplication.addrechargeactivity(this);
		try {
			String actionname = MyApplication.myApplication.getTHIRDAPPINFO() ;
			Intent intent = this.getIntent();
			intent.setAction(actionname);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			String data = intent.getStringExtra("CCBPARAM");   	
			rs = data ;
			// TextUtils.isEmpty is true for both null and "", so a missing extra is treated as a
			// cancelled payment.
			if(TextUtils.isEmpty(rs)){
				titlenameTv.setText("缴费失败");
				result.setText("用户取消支付");
				resultIcon.setVisibility(View.GONE);
			}else{
				result.setText("缴费成功");
			}
		} catch (Exception e) {
		}
		
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		sure_btn = (Button)findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(clickListener);
		
		RechargeInfo rinfo = MyApplication.myApplication.getRechargeInfo();
		if(rinfo != null){
			// The type string picks which rows are filled; any type other than "onecard", "elec"
			// or "tuition" leaves the layout as inflated.
			if(rinfo.getType().equals("onecard")){
				tagname.setText("姓名");
				nameTv.setText(rinfo.getName());
				amountTv.setText(rinfo.getAmount());
				NoTv.setText(rinfo.getNo());
				time.setText(getStringDateShort());
			}else if(rinfo.getType().equals("elec")){
				// For electricity, the name row shows the address and the number row is hidden.
				tagname.setText("房屋:");
				nameTv.setText(rinfo.getAddress());
				amountTv.setText(rinfo.getAmount());
				time.setText(getStringDateShort());
				Nolayout.setVisibility(View.GONE);
			}else if(rinfo.getType().equals("tuition")){
				try {
					itemlayout.setVisibility(View.VISIBLE);
					// Clears any rows already in the container before adding one row per checked
					// bill item.
					itemlayout.removeAllViews();
					List<TuitionBillInfo> alllist = rinfo.getTuitionBillInfos();
					for(int i=0;i<alllist.size();i++){
						// Only checked items are listed; an item owing 120 shows "120元".
						if(alllist.get(i).isIscheck()){
							View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tuition_list_items, null);
							TextView itemname=(TextView)v.findViewById(R.id.name);
							TextView itemamount=(TextView)v.findViewById(R.id.amount);
							itemname.setText(alllist.get(i).getItemName());
							itemamount.setText(alllist.get(i).getOweAmount()+"元");
							itemlayout.addView(v);
						}
					}
					// The total comes from RechargeInfo.getAmount rather than a sum of the listed
					// items.
					amountTv.setText(rinfo.getAmount());
					time.setText(getStringDateShort());
					Namelayout.setVisibility(View.GONE);
					Nolayout.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				if(TextUtils.isEmpty(rs)){
					finish();
				}else{
					result.setText(rs);
					finish();
					MyApplication.Finishrechargeactivity();
				}
				break;
			case R.id.sure_btn:
				if(TextUtils.isEmpty(rs)){
					finish();
				}else{
					result.setText(rs);
					finish();
					MyApplication.Finishrechargeactivity();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Formats the current device time on a 24-hour clock as year-month-day hour:minute:second,
	 * creating a new formatter on each call.
	 */
	public static String getStringDateShort() {  
	    Date currentTime = new Date();  
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	    String dateString = formatter.format(currentTime);  
	    return dateString;  
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
