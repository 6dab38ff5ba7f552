/*
 * Signs a user in with an account name and password. The login button starts a worker thread that
 * checks for blank fields, then asks ControlSQL whether the account exists and whether the
 * password matches, reporting each outcome as an arg1 code to loginHandler, which shows a Toast on
 * the main thread. On success it opens Index with a userName extra; the other button opens
 * RegisterActivity directly.
 */
package com.welrelio.nineoclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelio.nineoclock.utils.ControlSQL;

public class MainActivity extends AppCompatActivity {
    EditText name;
    EditText password;
    Button loginButton;
    Button goToRegisterActivityButton;

    /**
     * Built on the main thread while the activity is constructed, so it handles messages on the
     * main looper. Codes: 1 wrong password, 2 no such account, 3 success, 4 empty name, 5 empty
     * password; any other value is ignored.
     */
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 1) {
                Toast.makeText(getApplicationContext(),"密码错误",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 2) {
                Toast.makeText(getApplicationContext(),"账号不存在",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 3) {
                Toast.makeText(getApplicationContext(),"登陆成功",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 4) {
                Toast.makeText(getApplicationContext(),"账号名不能为空",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 5) {
                Toast.makeText(getApplicationContext(),"密码不能为空",Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        name = findViewById(R.id.name);
        password = findViewById(R.id.password);
        goToRegisterActivityButton = findViewById(R.id.goToRegisterActivityButton);
        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts its own thread so the ControlSQL lookups do not block the UI
                // thread.
                new login().start();
            }
        });
        goToRegisterActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    class login extends Thread {
        @Override
        public void run() {
            String userName = name.getText().toString();
            String userPassword = password.getText().toString();
            // The empty-field checks return early with codes 4 and 5, before any ControlSQL call.
            if(userName.equals("")) {
                Message msg = Message.obtain();
                msg.arg1 = 4;
                loginHandler.sendMessage(msg);
                return;
            }
            if(userPassword.equals("")) {
                Message msg = Message.obtain();
                msg.arg1 = 5;
                loginHandler.sendMessage(msg);
                return;
            }
            // The account lookup is case-insensitive: "Alice" matches a stored "alice". A null
            // result counts as no account (code 2).
            if(userName.equalsIgnoreCase(ControlSQL.checkUserName(userName))) {
                // The password must equal the returned value exactly.
                if(userPassword.equals(ControlSQL.checkUserPassword(userName,userPassword))) {
                    Intent intent = new Intent(MainActivity.this,Index.class);
                    // The extra carries the value updateUserName returns for the typed name rather
                    // than the raw field text.
                    intent.putExtra("userName",ControlSQL.updateUserName(userName));
                    Message msg = Message.obtain();
                    msg.arg1 = 3;
                    loginHandler.sendMessage(msg);
                    startActivity(intent);
                }
                else {
                    Message msg = Message.obtain();
                    msg.arg1 = 1;
                    loginHandler.sendMessage(msg);
                }
            }
            else {
                Message msg = Message.obtain();
                msg.arg1 = 2;
                loginHandler.sendMessage(msg);
            }
        }
    }
}
