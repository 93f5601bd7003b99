package com.pelradex.purchaser;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.callback.AccessTokenCallback;
import com.pelradex.purchaser.callback.LoginCallback;
import com.pelradex.purchaser.model.AccessTokenData;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.presenter.LoginRequest;
import com.pelradex.purchaser.presenter.TokenTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.ShopServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in on a free loopback port and points the app's API base URL at it.
 */
public final class TestBackend {

    private static ShopServer server;

    public static synchronized ShopServer start() throws IOException {
        // ButterKnife's one-tap guard is static: a tap an earlier test left unfinished would swallow this test's taps
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (server == null) {
            server = new ShopServer();
            System.setProperty("purchaser.api.url", server.start(0));
            System.setProperty("purchaser.market.url", server.baseUrl());
        }
        return server;
    }

    /**
     * Logs a user of the stand-in's data in as the app keeps it after a login: a session opened on the
     * server and the login data in UserSession.
     */
    public static UserLoginData login(String mobile) throws IOException {
        ShopServer server = start();
        UserLoginData user = JSON.parseObject(server.user(mobile).toJSONString(), UserLoginData.class);
        user.setSessionId(server.openSession(mobile));
        UserSession.getInstance().setUserLoginData(user);
        return user;
    }

    /**
     * Logs a user (password 123456) in through the app's login call, which also sets the menu permissions,
     * and waits until the app holds the login data. The app needs a token first.
     */
    public static void loginThroughApp(String mobile) throws Exception {
        start();
        UserSession.getInstance().logout();
        LoginRequest request = new LoginRequest(RuntimeEnvironment.getApplication(), new LoginCallback() {
            @Override
            public void onLogin(HttpResult<UserLoginData> result) {
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            public void onMessage(String message, String param) {
            }
        });
        request.requestLogin(mobile, "123456");
        idleUntil(() -> request != null && UserSession.getInstance().isLoggedIn());
    }

    /**
     * Gets an access token from the stand-in through the app's TokenTask (what the main screen does on
     * a network change) and waits until the app holds it.
     */
    public static void token() throws Exception {
        start();
        UserSession.getInstance().setRegistrationId(null);
        AccessTokenCallback callback = new AccessTokenCallback() {
            @Override
            public void onAccessToken(AccessTokenData data) {
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            public void onMessage(String message, String param) {
            }
        };
        TokenTask task = new TokenTask(RuntimeEnvironment.getApplication(), callback);
        task.requestToken();
        idleUntil(() -> task != null && UserSession.getInstance().getRegistrationId() != null);
    }

    /** The system reports a connected Wi-Fi network, as it does when the app registers for it. */
    public static void connect() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
    }

    /** Grants the runtime permissions the app asks for, as a user who accepts them. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
    }

    /**
     * Adds a buyer (password 123456) whose company is a copy of c2001's, complete and approved, with an empty
     * cart and no addresses or orders yet, so a test may change its state freely; returns its mobile.
     */
    public static String newBuyer() throws IOException {
        ShopServer server = start();
        String id = String.format("%08d", System.nanoTime() % 100000000L);
        JSONObject company = (JSONObject) server.company("c2001").clone();
        company.put("pk", "c" + id);
        server.addCompany(company);
        JSONObject user = (JSONObject) server.user("13812345678").clone();
        user.put("mobile", "135" + id);
        user.put("memberPk", "m" + id);
        user.put("companyPk", "c" + id);
        return server.addUser(user).getString("mobile");
    }

    /** Runs the main looper until the condition holds (replies come from a background thread). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline);
        assertTrue("timed out", condition.getAsBoolean());
    }
}
