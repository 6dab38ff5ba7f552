/*
 * Home screen shown after login: it reads the user name from the starting intent's "userName"
 * extra, shows it, and hands the same extra on to whichever of the three chat screens its buttons
 * open through toRoom. The fourth button opens the sign screen with a bare intent, so that screen
 * receives no name. The name is read once in onCreate and kept in UserName, which every later
 * click reuses.
 */
package com.welrelio.nineoclock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Index extends AppCompatActivity {
    TextView userInformation;
    Button toPublicChatRoomButton;
    Button toUserChatRoomButton;
    Button toLoginPersonalChatRoomButton;
    Button toSign;
    String UserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        userInformation = findViewById(R.id.userInformation);
        toPublicChatRoomButton = findViewById(R.id.toPublicChatRoomButton);
        toUserChatRoomButton = findViewById(R.id.toUserChatRoomButton);
        toLoginPersonalChatRoomButton = findViewById(R.id.toLoginPersonalChatRoomButton);
        toSign = findViewById(R.id.toSign);
        // The starting intent must carry extras; with none, getExtras() returns null and onCreate
        // fails here.
        UserName = getIntent().getExtras().getString("userName");
        userInformation.setText(UserName);
        toPublicChatRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRoom(PublicChatRoom.class);
            }
        });
        toUserChatRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRoom(UserChatRoom.class);
            }
        });
        toLoginPersonalChatRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRoom(LoginPersonalChatRoomActivity.class);
            }
        });
        toSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Index.this, SignActivity.class));
            }
        });
    }

    /**
     * Passes the name on under the same "userName" key, so each chat screen reads it just as this
     * one did.
     */
    void toRoom(Class<?> room) {
        Intent intent = new Intent(Index.this, room);
        intent.putExtra("userName", UserName);
        startActivity(intent);
    }
}
