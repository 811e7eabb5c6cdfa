/*
 * Checks the rules behind the account screens: a saved login is kept or dropped depending on its
 * age when the app starts again, and the login, password reset, feedback, profile and passenger
 * forms refuse bad input. Each test drives a real activity through UserJobsTest's open, type and
 * click helpers. It then reads the result from a field's error text or the latest toast. It also
 * checks SERVER to confirm that nothing was sent or stored.
 */
package com.quanenia.tlgj;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorsatec.model.utils.Utils;
import com.quanenia.tlgj.Activity.User.FeedbackActivity;
import com.quanenia.tlgj.Activity.User.MyInfoActivity;
import com.quanenia.tlgj.Activity.User.Ticket.PassengerActivity;
import com.quanenia.tlgj.Activity.User.UserForgetPwd;
import com.quanenia.tlgj.Activity.User.UserLogin;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.Utils.Validator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static com.quanenia.tlgj.AppTestRunner.SERVER;
import static com.quanenia.tlgj.TestUtil.waitFor;
import static com.quanenia.tlgj.UserJobsTest.click;
import static com.quanenia.tlgj.UserJobsTest.open;
import static com.quanenia.tlgj.UserJobsTest.text;
import static com.quanenia.tlgj.UserJobsTest.type;
import static com.quanenia.tlgj.UserJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: login expiry, required fields, phone and ID validation. */
@RunWith(AppTestRunner.class)
public class UserRulesTest {

    /**
     * Runs UserJobsTest's setup on a throwaway instance, so these tests start from the same
     * prepared app and server state as that class.
     */
    @Before
    public void setUp() throws Exception {
        new UserJobsTest().setUp();
    }

    /**
     * Gives the field's error as a String, or null when none is set; the id must name an EditText,
     * or the cast throws ClassCastException.
     */
    static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** The app starts again with a login saved this many hours ago. */
    static void loggedInAgo(int hours) {
        // The long literal makes the product a long; for example 47 hours gives 169,200,000 ms
        // before now. Running onCreate again repeats app startup, so the login check sees this
        // saved time.
        Utils.setSharedPreferences("autoLogin", "time", System.currentTimeMillis() - hours * 3600_000L);
        MyApp.getInstance().onCreate();
    }

    @Test
    public void loginLastsTwoDaysAcrossRestarts() throws Exception {
        String mobile = "13700002001";
        TestUtil.login(mobile);
        // 47 and 49 hours sit one hour either side of two days (48 hours), so the pair pins the
        // expiry without depending on exact timing.
        loggedInAgo(47);
        assertTrue(MyApp.isLogin());
        assertEquals(SERVER.profile(mobile).get("uid"), MyApp.getUid());
        assertTrue(MyApp.getmDataEngine().isLoggedIn(false));
        loggedInAgo(49);
        assertFalse(MyApp.isLogin());
        // An expired login reads as uid -1 and an empty token, not as the old values.
        assertEquals(-1, MyApp.getUid());
        assertEquals("", MyApp.getToken());

        MyApp.getInstance().setLoginInfo(10001, "用户", "");    // an answer without a token logs nobody in
        assertFalse(MyApp.isLogin());
    }

    @Test
    public void loginRefusesEmptyFieldsUntickedAgreementAndWrongCode() throws Exception {
        String mobile = "13700002101";
        UserLogin login = open(UserLogin.class);
        // An empty phone is caught by the get-code button itself, as an error on the phone field.
        type(login, R.id.login_name, "");
        click(login, R.id.login_get_verify);
        assertEquals("请输入手机号", error(login, R.id.login_name));
        type(login, R.id.login_name, mobile);
        // With a phone but the agreement unticked, submit stops at the agreement toast before it
        // looks at the code, so the order is phone, agreement, then code.
        click(login, R.id.login_submit);
        assertEquals("请查看用户协议，勾选后继续", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.login_cb_agree)).setChecked(true);
        click(login, R.id.login_submit);
        assertEquals("请输入验证码", error(login, R.id.login_pwd));
        // None of the refused attempts created an account on the server.
        assertNull(SERVER.profile(mobile));

