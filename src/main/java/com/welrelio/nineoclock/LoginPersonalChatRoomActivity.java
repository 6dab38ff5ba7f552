/*
 * Lets a signed-in user join or create a password-protected chat room. Each button starts a worker
 * thread that reads the name and password fields, queries ControlSQL, and reports the outcome as a
 * numeric arg1 code posted to tipHandler, which shows the matching Toast. A successful join or
 * creation opens PersonalChatRoom with the room name, the password and the userName extra this
 * activity was itself started with.
 */
package com.welrelio.nineoclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrelio.nineoclock.utils.ControlSQL;

public class LoginPersonalChatRoomActivity extends AppCompatActivity {
    Button loginButton;
    Button goToRegisterPersonalChatRoomActivityButton;
    TextView name;
    TextView password;

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler is bound
     * to the main looper and can show Toasts for messages sent from the worker threads. Codes: 1
     * empty name, 2 empty password, 3 joined, 4 wrong password, 5 no such room, 6 room already
     * exists, 7 room created; any other arg1 is ignored.
     */
    Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 1) {
                Toast.makeText(getApplicationContext(),"房间名不能为空",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 2) {
                Toast.makeText(getApplicationContext(),"密码不能为空",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 3) {
                Toast.makeText(getApplicationContext(),"加入成功",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 4) {
                Toast.makeText(getApplicationContext(),"密码错误",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 5) {
                Toast.makeText(getApplicationContext(),"房间不存在",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 6) {
                Toast.makeText(getApplicationContext(),"房间已存在",Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1 == 7) {
                Toast.makeText(getApplicationContext(),"房间创建成功",Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_personal_chat_room);
        loginButton = findViewById(R.id.loginButton);
        goToRegisterPersonalChatRoomActivityButton = findViewById(R.id.goToRegisterPersonalChatRoomActivityButton);
        name = findViewById(R.id.name);
        password = findViewById(R.id.password);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new thread per click keeps the ControlSQL queries off the main thread;
                // repeated clicks start independent threads.
                new login().start();
            }
        });
        goToRegisterPersonalChatRoomActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new register().start();
            }
        });
    }

    /**
     * The blank checks run first and return early, so ControlSQL is never queried with an empty
     * name or password.
     */
    class login extends Thread {
        @Override
        public void run() {
            String roomName = name.getText().toString();
            String roomPassword = password.getText().toString();
            if(roomName.equals("")) {
                Message msg = Message.obtain();
                msg.arg1 = 1;
                tipHandler.sendMessage(msg);
                return;
            }
            if(roomPassword.equals("")) {
                Message msg = Message.obtain();
                msg.arg1 = 2;
                tipHandler.sendMessage(msg);
                return;
            }
            // The room counts as existing when checkRoomName returns the same name ignoring case,
            // so typing "ROOM" matches a stored "room"; a null result fails equalsIgnoreCase and
            // falls through to code 5.
            if(roomName.equalsIgnoreCase(ControlSQL.checkRoomName(roomName))) {
                // Unlike the name, the password must equal the returned value exactly, case
                // included.
                if(roomPassword.equals(ControlSQL.checkRoomPassword(roomName,roomPassword))) {
                    Intent intent = new Intent(LoginPersonalChatRoomActivity.this,PersonalChatRoom.class);
                    intent.putExtra("roomName",roomName);
                    intent.putExtra("roomPassword",roomPassword);
                    intent.putExtra("userName",getIntent().getStringExtra("userName"));
                    Message msg = Message.obtain();
                    msg.arg1 = 3;
                    // Code 3 is queued before startActivity, so the success Toast shows as
                    // PersonalChatRoom opens.
                    tipHandler.sendMessage(msg);
                    startActivity(intent);
                }
                else {
                    Message msg = Message.obtain();
                    msg.arg1 = 4;
                    tipHandler.sendMessage(msg);
                }
            }
            else {
                Message msg = Message.obtain();
                msg.arg1 = 5;
                tipHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Uses the same blank-field checks and codes as login, but here an existing room name is the
     * failure case (code 6).
     */
    class register extends Thread {
        @Override
        public void run() {
            String roomName = name.getText().toString();
            String roomPassword = password.getText().toString();
            if(roomName.equals("")) {
                Message msg = Message.obtain();
                msg.arg1 = 1;
                tipHandler.sendMessage(msg);
                return;
            }
            if(roomPassword.equals("")) {
                Message msg = Message.obtain();
                msg.arg1 = 2;
                tipHandler.sendMessage(msg);
                return;
            }
            if(roomName.equalsIgnoreCase(ControlSQL.checkRoomName(roomName))) {
                Message msg = Message.obtain();
                msg.arg1 = 6;
                tipHandler.sendMessage(msg);
            }
            else {
                Message msg = Message.obtain();
                msg.arg1 = 7;
                // The only write in this file: it calls ControlSQL.sendMessage with a fixed
                // sender, text and recipient plus the new room's name and password. Code 7 is then
                // sent without checking a result, and PersonalChatRoom opens with the same extras
                // as a join.
                ControlSQL.sendMessage("SQLer","房间创建成功","anyone",roomName,roomPassword);
                tipHandler.sendMessage(msg);
                Intent intent = new Intent(LoginPersonalChatRoomActivity.this,PersonalChatRoom.class);
                intent.putExtra("roomName",roomName);
                intent.putExtra("roomPassword",roomPassword);
                intent.putExtra("userName",getIntent().getStringExtra("userName"));
                startActivity(intent);
            }
        }
    }
}
