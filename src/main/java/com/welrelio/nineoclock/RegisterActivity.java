/*
 * Registers a new account from a name and password form. Tapping register starts registerThread,
 * which validates the fields off the main thread, asks ControlSQL whether the name is taken,
 * registers it when free, and sends a result code in arg1 to registerHandler. The handler shows a
 * toast for each code on the main thread and, on success, also opens MainActivity. The second
 * button only clears both fields.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.welrelio.nineoclock.utils.ControlSQL;

public class RegisterActivity extends AppCompatActivity {
    EditText name;
    EditText password;
    Button registerButton;
    Button againButton;
    /**
     * The checks run in order and the first one that fails decides the code: empty name gives 4,
     * empty password 5, a name containing a space 3, a taken name 1, and otherwise the account is
     * created and the code is 2. For example, a blank name and a blank password yield only 4.
     */
    class registerThread extends Thread{
        @Override
        public void run(){
            String userName=name.getText().toString();
            String userPassword=password.getText().toString();
            if(userName.equals("")){
                Message msg= Message.obtain();
                msg.arg1=4;
                registerHandler.sendMessage(msg);
            }
            else if(userPassword.equals("")){
                Message msg= Message.obtain();
                msg.arg1=5;
                registerHandler.sendMessage(msg);
            }
            else if(userName.contains(" ")){
                Message msg= Message.obtain();
                msg.arg1=3;
                registerHandler.sendMessage(msg);
            }
            else if(ControlSQL.checkUserName(userName).equalsIgnoreCase(userName)){
                Message msg= Message.obtain();
                msg.arg1=1;
                registerHandler.sendMessage(msg);
            }
            else{
                ControlSQL.register(userName,userPassword);
                Message msg= Message.obtain();
                msg.arg1=2;
                registerHandler.sendMessage(msg);
            }
        }
    }
    Handler registerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                Toast.makeText(getApplicationContext(), "该账号已存在", Toast.LENGTH_LONG).show();
            } else if (msg.arg1 == 2) {
                Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_LONG).show();
                // finish() is not called, so this activity stays on the back stack under
                // MainActivity.
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(intent);
            } else if (msg.arg1 == 3) {
                Toast.makeText(getApplicationContext(), "名称不符合要求", Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1==4){
                Toast.makeText(getApplicationContext(), "账号名不能为空", Toast.LENGTH_LONG).show();
            }
            else if(msg.arg1==5){
                Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_LONG).show();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        name = findViewById(R.id.name);
        password = findViewById(R.id.password);
        registerButton = findViewById(R.id.registerButton);
        againButton = findViewById(R.id.againButton);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new registerThread().start();
            }
        });
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only resets the form; no thread is started and no database call is made.
                name.setText("");
                password.setText("");
            }
        });
    }
}
