/*
 * Robolectric tests of the chat screens against the live database: Index passes the user name on,
 * each room shows only the messages it should, and open rooms pick up new messages by polling.
 * Messages carry the RUN prefix so rows from other runs cannot satisfy an assertion. closeAll
 * after each test waits until the app's threads have ended.
 */
package com.welrelio.nineoclock;

import static com.welrelio.nineoclock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welrelio.nineoclock.utils.ControlSQL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @After
    public void closeScreens() throws InterruptedException {
        closeAll();
    }

    @Test
    public void indexShowsNameAndOpensEachScreenWithIt() throws Exception {
        Index index = open(intent(Index.class, "小明"));
        assertEquals("小明", text(index, R.id.userInformation));
        int[] buttons = {R.id.toPublicChatRoomButton, R.id.toUserChatRoomButton, R.id.toLoginPersonalChatRoomButton};
        Class<?>[] screens = {PublicChatRoom.class, UserChatRoom.class, LoginPersonalChatRoomActivity.class};
        // started() takes the intent off the queue, so each click's intent is read by its own
        // iteration.
        for (int i = 0; i < buttons.length; i++) {
            index.findViewById(buttons[i]).performClick();
            Intent intent = started(index);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("小明", intent.getStringExtra("userName"));
        }
        index.findViewById(R.id.toSign).performClick();
        assertTrue(text(open(started(index)), R.id.sign).startsWith("公告："));
    }

    @Test
    public void publicRoomShowsMessagesOfAllButNotOfPersonalRooms() throws Exception {
        // A message sent inside a personal room carries the room name, which must keep it out of
        // the public view checked at the end.
        PersonalChatRoom room = open(intent(PersonalChatRoom.class, "甲" + RUN)
                .putExtra("roomName", RUN + "public").putExtra("roomPassword", "pw"));
        send(room, "房间里" + RUN);
        shows(room, "甲" + RUN + ": 房间里" + RUN);
        send(open(intent(PublicChatRoom.class, "甲" + RUN)), "大家好" + RUN);
        PublicChatRoom other = open(intent(PublicChatRoom.class, "乙" + RUN));
        shows(other, "甲" + RUN + ": 大家好" + RUN);
        assertFalse(text(other, R.id.talking).contains("房间里" + RUN));
    }

    @Test
    public void userMessagesReachOnlySenderAndReceiver() throws Exception {
        // c's message to a appears for c and a, while a's message to b reaches b and a but never
        // c; lines read "from -> to: text".
        String a = RUN + "a", b = RUN + "b", c = RUN + "c";
        UserChatRoom fromA = open(intent(UserChatRoom.class, a));
        type(fromA, R.id.toUserName, b);
        send(fromA, "hi b");
        UserChatRoom fromC = open(intent(UserChatRoom.class, c));
        type(fromC, R.id.toUserName, a);
        send(fromC, "hi a");
        shows(fromC, c + " -> " + a + ": hi a");
        assertFalse(text(fromC, R.id.talking).contains("hi b"));
        shows(open(intent(UserChatRoom.class, b)), a + " -> " + b + ": hi b");
        shows(fromA, c + " -> " + a + ": hi a");
        assertTrue(text(fromA, R.id.talking).contains(a + " -> " + b + ": hi b"));
    }

    @Test
    public void personalRoomsFromIndexOpenWithTheirPasswordAndNameTheSender() throws Exception {
        String name = RUN + "room";
        Index index = open(intent(Index.class, "丙"));
        index.findViewById(R.id.toLoginPersonalChatRoomButton).performClick();
        LoginPersonalChatRoomActivity login = open(started(index));
        assertEquals("房间名不能为空", submit(login, "", "pw", R.id.loginButton));
        assertEquals("密码不能为空", submit(login, name, "", R.id.goToRegisterPersonalChatRoomActivityButton));
        assertEquals("房间不存在", submit(login, name, "pw", R.id.loginButton));
        // Creating the room posts a first message under the sender name SQLer, and that message is
        // what the new room shows.
        assertEquals("房间创建成功", submit(login, name, "pw", R.id.goToRegisterPersonalChatRoomActivityButton));
        PersonalChatRoom created = open(started(login));
        shows(created, "SQLer: 房间创建成功");
        // Room names, like user names, are matched regardless of case, but passwords are not.
        assertEquals("房间已存在", submit(login, name.toUpperCase(), "pw", R.id.goToRegisterPersonalChatRoomActivityButton));
        assertEquals("密码错误", submit(login, name, "PW", R.id.loginButton));
        assertEquals("加入成功", submit(login, name, "pw", R.id.loginButton));
        PersonalChatRoom joined = open(started(login));
        send(joined, "你好");
        // Lines are labelled with the user name Index passed in, not with the room's name.
        shows(joined, "丙: 你好");
        // A second room starts with only its own creation line and none of the first room's
        // messages.
        submit(login, name + "2", "pw", R.id.goToRegisterPersonalChatRoomActivityButton);
        PersonalChatRoom other = open(started(login));
        shows(other, "SQLer: 房间创建成功");
        assertFalse(text(other, R.id.talking).contains("你好"));
    }

    // A room scrolled to its end shows what others send without a refresh, and stops asking the server once closed.
    @Test
    public void roomsFollowNewMessagesAtTheirEndAndStopPollingWhenClosed() throws Exception {
        String me = RUN + "end", room = RUN + "end";
        Intent[] rooms = {intent(PublicChatRoom.class, me), intent(UserChatRoom.class, me),
                intent(PersonalChatRoom.class, me).putExtra("roomName", room).putExtra("roomPassword", "pw")};
        // Per screen: toUser, roomName, roomPassword. Personal rows also go to anyone, but their
        // room name keeps them off the public screen.
        String[][] to = {{"anyone", null, null}, {me, null, null}, {"anyone", room, "pw"}};
        for (int r = 0; r < rooms.length; r++) {
            // Thirty lines overflow the 480-pixel layout from Screens.open, so the view has to
            // scroll.
            for (int i = 0; i < 30; i++) {
                ControlSQL.sendMessage("丁", RUN + "行" + i, to[r][0], to[r][1], to[r][2]);
            }
            Activity screen = open(rooms[r]);
            TextView talking = screen.findViewById(R.id.talking);
            screen.findViewById(R.id.refresh).performClick();
            // The last line must be present and scrollY at its maximum, which is the top of the
            // line past the end minus the view height.
            waitFor(() -> talking.getText().toString().contains(RUN + "行29") && talking.getScrollY() > 0
                    && talking.getScrollY() == talking.getLayout().getLineTop(talking.getLineCount()) - talking.getHeight());
            String line = RUN + "新" + r;
            // Sent straight to the database with no refresh click after it, so only the screen's
            // own polling can bring this line in.
            ControlSQL.sendMessage("丁", line, to[r][0], to[r][1], to[r][2]);
            waitFor(() -> talking.getText().toString().contains(line));
            closeAll();
        }
    }
}