        click(login, R.id.login_get_verify);
        waitToast("验证码发送成功");
        String code = SERVER.smsCode(mobile);
        // Picks a code that surely differs from the one sent: if the real code is "000000" it
        // types "000001", otherwise "000000".
        type(login, R.id.login_pwd, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.login_submit);
        waitToast("登录失败");
        assertFalse(MyApp.isLogin());
        assertFalse(MyApp.getmDataEngine().isLoggedIn(false));
        // A failed login leaves the login screen open, so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void formsRefuseMissingMismatchedOrShortInput() throws Exception {
        String mobile = "13700002201";
        TestUtil.login(mobile);
        UserForgetPwd reset = open(UserForgetPwd.class);
        type(reset, R.id.tvPhoneNum, mobile);
        type(reset, R.id.tvPhonePWD, "train2024");
        // The two passwords differ by one character, so the reset is refused although a code is
        // filled in, and no password is stored.
        type(reset, R.id.tvPhonePWD2, "train2025");
        type(reset, R.id.tvCode, "123456");
        click(reset, R.id.btnSubmit);
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.password(mobile));

        FeedbackActivity feedback = open(FeedbackActivity.class);
        type(feedback, R.id.tvComment, "车太慢了");
        click(feedback, R.id.btnSubmit);
        // The text is 4 characters, under the 10 the form asks for, so nothing reaches the
        // server's feedback.
        assertEquals("请输入至少10个字符再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(SERVER.feedback().contains("车太慢了"));

        MyInfoActivity info = open(MyInfoActivity.class);
        // Waits until the profile has loaded and shows the logged-in number, so the edits below
        // are made on a filled form.
        waitFor(() -> text(info, R.id.my_info_phone).equals(mobile));
        type(info, R.id.my_info_name, "");
        click(info, R.id.my_info_button);
        assertEquals("姓名不能为空!", error(info, R.id.my_info_name));
        type(info, R.id.my_info_name, "王五");
        click(info, R.id.my_info_button);
        // Once a name is given, the empty province is the next rule to fail, so neither the
        // province nor the name changes on the server.
        assertEquals("省份不能为空!", error(info, R.id.my_info_province));
        assertEquals("", SERVER.profile(mobile).get("address_province"));
        assertFalse("王五".equals(SERVER.profile(mobile).get("uname")));
    }

    @Test
    public void badPhoneAndIdNumbersAreRefused() throws Exception {
        String mobile = "13700002301";
        TestUtil.login(mobile);
        MyInfoActivity info = open(MyInfoActivity.class);
        waitFor(() -> text(info, R.id.my_info_phone).equals(mobile));
        // Province, city and address are filled, so the phone is the only field left to fail.
        type(info, R.id.my_info_province, "广东");
        type(info, R.id.my_info_city, "广州");
        type(info, R.id.my_info_address, "天河路1号");
        // The cases are 10 digits, 11 digits starting with 12, and 12 digits. Each assertion
        // carries the bad value as its message, so a failure names it.
        for (String bad : new String[]{"1380013800", "12800138000", "138001380001"}) {
            type(info, R.id.my_info_phone, bad);
            click(info, R.id.my_info_button);
            assertEquals(bad, "手机号码格式不正确!", error(info, R.id.my_info_phone));
        }
        assertEquals(mobile, SERVER.profile(mobile).get("mobile"));

        PassengerActivity passenger = open(PassengerActivity.class);
        type(passenger, R.id.passenger_name, "赵六");
        type(passenger, R.id.passenger_phone, "13800138000");
        type(passenger, R.id.passenger_id, "110105194912310021");      // wrong check digit
        click(passenger, R.id.passenger_submit);
        assertEquals("请填写正确信息", ShadowToast.getTextOfLatestToast());
        assertEquals("二代身份证格式不正确!", error(passenger, R.id.passenger_id));
        // The ID now ends in a lowercase x, and the phone is cut to 10 digits, so the error
        // checked next is the phone's.
        type(passenger, R.id.passenger_id, "11010519491231002x");
        type(passenger, R.id.passenger_phone, "1380013800");
        click(passenger, R.id.passenger_submit);
        assertEquals("手机号码有误!", error(passenger, R.id.passenger_phone));
        assertTrue(SERVER.passengers(mobile).isEmpty());

        // Direct Validator checks: a 15-digit card passes and 16 digits fails, letter plus 8
        // digits passes as a passport, and a dash fails. H plus 10 digits passes the HK check, A
        // plus 8 fails it, and 8 digits passes the TW check while 9 fails.
        assertTrue(Validator.validateCard("110105491231002"));
        assertFalse(Validator.validateCard("1101051949123100"));
        assertTrue(Validator.validatePassport("E12345678"));
        assertFalse(Validator.validatePassport("E12-345"));
        assertTrue(Validator.validateHKCard("H1234567890"));
        assertFalse(Validator.validateHKCard("A12345678"));
        assertTrue(Validator.validateTWCard("12345678"));
        assertFalse(Validator.validateTWCard("123456789"));
    }
}
