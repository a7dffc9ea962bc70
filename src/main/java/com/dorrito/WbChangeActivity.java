/*
 * Takes the text in the phone field and sends it to updateBlog as the account's new blog account,
 * then on error code "0" saves it to preferences and closes. The click listener sets blog_account
 * and operate before starting MyThread. The thread posts HANDLER_AGO, runs the request, stores
 * normalInfo and posts HANDLER_OVER. mHandler then reads those shared fields on the main thread to
 * hide the dialog and act on the response.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class WbChangeActivity extends BaseActivity {
   Button back;
   private Button sure_btn;

   private Dialog progressBar;
   private final int HANDLER_AGO = 0;
   private final int HANDLER_OVER = 1;
   /**
    * Set to "updatePhone" on click; MyThread and the HANDLER_OVER branch both act only when it has
    * that value.
    */
   private String operate = "";
   /**
    * Written by the worker thread and read by the handler after HANDLER_OVER; if updateBlog
    * throws, it is not reassigned.
    */
   NormalInfo normalInfo = null;
   private String account;
   private TextView user_agreement;
   private TextView buttonVerificationCode;
   private EditText phoneET;
   /**
    * Set on click, then read by the worker thread for the request and by the handler when saving.
    */
   private String blog_account;


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.wbchange);

      back = (Button) findViewById(R.id.back);
      back.setOnClickListener(clickListener);

      progressBar = CustomProgressDialog.createLoadingDialog(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b...");
      phoneET = (EditText) findViewById(R.id.phone);
      sure_btn = (Button) findViewById(R.id.sure_btn);
      sure_btn.setOnClickListener(clickListener);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   private View.OnClickListener clickListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
         switch (v.getId()) {

            case R.id.back:
               WbChangeActivity.this.finish();
               break;
            case R.id.sure_btn:
               blog_account=phoneET.getText().toString();
               if (blog_account==null||blog_account.equals("")){
                  ToathUtil.ToathShow(WbChangeActivity.this, "");
                  phoneET.requestFocus();
                  break;
               }
               // Set before start() so the new thread sees "updatePhone" when it checks operate.
               operate = "updatePhone";
               new MyThread().start();
               break;
         }

      }
   };

   /**
    * Runs on the main looper, so the toast, the preference write and finish all happen on the main
    * thread.
    */
   private Handler mHandler = new Handler() {
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case HANDLER_AGO:
               if (!progressBar.isShowing()) {
                  progressBar.show();
               }
               break;

            case HANDLER_OVER:
               if (progressBar.isShowing()) {
                  progressBar.dismiss();
               }
               if (operate.equals("updatePhone")) {
                  if (normalInfo != null) {
                     try {
                        // Any exception while reading the response, such as a null code, falls
                        // into the catch below instead of crashing.
                        String code = normalInfo.getErrorCode();
                        String info = normalInfo.getErrorMessge();
                        if (code.equals("0")) {
                           ToathUtil.ToathShow(WbChangeActivity.this, info);
                           // The value is saved locally only after the server returns code "0".
                           AuthoSharePreference.putWB(WbChangeActivity.this,blog_account);
                           finish();
                        } else {
                           ToathUtil.ToathShow(WbChangeActivity.this, info);
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                        // Chooses the message by the string held in NetManager.state.
                        if (NetManager.state.equals("10000")) {
                        	ToathUtil.ToathShow(WbChangeActivity.this, "");
                        } else {
                        	ToathUtil.ToathShow(WbChangeActivity.this, "");
                        }
                     }

                  }
               }
               break;

         }
      }
   };


   private class MyThread extends Thread {
      @Override
      public void run() {
         super.run();
         // HANDLER_AGO is posted for every value of operate, but only "updatePhone" leads to a
         // request and a HANDLER_OVER.
         mHandler.sendEmptyMessage(HANDLER_AGO);
         if (operate.equals("updatePhone")) {
            try {
               // The account is read from preferences inside the thread, right before the request
               // that uses it.
               account= AuthoSharePreference.getAccount(WbChangeActivity.this);
               normalInfo = GetServiceData.updateBlog(account,blog_account);
            } catch (Exception e) {
            }
            // Sent even if the request throws, since the empty catch swallows the error, so the
            // dialog is dismissed on that path too.
            mHandler.sendEmptyMessage(HANDLER_OVER);
         }
      }

   }

   /**
    * Counts down on a timer and shows the remaining whole seconds; for example, 59400 ms left
    * gives "59". Clicks stay disabled until onFinish turns them back on.
    */
   class TimeCount extends CountDownTimer {
      public TimeCount(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
      }

      @Override
      public void onFinish() {
         buttonVerificationCode.setText("");
         buttonVerificationCode.setClickable(true);
      }

      @Override
      public void onTick(long millisUntilFinished) {
         buttonVerificationCode.setClickable(false);
         buttonVerificationCode.setText(millisUntilFinished / 1000 + "");
      }

   }
}
