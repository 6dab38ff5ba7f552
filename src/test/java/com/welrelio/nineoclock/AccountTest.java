/*
 * Robolectric tests of the account flow: the launcher opens the login screen, registration stores
 * an account and returns to login, and login opens Index with the stored name. Each test checks
 * the toast answering a form and the intent the screen starts, through the Screens helpers. Names
 * carry the per-run RUN prefix so that accounts left in the database by earlier runs do not
 * collide.
 */
package com.welrelio.nineoclock;

import static com.welrelio.nineoclock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void launcherOpensLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity login = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(login instanceof MainActivity);
        assertEquals("登录", text(login, R.id.loginButton));
    }

    @Test
    public void registerStoresAccountAndOpensLogin() throws Exception {
        String name = RUN + "new";
        RegisterActivity register = open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        assertEquals("注册成功", submit(register, name, "pw", R.id.registerButton));
        assertEquals(MainActivity.class.getName(), started(register).getComponent().getClassName());
        // An upper-cased copy of a registered name is refused as existing, so names are compared
        // without regard to case.
        assertEquals("该账号已存在", submit(register, name.toUpperCase(), "pw", R.id.registerButton));
        assertEquals("账号名不能为空", submit(register, "", "pw", R.id.registerButton));
        assertEquals("密码不能为空", submit(register, name + "2", "", R.id.registerButton));
        assertEquals("名称不符合要求", submit(register, RUN + " spaced", "pw", R.id.registerButton));
    }

    @Test
    public void loginOpensIndexWithStoredName() throws Exception {
        String name = RUN + "Alice";
        RegisterActivity register = open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        submit(register, name, "pw", R.id.registerButton);
        MainActivity login = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Passwords, unlike names, must match in case: "PW" fails here, while the upper-cased name
        // with "pw" succeeds below.
        assertEquals("密码错误", submit(login, name, "PW", R.id.loginButton));
        assertEquals("账号不存在", submit(login, name + "2", "pw", R.id.loginButton));
        assertEquals("账号名不能为空", submit(login, "", "pw", R.id.loginButton));
        assertEquals("密码不能为空", submit(login, name, "", R.id.loginButton));
        assertEquals("登陆成功", submit(login, name.toUpperCase(), "pw", R.id.loginButton));
        Index index = open(started(login));
        // Index shows the name as stored at registration, not as typed at login.
        assertEquals(name, text(index, R.id.userInformation));
    }
}
