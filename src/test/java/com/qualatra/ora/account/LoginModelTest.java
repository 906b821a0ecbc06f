/*
 * Drives the login models and presenters inside a Robolectric LoginActivity, with Host.start() run
 * before each test builds that activity. The models answer asynchronously: each test passes a
 * callback that stores the response in an AtomicReference, then calls AppStart.follow so the
 * answers arrive before the asserts read them. answerWithReports makes one real SSO login and sets
 * the year-report and activity fields of its TSP part. That answer then goes into the SSO,
 * bind-phone and third-party login handlers, and assertReportsCached checks what they left in
 * AppCache.
 */
package com.qualatra.ora.account;

import com.alibaba.fastjson.JSON;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.listener.otherlogin.IBindPhoneView;
import com.qualatra.ora.model.login.login.LoginModel;
import com.qualatra.ora.model.login.login.LoginRequest;
import com.qualatra.ora.model.login.login.LoginResponse;
import com.qualatra.ora.model.otherlogin.bindphone.BindPhoneResponse;
import com.qualatra.ora.model.otherlogin.otherlogin.OtherLoginResponse;
import com.qualatra.ora.model.ssologin.SSOLoginModel;
import com.qualatra.ora.model.ssologin.SSOLoginRequest;
import com.qualatra.ora.model.ssologin.SSOLoginResponse;
import com.qualatra.ora.presenter.login.LoginPresenter;
import com.qualatra.ora.presenter.otherlogin.BindPhonePresenter;
import com.qualatra.ora.presenter.otherlogin.OtherLoginPresenter;
import com.qualatra.ora.view.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import standin.AppStart;
import standin.Host;
import standin.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The login models, called as LoginPresenter calls them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    /**
     * Built fresh for each test; it is the Context for the models and both the view and the
     * context for the presenters.
     */
    private LoginActivity screen;

    @Before
    public void setUp() throws Exception {
        Host.start();
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginModelsParseSuccessfulAnswer() throws Exception {
        AtomicReference<SSOLoginResponse> sso = new AtomicReference<>();
        // The SSO login sends the password as typed, while the TSP login below sends its MD5
        // digest. Both requests start before the single follow, so both are in flight at once.
        new SSOLoginModel(screen).login(ssoRequest(Backend.PASSWORD), (r, dialog) -> sso.set(r));
        LoginRequest request = new LoginRequest();
        request.setAccount(Backend.PHONE);
        request.setPwd(SecurityUtils.md5(Backend.PASSWORD));
        AtomicReference<LoginResponse> tsp = new AtomicReference<>();
        new LoginModel(screen).login(request, (r, dialog) -> tsp.set(r));
        // Without this follow the callbacks have not fired, the references are still null and the
        // asserts below throw instead of failing.
        AppStart.follow(screen, 1500);

        assertEquals(0, sso.get().getErrorCode());
        assertEquals(Backend.PHONE, sso.get().getObject().getSSO().getPhone());
        // The answer's TSP part must list the seeded car, with Backend.VIN, as the first vehicle.
        assertEquals(Backend.VIN, sso.get().getObject().getTSP().get141EVehicleList().get(0).getVin());
        assertEquals(0, tsp.get().getErrorCode());
        assertFalse(tsp.get().getTokenId().isEmpty());
    }

    @Test
    public void wrongPasswordGivesBackendErrorCode() throws Exception {
        AtomicReference<SSOLoginResponse> sso = new AtomicReference<>();
        new SSOLoginModel(screen).login(ssoRequest("Wrong999"), (r, dialog) -> sso.set(r));
        AppStart.follow(screen, 1500);

        // A wrong password comes back as a normal response carrying error code 30001 and the
        // backend's message, not as a failed call.
        assertEquals(30001, sso.get().getErrorCode());
        assertEquals("账号或密码错误", sso.get().getErrorMsg());
    }

    @Test
    public void ssoLoginCachesActivityBesideYearReport() throws Exception {
        // handleSSOLogin is private, so it is reached through reflection; this feeds the prepared
        // answer in directly, with no request.
        Method handle = LoginPresenter.class.getDeclaredMethod("handleSSOLogin", SSOLoginResponse.class);
        handle.setAccessible(true);
        handle.invoke(new LoginPresenter(screen, screen), answerWithReports());
        assertReportsCached();
    }

    @Test
    public void bindPhoneCachesActivityBesideYearReport() throws Exception {
        // The SSO answer is serialized and parsed back as a BindPhoneResponse, so the same fields
        // reach the bind handler under the type it takes.
        String answer = JSON.toJSONString(answerWithReports());
        // Every method of this proxy view returns null; the test checks only the cache, never the
        // view.
        IBindPhoneView view = (IBindPhoneView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IBindPhoneView.class}, (proxy, method, args) -> null);
        new BindPhonePresenter(view, screen).onBindPhoneListener(JSON.parseObject(answer, BindPhoneResponse.class), null);
        assertReportsCached();
    }

    /** A bind whose answer no longer lists the user's last car makes the listed car the current one. */
    @Test
    public void bindPhoneWithLastCarGoneSelectsListedCar() throws Exception {
        BindPhoneResponse answer = JSON.parseObject(JSON.toJSONString(answerWithReports()), BindPhoneResponse.class);
        IBindPhoneView view = (IBindPhoneView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IBindPhoneView.class}, (proxy, method, args) -> null);
        new BindPhonePresenter(view, screen).onBindPhoneListener(answer, null);
        // The first bind stores the listed car. Overwriting the stored VIN with one the answer
        // does not list sets up the second bind, which must fall back to Backend.VIN.
        new UserTableMgr(screen).updateUserVehicleVin("LGWCH141E00000002"); // a car the account no longer holds
        new BindPhonePresenter(view, screen).onBindPhoneListener(answer, null);
        assertEquals(Backend.VIN, AppConfig.getInstance().getVin());
    }

    /** So do a password login and a third-party login. */
    @Test
    public void loginWithLastCarGoneSelectsListedCar() throws Exception {
        // Two rounds: after the first login the stored VIN is replaced by an unlisted one, so the
        // second login must select Backend.VIN again.
        for (int i = 0; i < 2; i++) {
            new LoginPresenter(screen, screen).login(ssoRequest(Backend.PASSWORD));
            AppStart.follow(screen, 1500);
            if (i == 0) new UserTableMgr(screen).updateUserVehicleVin("LGWCH141E00000002");
        }
        assertEquals(Backend.VIN, AppConfig.getInstance().getVin());
        // The same unlisted VIN is stored again before the third-party login, which must also fall
        // back to the listed car.
        new UserTableMgr(screen).updateUserVehicleVin("LGWCH141E00000002");
        String answer = JSON.toJSONString(answerWithReports());
        new OtherLoginPresenter(screen, screen).onOtherLoginListener(null, JSON.parseObject(answer, OtherLoginResponse.class));
        assertEquals(Backend.VIN, AppConfig.getInstance().getVin());
    }

    @Test
    public void otherLoginCachesActivityBesideYearReport() throws Exception {
        String answer = JSON.toJSONString(answerWithReports());
        new OtherLoginPresenter(screen, screen).onOtherLoginListener(null, JSON.parseObject(answer, OtherLoginResponse.class));
        assertReportsCached();
    }

    /** The stand-in's login answer, its TSP part carrying year report 1 and activity 2. */
    private SSOLoginResponse answerWithReports() throws Exception {
        AtomicReference<SSOLoginResponse> sso = new AtomicReference<>();
        new SSOLoginModel(screen).login(ssoRequest(Backend.PASSWORD), (r, dialog) -> sso.set(r));
        AppStart.follow(screen, 1500);
        // The strings "1" and "2" are set here; assertReportsCached expects AppCache to hold them
        // as the numbers 1 (year report) and 2 (read back through getIcallReport).
        sso.get().getObject().getTSP().setYearReport("1");
        sso.get().getObject().getTSP().setHavalActivity("2");
        return sso.get();
    }

    private static void assertReportsCached() {
        assertEquals(1, AppCache.getInstance().getYearReport());
        assertEquals(2, AppCache.getInstance().getIcallReport());
    }

    private static SSOLoginRequest ssoRequest(String password) {
        SSOLoginRequest request = new SSOLoginRequest();
        request.setAccount(Backend.PHONE);
        request.setPwd(password);
        return request;
    }
}
