/*
 * Binds a campus card to the logged-in user: a name and a card number are read from two inputs and
 * checked to be non-empty, then a worker thread sends them with the user's user and org ids
 * through GetServiceData.OnecardBind. The result callback is moved onto the UI thread, where it
 * hides the loading dialog and either finishes with result code 20 or shows the server's message.
 * The dialog is shown and hidden only through messages to mHandler. The card fields are set by the
 * click handler before the worker thread reads them.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.OnecardBindingInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @category 	一卡通绑定
 */

public class SchoolcardBindActivity extends BaseActivity{
	private EditText schoolcardNoET;
	
	private Button  bind_btn;
	
	@ViewInject(R.id.name)
	EditText nameTv;
	
	private Dialog progressBar;
	
	/**
	 * Message codes for mHandler: HANDLER_AGO shows the progress dialog and HANDLER_OVER dismisses
	 * it.
	 */
	private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;
    
    /**
     * Read only by MyThread; the initial empty string matches none of its three branches.
     */
    private String operate = "";
    
    OnecardBindingInfo onecardBindingInfo = null;
    UserInfo userInfo = null;
    
    /**
     * The ids are filled once in onCreate from the application's user; the card number and name
     * are overwritten on each bind click.
     */
    String Org_id;
    String User_id;
    String Onecard_no;
    String Onecard_name;
	@ViewInject(R.id.Onecard_no)
    EditText Onecardno;
    Button back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bindschoolcard);
		
		// Fills the @ViewInject fields nameTv and Onecardno, so it must follow setContentView,
		// when those views exist.
		x.view().inject(this);
		
		// The ids are read straight from this object, so a null user info would throw in onCreate.
		userInfo = MyApplication.myApplication.getUserInfo();
		
		Org_id = userInfo.getOrg_id();
        User_id = userInfo.getUser_id();
        
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(clickListener);
		// Created once and reused for every bind request; only mHandler shows or hides it.
		progressBar=CustomProgressDialog.createLoadingDialog(SchoolcardBindActivity.this, "正在提交数据...");

		
		schoolcardNoET = (EditText)findViewById(R.id.schoolcardNo);
		
		bind_btn = (Button) findViewById(R.id.bind_btn);
		bind_btn.setOnClickListener(clickListener);
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.name:
					startActivity(new Intent(SchoolcardBindActivity.this, TrueNameChangeActivity.class));
					break;
				/*一卡通绑定*/
				case R.id.bind_btn:
					// The name is checked before the number, so with both fields empty only the
					// name prompt appears and no request is sent.
					Onecard_no = Onecardno.getText().toString();
		        	Onecard_name = nameTv.getText().toString();
		        	if(Onecard_name == null || Onecard_name.equals(""))
					{
		        		ToathUtil.ToathShow(SchoolcardBindActivity.this, "请输入姓名！");
						break;
					}
		        	if(Onecard_no == null || Onecard_no.equals(""))
					{
		        		ToathUtil.ToathShow(SchoolcardBindActivity.this, "请输入一卡通卡号！");
						schoolcardNoET.requestFocus();
						break;
					}
					// Runs only when both values are non-empty; the worker thread reads them from
					// the fields.
					OnecardBind();
					break;
				case R.id.back:
					finish();
					break;
			}
				
		}
	};
	
    public void OnecardBind()
    {
    	// Shows the loading dialog before the request starts; every finish path sends HANDLER_OVER
    	// to hide it again, and a ConnectTimeoutException does too, with the timeout message.
    	mHandler.sendEmptyMessage(HANDLER_AGO);
        new Thread(new Runnable() {
            public void run() {
                try {
                	// The callback may arrive off the UI thread, so its body is posted with
                	// runOnUiThread before touching views or finishing.
                	GetServiceData.OnecardBind(User_id, Org_id, Onecard_no, Onecard_name, 
                		new InterfaceUtil.CallBackListener() {
                    	public void finish(final boolean isSuccess,final String msg) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mHandler.sendEmptyMessage(HANDLER_OVER);
                                if (isSuccess)
                                {
                                	ToathUtil.ToathShow(SchoolcardBindActivity.this, "绑定一卡通成功");
                                	// Returns result code 20 to whatever started this activity for
                                	// a result, then closes it.
                                	setResult(20);
                                	SchoolcardBindActivity.this.finish();
                                } else {
                                    ToathUtil.ToathShow(SchoolcardBindActivity.this,msg);
                                }
                            }
                        });
                    }
                });

          } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                public void run() {
                    mHandler.sendEmptyMessage(HANDLER_OVER);
                    ToathUtil.ToathShow(SchoolcardBindActivity.this, "连接超时,请检查网络是否正常！");
                }
            });
          }
      }
      }).start();
    }
		
	@Override
	protected void onResume() 
	{
		super.onResume();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends HANDLER_AGO when operate matches one of three strings, then always HANDLER_OVER, so
     * the dialog ends hidden.
     */
    private class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            if (operate.equals("getOnecardType")) {
                mHandler.sendEmptyMessage(HANDLER_AGO);
            } else if (operate.equals("onecardBinding")) {
                mHandler.sendEmptyMessage(HANDLER_AGO);
            } else if (operate.equals("getOrgLst")) {
                mHandler.sendEmptyMessage(HANDLER_AGO);
            }
            mHandler.sendEmptyMessage(HANDLER_OVER);
        }
    }
    /*等待进度条*/
	private Handler mHandler = new Handler() {
	// The handler is built while the activity is created, so it runs on the main looper; the
	// isShowing checks make repeated show or dismiss messages harmless.
	public void handleMessage(Message msg){
			switch(msg.what){
				case HANDLER_AGO:
				if(!progressBar.isShowing())
					progressBar.show();
					break;
				case HANDLER_OVER:
				if(progressBar.isShowing())
				progressBar.dismiss();
				break;
				}
			}
	};
}
