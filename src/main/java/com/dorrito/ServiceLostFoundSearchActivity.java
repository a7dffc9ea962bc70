/*
 * Collects a keyword and a status filter and hands them back to the calling screen as result code
 * 21, with the extras "status" and "key_word", then closes.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

/******
 * 失物招领搜索: 关键字和状态, 以结果码21返回给列表页
 */
public class ServiceLostFoundSearchActivity extends BaseActivity {

    Button back;
    Button sure_btn;
    EditText key_wordET;
    RadioGroup statusGroup;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    // Leaving by the back button sets no result, so the caller gets the default
                    // cancelled code instead of 21.
                    finish();
                    break;
                case R.id.sure_btn:
                    // 状态: "0"全部, "1"进行中, "2"已结束
                    String status = "0";
                    // With neither status button checked, getCheckedRadioButtonId returns -1 and
                    // status stays "0".
                    if (statusGroup.getCheckedRadioButtonId() == R.id.status_open) {
                        status = "1";
                    } else if (statusGroup.getCheckedRadioButtonId() == R.id.status_end) {
                        status = "2";
                    }
                    Intent intent = new Intent();
                    intent.putExtra("status", status);
                    // The keyword is passed untrimmed, exactly as typed, and may be an empty
                    // string.
                    intent.putExtra("key_word", key_wordET.getText().toString());
                    setResult(21, intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lostfoundsearchactivity);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(onClickListener);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(onClickListener);
        key_wordET = (EditText) findViewById(R.id.key_word);
        statusGroup = (RadioGroup) findViewById(R.id.status);
    }
}
