/*
 * Lets the user type a message about a store, sends it to the server off the UI thread, and
 * reports the result. onCreate reads the "storeID" and "msg_title" extras and wires the views. The
 * submit listener rejects blank text before subMitMsg starts a worker thread. That thread posts
 * what 0 (sent) or 1 (failed) to mHandler, which on success clears the input, shows a toast and
 * closes the screen.
 */
package com.mivitra.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

public class SubmitMsgActivity extends Activity {
    private String storeID;
    private Button submit;
    private TextView title;
    private EditText input;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_submit_msg);
        // getStringExtra returns null when the extra is absent, and that value is passed unchanged
        // to the network call.
        storeID = getIntent().getStringExtra("storeID");
        init();
        // Must run after init, because it uses the title and submit fields that init assigns.
        setListener();
    }

    private void init() {
        back = (ImageView) findViewById(R.id.submit_msg_back);
        back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.submit_msg_title);
        input = (EditText) findViewById(R.id.submit_msg_text);
        submit = (Button) findViewById(R.id.submit_msg_submit);
    }

    private void setListener() {
        title.setText(getIntent().getStringExtra("msg_title"));
        submit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so "   " gives length 0 and
                // shows the prompt instead of sending.
                String msg = input.getText().toString().trim();
                if (msg.length() == 0) {
                    MyToast.showMsg("请输入内容");
                } else {
                    subMitMsg(msg);
                }
            }
        });
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs where
     * views and toasts may be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    input.setText("");
                    MyToast.showMsg("已提交");
                    finish();
                    break;
                case 1:
                    MyToast.showMsg("网络繁忙,请稍后重试");
                    break;
            }
        };
    };

    private void subMitMsg(final String msg) {
        new Thread() {
            public void run() {
                // Blocking network work stays on this worker thread; only the outcome crosses to
                // mHandler as a message code.
                boolean isSuccess = new NetWorkUtils().subMitMsg(
                        UserRelated.id, storeID, msg);
                Message message = mHandler.obtainMessage();
                if (isSuccess)
                    message.what = 0;
                else
                    message.what = 1;
                mHandler.sendMessage(message);
            };
        }.start();
    }

}
