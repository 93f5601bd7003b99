/*
 * Feeds result codes and exceptions straight into ApiTask.onResult and onFailure, and records
 * three outcomes. These are updateToken and userLogout events caught on EventBus, onMessage calls
 * on the callback, and onSuccess calls on the task subclass. S001 asks for a new token without a
 * message; S003 logs out, with a message except for verifySession and a value of againLogin only
 * outside the logout calls. S000 and M008 count as success, every other code reaches only
 * onMessage, and "500" has its text replaced. Failures become messages with param 9999.
 */
package com.pelradex.purchaser.presenter;

import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.callback.BaseCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.HttpResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiTaskTest {

    /**
     * Must be public with a public onEvent for EventBus to call it.
     */
    public static class Events {
        final List<String> seen = new ArrayList<>();

        public void onEvent(EventData event) {
            // screens left open by other tests answer some events with events of their own
            if (event.getKey().equals("updateToken") || event.getKey().equals("userLogout")) {
                // The value is added after a slash so the test can tell a plain userLogout from
                // userLogout/againLogin.
                seen.add(event.getKey() + (event.getValue() == null ? "" : "/" + event.getValue()));
            }
        }
    }

    /**
     * Registered in setUp and unregistered in tearDown, so events from one test never reach
     * another test's list.
     */
    private final Events events = new Events();
    private final List<String> messages = new ArrayList<>();
    private final List<String> successes = new ArrayList<>();
    private int finished;
    private ApiTask<BaseCallback> task;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        EventBus.getDefault().register(events);
        BaseCallback listener = new BaseCallback() {
            @Override
            public void onRequestFinished() {
                finished++;
            }

            @Override
            public void onMessage(String message, String param) {
                messages.add(message + "|" + param);
            }
        };
        // An anonymous subclass records each onSuccess as name|code; onResult decides which
        // results get here.
        task = new ApiTask<BaseCallback>(RuntimeEnvironment.getApplication(), listener) {
            @Override
            protected void onSuccess(String name, HttpResult result) {
                successes.add(name + "|" + result.getCode());
            }
        };
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    private static HttpResult<String> result(String code, String msg) {
        HttpResult<String> result = new HttpResult<>();
        result.setCode(code);
        result.setMsg(msg);
        return result;
    }

    @Test
    public void expiredTokenAsksForANewOne() {
        task.onResult("searchCart", result("S001", "token已过期"));
        assertEquals("[updateToken]", events.seen.toString());
        // S001 still ends the request once, but shows no message.
        assertEquals(1, finished);
        assertTrue(messages.isEmpty());
    }

    @Test
    public void invalidSessionLogsOut() {
        task.onResult("verifySession", result("S003", "会话已失效"));
        task.onResult("doLogout", result("S003", "会话已失效"));
        task.onResult("searchCart", result("S003", "会话已失效"));
        // verifySession and doLogout post userLogout with no value; searchCart adds againLogin.
        assertEquals("[userLogout, userLogout, userLogout/againLogin]", events.seen.toString());
        // Three S003 results give two messages: verifySession shows none, doLogout shows a
        // logged-out text, other calls ask for a new login.
        assertEquals("[退出成功|S003, 登录失效，请重新登录|S003]", messages.toString());
    }

    @Test
    public void otherCodesReachTheScreen() {
        task.onResult("login", result("S000", ""));
        task.onResult("companyInfo", result("M008", "无公司信息"));
        task.onResult("login", result("500", "x"));
        task.onResult("login", result("M005", "密码错误"));
        assertEquals("[login|S000, companyInfo|M008]", successes.toString());
        // All four results reach onMessage, S000 with its empty message; only "500" has its
        // message replaced by a network-error text, and only S000 and M008 reach onSuccess.
        assertEquals("[|S000, 无公司信息|M008, 网络异常|500, 密码错误|M005]", messages.toString());
    }

    @Test
    public void failuresBecomeMessages() {
        task.onFailure("searchCart", new java.net.SocketTimeoutException("timeout"));
        task.onFailure("searchCart", new RuntimeException("请求异常"));
        task.onFailure("Login_Task", new RuntimeException("请求异常"));
        // A timeout gives the timeout text; any other exception gives dataEmpty, except for
        // Login_Task, which gets the timeout text as well.
        assertEquals("[网络连接超时，请再试一次|9999, dataEmpty|9999, 网络连接超时，请再试一次|9999]",
                messages.toString());
    }
}
