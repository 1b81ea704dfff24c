package com.dorvelix.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvelix.zhiyuan.ui.login.LoginActivity;
import com.dorvelix.zhiyuan.ui.login.PerfectInformationActivity;

import org.junit.Test;

import app.frame.base.common.core.UserSession;

public class LoginTest extends AppTest {
    @Test
    public void newUserLogsInWithTheCodeTheServerSent() {
        String phone = newPhone();
        login(phone);
        assertEquals("登录成功！", toast());
        assertTrue(UserSession.INSTANCE.getRcToken().contains("@"));
    }
}
