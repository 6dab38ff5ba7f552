/*
 * Displays a fixed announcement: onCreate builds a multi-line text joined with newline characters
 * and places it in the sign TextView.
 */
package com.welrelio.nineoclock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SignActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        TextView textView=findViewById(R.id.sign);
        String s="公告：" +
                "\n本版本为1.7.2"+
                "\n1.私人聊天室功能可用"+
                "\n2.修复了加入房间bug"+
                "\n3.修复了一些显示问题";
        textView.setText(s);
    }
}
