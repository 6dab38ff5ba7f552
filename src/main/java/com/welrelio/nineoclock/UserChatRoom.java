/*
 * Shows messages addressed to the signed-in user and lets them send a message to a name typed in a
 * second field. The user name comes from the starting intent. Worker threads fetch the user's text
 * through ControlSQL into the shared field text and hand it to myHandler with a Message, and the
 * view is updated on the main thread. onCreate must bind every view, including toUserName, and set
 * UserName before any thread starts. One fetch runs at launch and on each refresh tap, a poller
 * repeats every second until the activity is destroyed, and Send posts the message and then
 * fetches again.
 */
package com.welrelio.nineoclock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.welrelio.nineoclock.utils.ControlSQL;

public class UserChatRoom extends AppCompatActivity {
    String text="nothing";
    TextView talking;
    EditText input;
    Button send;
    Button refresh;
    String UserName;
    /**
     * Recipient name field, which Send reads when the message goes out.
     */
    EditText toUserName;
    // arg1 == 1: show the text and scroll to the end; arg1 == 2: periodic update that keeps the scroll position, or the end when scrolled to it
    Handler myHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.arg1==1) {
                talking.setText(text);
                // The bottom offset equals the full text height minus the view height. For
                // example, 800 px of text in a 300 px view scrolls to 500, and a negative result
                // resets the view to the top.
                int offset = talking.getLayout().getLineTop(talking.getLineCount()) - talking.getHeight();
                if (offset > 0) {
                    talking.scrollTo(0, offset);
                }
                else{
                    talking.scrollTo(0,0);
                }
            }
            else if(msg.arg1==2){
                // Saving the scroll before setText lets a reader at the bottom follow new messages
                // while a reader scrolled up stays where they were.
                int off=talking.getScrollY();
                int max=talking.getLayout().getLineTop(talking.getLineCount())-talking.getHeight();
                if(off==max){
                    talking.setText(text);
                    off=talking.getLayout().getLineTop(talking.getLineCount())-talking.getHeight();
                    if(off>0){
                        talking.scrollTo(0,off);
                    }
                    else{
                        talking.scrollTo(0,0);
                    }
                }
                else{
                    talking.setText(text);
                    talking.scrollTo(0,off);
                }

            }
        }
    };
    class Refresh extends Thread{
        @Override
        public void run(){
            // Fetches by the signed-in user's name, so the view shows that user's conversation,
            // not the typed recipient's.
            text=ControlSQL.textOfTalkingToUser(UserName);
            Message msg= Message.obtain();
            msg.arg1=1;
            myHandler.sendMessage(msg);
        }
    }
    class RefreshAllTime extends Thread{
        @Override
        public void run(){
            // Polls once per second and stops on the first pass after isDestroyed() returns true.
            while(!isDestroyed()){
                text=ControlSQL.textOfTalkingToUser(UserName);
                Message msg= Message.obtain();
                msg.arg1=2;
                myHandler.sendMessage(msg);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
    class Send extends Thread{
        /**
         * The message body is captured during the click, before onClick clears the input.
         */
        String send=input.getText().toString();
        @Override
        public void run(){
            // The recipient is read here inside run, on the worker thread, when the thread starts,
            // unlike the body, which is captured when the thread is built.
            String toUser=toUserName.getText().toString();
            ControlSQL.sendMessage(UserName,send,toUser);
            new Refresh().start();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_chat_room);
        talking=findViewById(R.id.talking);
        input=findViewById(R.id.input);
        send=findViewById(R.id.send);
        refresh=findViewById(R.id.refresh);
        toUserName=findViewById(R.id.toUserName);
        talking.setMovementMethod(ScrollingMovementMethod.getInstance());
        Bundle extras=getIntent().getExtras();
        // The starting intent must supply "userName" for both the fetch threads and Send.
        UserName=extras.getString("userName");
        new Refresh().start();
        new RefreshAllTime().start();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Send().start();
                input.setText("");

            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Refresh().start();

            }
        });
    }
}
