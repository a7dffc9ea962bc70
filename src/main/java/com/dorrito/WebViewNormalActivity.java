/*
 * Hosts a web page in an X5 WebView and turns payment requests from that page into a native
 * payment flow. The page calls getPayBank through the AndroidBridge object with an order type, an
 * amount and a pass-through param. These values go into activity fields, the bank list is fetched
 * on a worker thread, and a popup lets the user pick a bank. Confirming calls createOnecardOrder,
 * whose server reply picks a channel: another web page, IPOSUtils, AlipayPay, CCBPay, YiZhiFuPay,
 * or a wallet-password popup that leads to OnlineWalletPay. Worker threads write the shared fields
 * that each later UI step reads, so these steps must run in this order.
 */
package com.dorrito;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.dorrito.adapter.BankListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.RechargeInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.MD5;
import com.dorrito.pay.alipay.AlipayPay;
import com.dorrito.pay.bestpay.YiZhiFuPay;
import com.dorrito.pay.ccb.CCBPay;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.ToathUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewNormalActivity extends Activity{
    private WebView webView;
    private ProgressBar progressBar;
    private Button back;
    private IPOSUtils ipos;
    private TextView nameTv;
    String url; 
    String name;
	Map<String, Object> map = new HashMap<String, Object>();
	String actTag = "";
	String couponorderlist ="";
	String myString;
	String User_id="";
	String Org_id="";
    /**
     * Amount as the page sent it, kept as a string. It is shown with a currency suffix and sent
     * unchanged to every server call; it stays "0" until getPayBank succeeds.
     */
    String Pay_amount = "0";
    /**
     * Id of the bank last tapped in the list. The confirm button refuses to continue while this is
     * empty, and the value is kept across later popups.
     */
    String Pay_bank ="";
    String Order_type = "";
    /**
     * Opaque value from the page that is passed through to CommonPay untouched.
     */
    String Param = "";
    List<BankInfo> bankInfos = new ArrayList<BankInfo>();
    BankListAdapter bankListAdapter;
    ListView listview;
    CreateOrderInfo onecardOrderInfo;
    AlertDialog alertDialog;
    NormalInfo normalInfo = null;
    String title;
    String body;
    EditText pswpayTV;
    /**
     * Holds the MD5 hash of the entered password, not the plain text, once the wallet confirm
     * button is pressed.
     */
    String Pay_pwd;
    /**
     * Set only when createOnecardOrder gets the app_onlinepay reply; OnlineWalletPay sends
     * whatever value was stored last.
     */
    String Order_no;
    /**
     * Both popups stay null until their show method first runs. The click cases that dismiss them
     * are reached only from buttons inside them.
     */
    PopupWindow popupWindowPay=null;
    PopupWindow popupWindowOneCardPay=null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wappay);
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        nameTv = (TextView)findViewById(R.id.name);
        if(name != null) {
        	nameTv.setText(name);
        }
        ipos = new IPOSUtils(this);
        // User and org ids are read once here, and every later request uses these copies.
        Org_id = MyApplication.myApplication.getUserInfo().getOrg_id();
    	User_id = MyApplication.myApplication.getUserInfo().getUser_id();
        progressBar = (ProgressBar)findViewById(R.id.pro);
        back = (Button)findViewById(R.id.back);
        back.setOnClickListener(listener);
        
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Resize lets the window shrink above the keyboard instead of covering form fields in the
        // page, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        webView = (WebView)findViewById(R.id.webView);
        loadUrl(url);
    }
    private void loadUrl(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        webView.loadUrl(url);
        /**通过addJavascriptInterface()将Java对象映射到JS对象
         *参数1：Java对象
         *参数2：Javascript对象名
         */
        webView.addJavascriptInterface( new JSHook(), "AndroidBridge");
        
        webView.setWebViewClient(new WebViewClient(){
        	
            // Every branch returns true, so the WebView never follows a link on its own. App
            // schemes go to an outside intent. Links on the starting page's host are loaded again
            // here. Links to any other host leave the app, which keeps the AndroidBridge object
            // limited to the starting site.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	if(url.contains("alipays://platformapi")) {
            		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            		try {
            			startActivity(intent);
            		} catch (ActivityNotFoundException e) {
            			// A missing handler app only shows a toast; the WebView stays on the
            			// current page.
            			ToathUtil.ToathShow(WebViewNormalActivity.this, "未找到可以打开该链接的应用");
            		}
            	} else if(url.startsWith("weixin://wap/pay?")) { 
                    Intent intent = new Intent(); 
                    intent.setAction(Intent.ACTION_VIEW); 
                    intent.setData(Uri.parse(url)); 
                    try {
                    	startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    	ToathUtil.ToathShow(WebViewNormalActivity.this, "未找到可以打开该链接的应用");
                    }
                } else if(url.contains("https://wx.tenpay.com")) {
                	Map<String, String> extraHeaders = new HashMap<String, String>(); 
                	extraHeaders.put("Referer", "http://app.payportal.example"); 
                	// The tenpay page is loaded with an extra Referer header, which plain loading
                	// would not send.
                	view.loadUrl(url, extraHeaders);
                } else if(url.contains("paysuccess.aspx")) {
                	ToathUtil.ToathShow(WebViewNormalActivity.this, "支付成功");
		            // Reaching the success page launches the success screen and closes this
		            // activity, so the back key cannot return to the payment page.
		            startActivity(new Intent(WebViewNormalActivity.this, RechargeSuccessActivity.class));
		            finish();
                }  else if(!String.valueOf(Uri.parse(url).getHost()).equals(Uri.parse(WebViewNormalActivity.this.url).getHost())) {
                	// AndroidBridge只给打开的页面所在的站点用, 别的站点的链接交给浏览器
                	try {
                		// String.valueOf turns a null host, such as a link with no authority part,
                		// into the text "null". That text cannot equal a real host, so the link
                		// goes outside. Example: a start host of shop.a and a link host of pay.b
                		// differ, so this ACTION_VIEW branch runs.
                		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                	} catch (ActivityNotFoundException e) {
                		ToathUtil.ToathShow(WebViewNormalActivity.this, "未找到可以打开该链接的应用");
                	}
                }  else {
                	view.loadUrl(url);
                }  
                return true;
            }

            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
            	
            }
            
            
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
            	// Any certificate error stops the load instead of continuing past it.
            	handler.cancel();
            }  
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    // The bar is hidden once progress reaches 100 and nothing shows it again, so
                    // later page loads show no progress.
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }
    
    /** Js调用java的类方法，@JavascriptInterface为必要注释 */
    public class JSHook {
    	@JavascriptInterface
        public void javaMethod(String p) {
        }
      
        @JavascriptInterface
        public void btnClick() {
    
        }
      
        public String getInfo() {
            return "获取手机内的信息！！";
        }
        
        @JavascriptInterface
        public void getPayBank(final String result) {
        	// A null or empty string is ignored. JSON missing any of the three keys throws
        	// JSONException in getString, is only printed, and no bank list is requested.
        	if(result != null && !result.equals("")) {
        		try {
        			JSONObject resObject = new JSONObject(result); 
        			Order_type = resObject.getString("order_type");
        			Pay_amount = resObject.getString("pay_amount");
        			Param = resObject.getString("param");//透传
        			// Example: {"order_type":"t","pay_amount":"10.00","param":"p"} stores "10.00"
        			// as Pay_amount before the bank list request starts.
        			getBankList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        }
      
    }
    
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    public void getBankList() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The network call runs off the UI thread, and its result replaces the whole
					// bankInfos list that the popup adapter later reads.
					bankInfos = GetServiceData.getBankList(Org_id, Order_type);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// A null or empty list shows a toast in place of the popup. A connect
							// timeout only prints a stack trace, so the user sees nothing.
							if(bankInfos != null && bankInfos.size() > 0) {
								showPopupWindowPayDetail();
							} else {
								ToathUtil.ToathShow(WebViewNormalActivity.this, "未配置");
							}
						}
					});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
    public void createOnecardOrder() {
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					// Sends the amount, chosen bank, order type and pass-through param stored by
					// earlier steps; the reply decides the payment channel below.
					onecardOrderInfo = GetServiceData.CommonPay(User_id,Org_id,Pay_amount,Pay_bank,Order_type,Param);// 请求网络，获取新订单号
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (onecardOrderInfo!=null) {
									String code = onecardOrderInfo.getErrorCode();
									String info = onecardOrderInfo.getErrorMessge();
									// Only error code "0" counts as success; any other code shows
									// the server's message as a toast.
									if (code.equals("0")) {
										String data = onecardOrderInfo.getData();
										if (data.equals("url")) {
											Intent intent = new Intent(WebViewNormalActivity.this,WebViewPayActivity.class);
							                intent.putExtra("url", onecardOrderInfo.getMoreUrl()); 
							                intent.putExtra("name", "校e族");
							                startActivity(intent);
										} else if (data.equals("app_ydpay")) {
											// The session value is passed as the order number to
											// app_ydpay, and the phone token is left empty.
											app_ydpay(onecardOrderInfo.getSession(), "",onecardOrderInfo.getMerchantId());
										} else if (data.equals("app_alipay")) { // 支付宝支付
											AlipayPay pay = new AlipayPay(WebViewNormalActivity.this);
											pay.pay(onecardOrderInfo);
										} else if (data.equals("app_ccbpay")) { // 建行支付
											CCBPay ccbPay = new CCBPay(WebViewNormalActivity.this);
											ccbPay.pay(onecardOrderInfo);
										} else if (data.equals("app_yzf")) {
											YiZhiFuPay yiZhiFuPay = new YiZhiFuPay(WebViewNormalActivity.this,onecardOrderInfo.getYzfParaInfo());
											yiZhiFuPay.gotoPay();
										} else if (data.equals("app_onlinepay")) { // 在线余额充值方式调此接口
											// The order number is kept so that OnlineWalletPay,
											// started from the password popup, can send it back.
											Order_no = onecardOrderInfo.getOrderDataInfo().getOrder_no();
											showPopupWindowOneCardPayDetail();
										}
									} else {
										ToathUtil.ToathShow(WebViewNormalActivity.this,info);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}

	public void OnlineWalletPay() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					// Uses Order_no from the last app_onlinepay reply and Pay_pwd, already hashed
					// by the confirm button.
					normalInfo = GetServiceData.OnlineWalletPay(User_id,Org_id, Pay_amount,Order_no,Pay_pwd);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (normalInfo == null) {
								return;
							}
							String code = normalInfo.getErrorCode();
							String Messge = normalInfo.getErrorMessge();
		                    if (code.equals("0")) {
		                        // On success a uichange broadcast is sent before the success
		                        // screen opens. Unlike the paysuccess.aspx branch, this activity
		                        // stays open.
		                        Intent intent = new Intent("android.intent.action.uichange");
		        				sendBroadcast(intent);
		        				
		        				startActivity(new Intent(WebViewNormalActivity.this, RechargeSuccessActivity.class));
		        				
		                    } else {
		    					ToathUtil.ToathShow(WebViewNormalActivity.this,Messge);
		                    }
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	
    private void showPopupWindowPayDetail() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.paydetail_pop_layout, null);

		Button paydetailclose = (Button) view.findViewById(R.id.paydetailclose);
		paydetailclose.setOnClickListener(onClickListener);

		Button pop_sure_btn = (Button) view.findViewById(R.id.pop_sure_btn);
		pop_sure_btn.setOnClickListener(onClickListener);

		TextView payname = (TextView) view.findViewById(R.id.payname);

		TextView paymoneyTv = (TextView) view.findViewById(R.id.paymoneyTv);
		paymoneyTv.setText(Pay_amount + "元");
		
		listview = (ListView) view.findViewById(R.id.listview);
		// A new adapter is built over the current bankInfos each time the popup opens, so the list
		// matches the latest fetch.
		bankListAdapter = new BankListAdapter(WebViewNormalActivity.this, bankInfos);
		listview.setAdapter(bankListAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// Out-of-range positions are swallowed and leave the previous Pay_bank in
					// place.
					Pay_bank = bankInfos.get(position).getId(); // 选中银行id
				} catch (Exception e) {
				}
				bankListAdapter.setSelectItem(position);
				// Invalidating redraws every row, so the highlight moves to the tapped position.
				bankListAdapter.notifyDataSetInvalidated();
			}
		});
		
		// The list height is set from its rows, so all banks fit inside the full-screen popup
		// layout.
		HelpUtils.setListViewHeightBasedOnChildren(listview);
		popupWindowPay = new PopupWindow(WebViewNormalActivity.this);
		// A background drawable lets touches outside the window dismiss it on older PopupWindow
		// behavior.
		popupWindowPay.setBackgroundDrawable(new BitmapDrawable());
		popupWindowPay.setTouchable(true);
		popupWindowPay.setOutsideTouchable(true);
		popupWindowPay.setFocusable(true);
		// 设置PopupWindow的View
		popupWindowPay.setContentView(view);
		// 设置PopupWindow弹出窗体的宽
		popupWindowPay.setWidth(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗体的高
		popupWindowPay.setHeight(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗体动画效果
		popupWindowPay.setAnimationStyle(R.style.mystyle);
		// The back button serves only as the anchor for a window token; the popup sits at the
		// bottom of the screen.
		popupWindowPay.showAtLocation(back, Gravity.BOTTOM, 0, 0);
	}
    
    private void showPopupWindowOneCardPayDetail() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.onecardpaydetail_pop_layout, null);

		Button onecardpaydetailclose = (Button) view.findViewById(R.id.onecardpaydetailclose);
		onecardpaydetailclose.setOnClickListener(onClickListener);

		Button onecardpop_sure_btn = (Button) view.findViewById(R.id.onecardpop_sure_btn);
		onecardpop_sure_btn.setOnClickListener(onClickListener);

		TextView orderno = (TextView) view.findViewById(R.id.orderno);
		TextView ordername = (TextView) view.findViewById(R.id.ordername);
		TextView popPayAmount = (TextView) view.findViewById(R.id.popPayAmount);
		pswpayTV = (EditText)view.findViewById(R.id.pswpayTV);
		popPayAmount.setText(Pay_amount + "元");
		
		popupWindowOneCardPay = new PopupWindow(WebViewNormalActivity.this);
		popupWindowOneCardPay.setBackgroundDrawable(new BitmapDrawable());
		popupWindowOneCardPay.setTouchable(true);
		popupWindowOneCardPay.setOutsideTouchable(true);
		popupWindowOneCardPay.setFocusable(true);
		// 设置PopupWindow的View
		popupWindowOneCardPay.setContentView(view);
		popupWindowOneCardPay.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// This second call replaces the mode set on the line above, so ADJUST_RESIZE is the mode
		// in effect.
		popupWindowOneCardPay.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindowOneCardPay.setWidth(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗体的高
		popupWindowOneCardPay.setHeight(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗体动画效果
		popupWindowOneCardPay.setAnimationStyle(R.style.mystyle);
		popupWindowOneCardPay.showAtLocation(back, Gravity.BOTTOM, 0, 0);
	}
    
    private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			switch (v.getId()) { 
			case R.id.paydetailclose:
				if(popupWindowPay.isShowing()) {
					popupWindowPay.dismiss();
				}
				break;
			case R.id.pop_sure_btn:
				// A bank must be chosen first; otherwise a toast asks for one and the popup stays
				// open.
				if(Pay_bank==null || Pay_bank.equals("")){
            		ToathUtil.ToathShow(WebViewNormalActivity.this, "请选择付款方式！");
            	} else {
            		if(popupWindowPay.isShowing()) {
						popupWindowPay.dismiss();
					}
            		RechargeInfo rechargeInfo = new RechargeInfo();
                    rechargeInfo.setType("onecard");
                    rechargeInfo.setAmount(Pay_amount);
                    // Type and amount are stored app-wide before the order request starts, so they
                    // are already set whichever channel the reply picks.
                    MyApplication.myApplication.setRechargeInfo(rechargeInfo);
            		createOnecardOrder();
            	}
				break;
			case R.id.onecardpaydetailclose:
				if(popupWindowOneCardPay.isShowing()) {
					popupWindowOneCardPay.dismiss();
				}
				break;
			case R.id.onecardpop_sure_btn:
				if(popupWindowOneCardPay.isShowing()) {
					popupWindowOneCardPay.dismiss();
				}
				// The password is trimmed and hashed before it leaves this listener;
				// OnlineWalletPay reads the hash from the field.
				Pay_pwd = pswpayTV.getText().toString().trim();
		    	Pay_pwd = MD5.MD5(Pay_pwd);
		    	OnlineWalletPay();
				break;
			default:
				break;
			}

		}
	};
	
    /**
     * Receives IPOSUtils results on the main thread. msg.what carries the request code passed to
     * iPay and msg.obj carries a reply string.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null reply string makes startsWith throw here, which is caught and only printed.
            try {
                String strRet = (String) msg.obj;
                System.out.println("strRet==============" + strRet);
                switch (msg.what) {
                    // Matches the request code that app_ydpay passes to iPay; any other code shows
                    // the payment-not-finished toast.
                    case 622890:
                        if (strRet.startsWith("INFO")) {
                            // Removes the prefix and every closing bracket, so "INFO:[abc]" is
                            // shown as "abc".
                            strRet = strRet.replace("INFO:[", "").replace("]", "").toString();
                            ToathUtil.ToathShow(WebViewNormalActivity.this, strRet);
                        } else if (strRet.startsWith("URL")) {
							// A reply starting with URL counts as success. It broadcasts uichange
							// and opens the success screen.
							Intent intent = new Intent("android.intent.action.uichange");
							sendBroadcast(intent);
                            ToathUtil.ToathShow(WebViewNormalActivity.this, "支付成功");
        					startActivity(new Intent(WebViewNormalActivity.this, RechargeSuccessActivity.class));
                        } else {
                            ToathUtil.ToathShow(WebViewNormalActivity.this, "未知错误");
                        }
                        break;

                    default:
                    	ToathUtil.ToathShow(WebViewNormalActivity.this, "支付未完成");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    
    private void app_ydpay(String orderNo, String phone,String merId) {
        try {
            // Example: session S1, empty phone and merchant M give
            // <ORDERSESSIONS><SESSIONID>S1</SESSIONID><USRTOKEN></USRTOKEN><MERID>M</MERID></ORDERSESSIONS>.
            String requestXmlData = "<ORDERSESSIONS><SESSIONID>" + orderNo + "</SESSIONID><USRTOKEN>" + phone + "</USRTOKEN><MERID>" + merId + "</MERID></ORDERSESSIONS>";
            // The result comes back asynchronously through handler, not as a return value.
            ipos.iPay(requestXmlData, 622890, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the payment SDK and the WebView together when the activity ends.
        ipos.onDestroy();
        if (webView != null) webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first steps through the page history, and only leaves the activity once the
            // WebView has nowhere left to go back to.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
