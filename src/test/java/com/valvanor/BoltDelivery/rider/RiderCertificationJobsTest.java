/*
 * The rider's way in and certification (RIDER_JOBS J1-J9): entering rider mode from the user home
 * screen, the SMS login, the status tracker and its pushes, the identity info with four photos
 * uploaded through Qiniu, the review progress, the rejection, the study, the test and the tool
 * certification, each through its screens against the backend stand-in.
 */
package com.valvanor.BoltDelivery.rider;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvanor.BoltDelivery.AppRunner;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.rider.bean.RiderPushBean;
import com.valvanor.BoltDelivery.rider.utils.PhotoDialogManager;
import com.valvanor.BoltDelivery.rider.utils.PortraitDailogManager;
import com.valvanor.BoltDelivery.rider.view.CommitRiderInfoActivity;
import com.valvanor.BoltDelivery.rider.view.RiderCertificatinActivity;
import com.valvanor.BoltDelivery.rider.view.RiderCertificationProgressActivity;
import com.valvanor.BoltDelivery.rider.view.RiderCettificationFailActivity;
import com.valvanor.BoltDelivery.rider.view.RiderLoginActivity;
import com.valvanor.BoltDelivery.rider.view.RiderMainActivity;
import com.valvanor.BoltDelivery.rider.view.RiderStudyActivity;
import com.valvanor.BoltDelivery.rider.view.RiderTestActivity;
import com.valvanor.BoltDelivery.rider.view.RiderToolCertificationActivity;
import com.valvanor.BoltDelivery.user.utils.LoginSharePrenceUtil;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;
import com.valvanor.BoltDelivery.user.utils.TimePickUtil;
import com.valvanor.BoltDelivery.user.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from AppRunner.freshStart and walks the rider screens in order, because every
 * certification step needs the one before it. The private helpers below form a chain: loginRider
 * gives the tracker, submitInfo and study move it forward and return it, and passTest returns the
 * rider home. Screens are driven through Robolectric ActivityControllers kept in the controllers
 * map, so pause, stop, restart and destroy happen in the order a device would use.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderCertificationJobsTest {


    /**
     * Sent as the "lati" extra to the login screen, and the rider record must end up with this
     * exact string as its lat.
     */
    private static final String LAT = "22.8227";
    /**
     * Sent only as the "long" extra. No assertion reads it back.
     */
    private static final String LNG = "108.3352";

    /**
     * Replaced in every setUp. The rider records it holds are searched by phone in riderOf.
     */
    private BackendServer server;
    /**
     * Maps each screen built by open to its controller, so follow and back can move that screen
     * through its lifecycle. Activities returned by AppRunner.launch are not in it, so follow
     * opens the next screen from them without pausing them.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets the server returned by a fresh start. Later assertions read riders, codes
        // and the port from it.
        server = AppRunner.freshStart();
        AppRunner.grantAll();
        // the device's default notification sound, which the push handlers play
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        // Runs after every test, including one that failed, so pending work from one test does not
        // leak into the next.
        AppRunner.settle();
    }

    /**
     * Covers the way in from the user side: log in through the home popup, switch role, and land
     * on the tracker. A second launch then goes straight to the tracker because the rider role is
     * stored.
     */
    @Test
    public void enterRiderModeFromUserSide() throws Exception {
        String phone = phone();
        // The launched screen starts the home screen. follow waits for that Intent and builds the
        // home screen.
        Activity home = follow(AppRunner.launch());
        assertEquals(MainActivity.class, home.getClass());
        // The city title is filled in asynchronously, so the test waits for it before touching the
        // home screen.
        assertTrue(AppRunner.idleUntil(() -> "南宁市".equals(text(home, R.id.txt_title_city)), 5000));
        // the role switch opens 5 s after the home screen shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // the user logs in through the home screen's login popup
        tap(home, R.id.ll_me);
        // Tapping "me" while logged out shows a PopupWindow rather than a new screen, so its views
        // are read from the popup's content view.
        PopupWindow login = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pop = login.getContentView();
        ((TextView) pop.findViewById(R.id.et_login_phone)).setText(phone);
        tap(pop.findViewById(R.id.txt_send_verification_code));
        // Waits until the server has issued a code and the home screen's loading dialog is gone,
        // so the code field is filled only after the send request has finished.
        assertTrue(AppRunner.idleUntil(() -> server.lastCode(phone) != null && !loading(home), 5000));
        ((TextView) pop.findViewById(R.id.et_input_verification_code)).setText(server.lastCode(phone));
        tap(pop.findViewById(R.id.btn_confirm_mailling_dialog));
        // A positive stored user id is the sign that the popup login went through.
        assertTrue(AppRunner.idleUntil(() -> LoginSharePrenceUtil.getUserId() > 0, 5000));

        // "I am rider" on the role switch
        tap(home, R.id.ll_role_switch);
        // The first tap only opens the role panel. The rider choice inside it is tapped next.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_change_role).getVisibility());
        tap(home, R.id.ll_i_am_rider);
        Activity tracker = follow(home);
        assertEquals(RiderCertificatinActivity.class, tracker.getClass());
        Records.Rider rider = riderOf(phone);
        // The city id "37" comes from the cached city list, since no city was chosen by hand on
        // this path.
        assertEquals("37", rider.c_id);
        assertEquals(rider.ri_id, LoginSharePrenceUtil.getRiderId());
        assertEquals(20, SharepreferenceUtil.getRole());
        // The upload step's text appears once the tracker has loaded the new rider's state.
        assertTrue(AppRunner.idleUntil(() -> tracker.findViewById(R.id.txt_check_updata).isShown(), 5000));

        // a new start with the stored rider role goes straight to the rider side
        Activity again = follow(AppRunner.launch());
        assertEquals(RiderCertificatinActivity.class, again.getClass());
    }

    /**
     * Checks the login form's two local checks, then the code send with its countdown, then a
     * login that lands on the tracker and stores the rider's id, status, phone and role.
     */
    @Test
    public void riderLoginBySmsCode() throws Exception {
        String phone = phone();
        Activity login = openLogin();
        // Dropping the first digit leaves 10 digits, and the send is refused with a toast before
        // anything reaches the server.
        type(login, R.id.et_rider_phone, phone.substring(1));
        tap(login, R.id.txt_send_verification_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_rider_phone, phone);
        // The empty-code check runs even before any code has been requested.
        tap(login, R.id.btn_confirm_rider_phone_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        tap(login, R.id.txt_send_verification_code);
        assertTrue(AppRunner.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The send button's text becomes a countdown after a successful send, so the suffix is
        // checked rather than the changing number.
        assertTrue(text(login, R.id.txt_send_verification_code).endsWith("秒后可重发"));
        type(login, R.id.et_verification_code_user_phone, server.lastCode(phone));
        tap(login, R.id.btn_confirm_rider_phone_login);
        Activity tracker = follow(login);
        assertEquals("登录成功 ！", ShadowToast.getTextOfLatestToast());
        assertEquals(RiderCertificatinActivity.class, tracker.getClass());
        // The login screen finishes itself once it opens the tracker.
        assertTrue(login.isFinishing());

        Records.Rider rider = riderOf(phone);
        assertEquals("37", rider.c_id);
        assertEquals(LAT, rider.lat);
        assertEquals(rider.ri_id, LoginSharePrenceUtil.getRiderId());
        // Right after the first login the stored status is "1". The later steps move it to "4" and
        // "11".
        assertEquals("1", LoginSharePrenceUtil.getRiderStatus());
        assertEquals(phone, LoginSharePrenceUtil.getRiderPhone());
        // Role 20 is stored on entering rider mode, and role 10 is stored on leaving it (checked
        // in the next test).
        assertEquals(20, SharepreferenceUtil.getRole());
    }

    /**
     * Follows the tracker from login through submission to an approval push, then leaves rider
     * mode with back.
     */
    @Test
    public void certificationTrackerFollowsPushesAndLeavesRiderMode() throws Exception {
        String phone = phone();
        Activity tracker = loginRider(phone);
        assertTrue(tracker.findViewById(R.id.txt_check_updata).isShown());
        // The study step is INVISIBLE rather than GONE, so it keeps its place in the layout until
        // approval.
        assertEquals(View.INVISIBLE, tracker.findViewById(R.id.txt_study).getVisibility());
        // the review step opens nothing before the info is in
        tap(tracker, R.id.btn_certification);
        // Before any info is submitted, the review button starts nothing.
        assertNull(shadowOf(tracker).getNextStartedActivity());

        submitInfo(tracker);
        assertEquals("审核通过", text(tracker, R.id.btn_certification));
        assertTrue(tracker.findViewById(R.id.txt_pass_certifi).isShown());

        // the operator passes the review: the push is kept, notified and the tracker moves on
        int kept = DataSupport.findAll(RiderPushBean.class).size();
        // The approval reaches the app as a push. The app stores it as a RiderPushBean, shows a
        // notification, and the tracker updates without any tap.
        server.approveRider(riderOf(phone).ri_id);
        assertTrue(AppRunner.idleUntil(() -> tracker.findViewById(R.id.txt_study).isShown(), 5000));
        assertEquals("4", LoginSharePrenceUtil.getRiderStatus());
        // Exactly one new stored push row per approval. This is counted against the size before
        // the approval.
        assertEquals(kept + 1, DataSupport.findAll(RiderPushBean.class).size());
        NotificationManager nm = (NotificationManager) tracker.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first posted notification. In this test the approval is the only event that
        // posts one.
        Notification note = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("认证结果", shadowOf(note).getContentTitle().toString());
        assertEquals(View.INVISIBLE, tracker.findViewById(R.id.txt_pass_certifi).getVisibility());

        // back leaves rider mode for the user home
        tap(tracker, R.id.ll_back);
        // Back from the tracker starts the user home instead of just finishing.
        Intent home = shadowOf(tracker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(10, SharepreferenceUtil.getRole());
        // The rider id is cleared to below 1, and all stored pushes are deleted when rider mode is
        // left.
        assertTrue(LoginSharePrenceUtil.getRiderId() < 1);
        assertEquals(0, DataSupport.findAll(RiderPushBean.class).size());
    }

    /**
     * Submits the identity form with all four photo slots. The check is that each slot's upload
     * ends in its own file URL on the server.
     */
    @Test
    public void submitIdentityInfoWithFourPhotos() throws Exception {
        String phone = phone();
        Activity tracker = loginRider(phone);
        tap(tracker, R.id.btn_upload);
        Activity form = follow(tracker);
        assertEquals(CommitRiderInfoActivity.class, form.getClass());
        // The form shows the phone the rider logged in with.
        assertEquals(phone, text(form, R.id.txt_rider_phone));
        // a missing name is caught before anything is sent
        tap(form, R.id.btn_commit_info);
        // The name check runs first, so an empty form shows its toast and sends nothing.
        assertEquals("请输入正确的真实姓名", ShadowToast.getTextOfLatestToast());

        // true adds the health-card photo as the fourth upload.
        fillForm(form, true);
        tap(form, R.id.btn_commit_info);
        assertTrue(AppRunner.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A successful submit finishes the form.
        assertTrue(form.isFinishing());

        Records.Rider rider = riderOf(phone);
        // After submission the server holds status 3 for this rider.
        assertEquals(3, rider.status);
        assertEquals("测试骑手", rider.ri_name);
        assertEquals("450100199001010011", rider.identity_code);
        assertEquals("37", rider.info.get("c_id"));
        assertEquals(phone, rider.info.get("phone"));
        // Every photo field must point under the server's /files/ path on its current port, which
        // shows each upload's result URL was the one submitted.
        for (String pic : new String[]{"identity_first_pic", "identity_end_pic", "hold_identity_pic", "health_front_pic"}) {
            assertTrue(pic, rider.info.get(pic).startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        }
        // The set collapses duplicates. A size of 4 means no slot reused another slot's URL.
        assertEquals(4, new java.util.HashSet<>(Arrays.asList(rider.info.get("identity_first_pic"),
                rider.info.get("identity_end_pic"), rider.info.get("hold_identity_pic"), rider.info.get("health_front_pic"))).size());

        // The form is finished. Returning to the tracker resumes it, and it reloads and shows the
        // review step.
        back(form, tracker);
        assertTrue(AppRunner.idleUntil(() -> tracker.findViewById(R.id.txt_pass_certifi).isShown(), 5000));
    }

    /**
     * Runs the photo helpers on a bare Activity. The camera output Uri and the crop input Uri must
     * both use the app's file provider authority.
     */
    @Test
    public void photoHelpersHandTheCameraAndCropContentUris() throws Exception {
        // Android 7+: the camera's output and the crop's source go out through the app's own provider
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The helpers only need an Activity to start Intents from, so no app screen is built.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoDialogManager photos = new PhotoDialogManager(screen);
        photos.intoPhoto();
        // The camera Intent carries its output target as EXTRA_OUTPUT.
        Uri shot = shadowOf(screen).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.valvanor.BoltDelivery.fileprovider", shot.getAuthority());
        // A camera result with no data Intent is taken from the output file handed to the camera.
        // The crop Intent it starts must use the same authority.
        photos.onDataResult(PhotoDialogManager.PIC_ACTION_CAMERA, Activity.RESULT_OK, null, 1, 1, 300, 300);
        assertEquals(shot.getAuthority(), shadowOf(screen).getNextStartedActivity().getData().getAuthority());
        // The portrait helper must hand out the same provider authority for its camera output.
        new PortraitDailogManager(screen).intoPhoto();
        Uri portrait = shadowOf(screen).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(shot.getAuthority(), portrait.getAuthority());
    }

    /**
     * After submission, the review button opens the progress screen, which shows the submit time
     * formatted by TimePickUtil.
     */
    @Test
    public void reviewProgress() throws Exception {
        String phone = phone();
        Activity tracker = submitInfo(loginRider(phone));
        tap(tracker, R.id.btn_certification);
        Activity progress = follow(tracker);
        assertEquals(RiderCertificationProgressActivity.class, progress.getClass());
        assertTrue(AppRunner.idleUntil(() -> "提交审核成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Formats the server's verify_time with the same TimePickUtil the screen uses, so the
        // expected text matches whatever format that produces.
        String time = TimePickUtil.timedate(riderOf(phone).verify_time);
        assertEquals(time + " 报名成功,资料审核中", text(progress, R.id.txt_time));
        assertEquals("报名成功,资料审核中,审核结果将通过消息通知您。", text(progress, R.id.txt_content));
        tap(progress, R.id.ll_back);
        // The progress screen's back control finishes it.
        assertTrue(progress.isFinishing());
    }

    /**
     * Rejects a submitted rider with a reason. The tracker and the fail screen must show the
     * rejection, upload must stay closed, and a fresh SMS login must pass status 11 to the
     * tracker.
     */
    @Test
    public void rejectionReasonAndNoNewSubmission() throws Exception {
        String phone = phone();
        Activity tracker = submitInfo(loginRider(phone));
        // The reason string given here is the one the fail screen must show.
        server.rejectRider(riderOf(phone).ri_id, "身份证照片不清晰");
        assertTrue(AppRunner.idleUntil(() -> "审核失败".equals(text(tracker, R.id.btn_certification)), 5000));
        // The rejection push stores status "11".
        assertEquals("11", LoginSharePrenceUtil.getRiderStatus());

        // After a rejection, this text opens the fail screen instead of the progress screen.
        tap(tracker, R.id.txt_pass_certifi);
        Activity fail = follow(tracker);
        assertEquals(RiderCettificationFailActivity.class, fail.getClass());
        assertTrue(AppRunner.idleUntil(() -> "身份证照片不清晰".equals(text(fail, R.id.txt_content)), 5000));
        // The refuse_time from the server, formatted by TimePickUtil after the literal prefix.
        assertEquals("审核时间 :" + TimePickUtil.timedate(riderOf(phone).refuse_time), text(fail, R.id.txt_time));

        // the upload step stays closed after a rejection, as the code has it
        fail.onBackPressed();
        // onBackPressed only marks the fail screen as finishing. back then drives its lifecycle
        // and brings the tracker to the front.
        back(fail, tracker);
        // The tracker reloads on resume, so the test waits for its loading dialog to close before
        // tapping.
        assertTrue(AppRunner.idleUntil(() -> !loading(tracker), 5000));
        tap(tracker, R.id.btn_upload);
        // Even after a rejection, the upload button starts nothing.
        assertNull(shadowOf(tracker).getNextStartedActivity());

        // a later SMS login of the rejected rider lands on the tracker too
        Activity login = openLogin();
        type(login, R.id.et_rider_phone, phone);
        tap(login, R.id.txt_send_verification_code);
        assertTrue(AppRunner.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(login, R.id.et_verification_code_user_phone, server.lastCode(phone));
        tap(login, R.id.btn_confirm_rider_phone_login);
        // Only the Intent is checked, so the tracker is not built.
        Intent next = waitStarted(login);
        assertEquals(RiderCertificatinActivity.class.getName(), next.getComponent().getClassName());
        // The login passes the rider's status as the "status" int extra. A default of 0 would show
        // the extra was missing.
        assertEquals(11, next.getIntExtra("status", 0));
    }

    /**
     * After approval, the study list loads four entries. Confirming it stores status 7, and the
     * tracker then shows the exam step.
     */
    @Test
    public void studyAndFinishIt() throws Exception {
        String phone = phone();
        Activity tracker = submitInfo(loginRider(phone));
        server.approveRider(riderOf(phone).ri_id);
        assertTrue(AppRunner.idleUntil(() -> tracker.findViewById(R.id.txt_study).isShown(), 5000));
        tap(tracker, R.id.btn_study);
        Activity study = follow(tracker);
        assertEquals(RiderStudyActivity.class, study.getClass());
        ListView list = (ListView) study.findViewById(R.id.lv_rider_study);
        // Waits until the list adapter is filled from the server, with exactly four entries.
        assertTrue(AppRunner.idleUntil(() -> list.getAdapter().getCount() == 4, 5000));
        // Builds the second row straight from the adapter, since the ListView has not laid out any
        // children.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("取件", ((TextView) row.findViewById(R.id.txt_rider_study_title)).getText().toString());

        tap(study, R.id.btn_confirm);
        assertTrue(AppRunner.idleUntil(() -> "完成学习".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(study.isFinishing());
        // Finishing the study moves the server's status from 3 to 7.
        assertEquals(7, riderOf(phone).status);
        back(study, tracker);
        assertTrue(AppRunner.idleUntil(() -> tracker.findViewById(R.id.txt_exam).isShown(), 5000));
    }

    /**
     * The first try answers question 1 wrong and pages back from question 3 to 2. The result
     * dialog must still list question 1, and the status stays 7. The second try gives the right
     * answers 0, 1, 0 and moves on to the rider home with status 8.
     */
    @Test
    public void testRightAnswersPassWrongOneFails() throws Exception {
        String phone = phone();
        // Builds a tracker that has passed the study and shows the exam step.
        Activity tracker = study(submitInfo(loginRider(phone)), phone);

        // first try: question 1 wrong; going back from 3 to 2 keeps that mark
        tap(tracker, R.id.btn_exam);
        Activity test = follow(tracker);
        assertEquals(RiderTestActivity.class, test.getClass());
        // Waits for the first question to load.
        assertTrue(AppRunner.idleUntil(() -> "取件时应向谁索取取件密码?".equals(text(test, R.id.txt_test_header)), 5000));
        // Each question shows three options.
        assertEquals(3, options(test).getAdapter().getCount());
        tap(test, R.id.btn_next);
        // Next with nothing ticked stays on the question and shows a toast.
        assertEquals("请至少选择一个选项", ShadowToast.getTextOfLatestToast());
        // The right answer to question 1 is 0, so option 1 makes it wrong. The next line answers
        // question 2 correctly and shows question 3.
        answer(test, 1);
        answer(test, 1);
        assertEquals("遇到红灯应该怎么做?", text(test, R.id.txt_test_header));
        tap(test, R.id.btn_previous);
        assertEquals("送达时应输入什么?", text(test, R.id.txt_test_header));
        // Question 2 is answered again with the same right option, then question 3 is answered
        // right with 0. Only question 1's wrong mark should remain.
        answer(test, 1);
        answer(test, 0);
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists each wrong question on its own line. Here that is only question 1,
        // which shows the mark survived going back.
        assertEquals("您已经答完题,错误的题有\n第1题\n请重新开始答题",
                ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        tap(result.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming a failed result finishes the test screen without changing the server's
        // status.
        assertTrue(test.isFinishing());
        assertEquals(7, riderOf(phone).status);
        back(test, tracker);

        // second try: all right
        assertTrue(AppRunner.idleUntil(() -> !loading(tracker), 5000));
        tap(tracker, R.id.btn_exam);
        Activity retest = follow(tracker);
        // The retest must load its options before any answer is picked.
        assertTrue(AppRunner.idleUntil(() -> options(retest).getAdapter() != null, 5000));
        answer(retest, 0);
        answer(retest, 1);
        answer(retest, 0);
        AlertDialog passed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜您,答题全部正确", ((TextView) passed.findViewById(android.R.id.message)).getText().toString());
        tap(passed.getButton(DialogInterface.BUTTON_POSITIVE));
        // A full pass starts the rider home from the test screen.
        Intent home = waitStarted(retest);
        assertEquals(RiderMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("考试完成", ShadowToast.getTextOfLatestToast());
        // Passing the test moves the server's status from 7 to 8.
        assertEquals(8, riderOf(phone).status);
    }

    /**
     * From the rider home, picks the fourth tool, photographs its two licences and submits. The
     * server must then hold the tool id and two different file URLs.
     */
    @Test
    public void toolCertificationWithPhotos() throws Exception {
        String phone = phone();
        // The whole chain up to the passed test. passTest returns the screen the test opens.
        Activity riderHome = passTest(study(submitInfo(loginRider(phone)), phone));
        assertEquals(RiderMainActivity.class, riderHome.getClass());
        tap(riderHome, R.id.ll_tool_certification);
        Activity tools = follow(riderHome);
        assertEquals(RiderToolCertificationActivity.class, tools.getClass());
        // The tool screen loads first, and taps during loading are not tested.
        assertTrue(AppRunner.idleUntil(() -> !loading(tools), 5000));
        tap(tools, R.id.btn_commit);
        // Submitting with no tool chosen only shows the ordering hint toast.
        assertEquals("请先选择工具，然后上传认证图片，再点提交", ShadowToast.getTextOfLatestToast());

        // the car needs its two licences
        tap(tools, R.id.ll_choose_tool);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) pop.findViewById(R.id.lv_tool_pop);
        // The tool popup lists four choices.
        assertEquals(4, list.getAdapter().getCount());
        // Position 3 is the fourth choice. The server later records it as st_id "4".
        pick(list, 3);
        tap(pop.findViewById(R.id.btn_confirm));
        assertEquals("汽车", text(tools, R.id.txt_tools));
        // With this tool chosen, the second licence slot becomes visible.
        assertTrue(tools.findViewById(R.id.img_update_drivers_license).isShown());

        photo(tools, R.id.img_update_driving_license, R.id.tv_take_photo, R.id.txt_update_driving_license);
        // Each finished upload also shows a toast.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        photo(tools, R.id.img_update_drivers_license, R.id.tv_choose_album, R.id.txt_update_drivers_license);
        tap(tools, R.id.btn_commit);
        assertTrue(AppRunner.idleUntil(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A successful submit finishes the tool screen.
        assertTrue(tools.isFinishing());
        Records.Rider rider = riderOf(phone);
        assertEquals("4", rider.st_id);
        assertTrue(rider.run_card.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        assertTrue(rider.drive_card.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        // The two licence photos must be separate uploads.
        assertNotEquals(rider.run_card, rider.drive_card);
    }

    // steps through the screens, shared by the jobs that come later in the certification

    /** The user side's start caches the city list; then the rider logs in by SMS code. */
    private Activity loginRider(String phone) throws Exception {
        // openLogin also makes sure the city list is cached.
        Activity login = openLogin();
        type(login, R.id.et_rider_phone, phone);
        tap(login, R.id.txt_send_verification_code);
        // Only the code's arrival is awaited here, not the toast.
        assertTrue(AppRunner.idleUntil(() -> server.lastCode(phone) != null, 5000));
        type(login, R.id.et_verification_code_user_phone, server.lastCode(phone));
        tap(login, R.id.btn_confirm_rider_phone_login);
        Activity tracker = follow(login);
        // The tracker counts as ready when its loading dialog is closed and the upload step shows.
        assertTrue(AppRunner.idleUntil(() -> !loading(tracker) && tracker.findViewById(R.id.txt_check_updata).isShown(), 5000));
        return tracker;
    }

    /** Fills the identity form (name, ID, a city from the list, three or four photos). */
    private void fillForm(Activity form, boolean health) {
        type(form, R.id.et_rider_name, "测试骑手");
        type(form, R.id.et_id_card_num, "450100199001010011");
        tap(form, R.id.ll_rider_city);
        // Tapping the city row shows the city picker in the same screen.
        assertTrue(form.findViewById(R.id.ll_city_layout).isShown());
        RecyclerView cities = (RecyclerView) form.findViewById(R.id.recyclerView);
        // More than four cities must be loaded before filtering, so the later count of 1 comes
        // from the filter and not from a short list.
        assertTrue(AppRunner.idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() > 4, 5000));
        // the search box filters by pinyin
        EditText search = (EditText) form.findViewById(R.id.et_input_city);
        // The box gets a touch-down before its text is set, as a user's tap would. The filtered
        // count is asserted after both.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        search.setText("nan");
        // "nan" narrows the list to exactly one city.
        assertEquals(1, cities.getAdapter().getItemCount());
        // A RecyclerView creates its child views only when laid out. Without measure and layout,
        // getChildAt(0) would return null.
        cities.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 480, 800);
        tap(cities.getChildAt(0).findViewById(R.id.tv_city_item));
        assertEquals("南宁市", text(form, R.id.txt_rider_city));
        // Picking a city hides the picker again.
        assertEquals(View.GONE, form.findViewById(R.id.ll_city_layout).getVisibility());

        // Slots alternate between camera and album, so both sources of both photo helpers are
        // used.
        photo(form, R.id.img_id_card_face, R.id.tv_take_photo, R.id.txt_face_progress);
        photo(form, R.id.img_id_card_back, R.id.tv_choose_album, R.id.txt_b);
        photo(form, R.id.img_person_id_card, R.id.tv_take_photo, R.id.txt_person_progress);
        // Only the health card is optional here. submitInfo shows a submit with three photos still
        // succeeds.
        if (health) photo(form, R.id.img_healthy_card, R.id.tv_choose_album, R.id.txt_healthy_progress);
    }

    /** The identity form from the tracker's upload step; back on the tracker at review. */
    private Activity submitInfo(Activity tracker) throws Exception {
        tap(tracker, R.id.btn_upload);
        Activity form = follow(tracker);
        // Three photos are enough for a successful submit.
        fillForm(form, false);
        tap(form, R.id.btn_commit_info);
        // The form finishes only after the server accepts the submit.
        assertTrue(AppRunner.idleUntil(form::isFinishing, 5000));
        back(form, tracker);
        // Back on the tracker, the review step must be showing before the chain goes on.
        assertTrue(AppRunner.idleUntil(() -> !loading(tracker) && tracker.findViewById(R.id.txt_pass_certifi).isShown(), 5000));
        return tracker;
    }

    /** The operator passes the review and the rider finishes the study. */
    private Activity study(Activity tracker, String phone) throws Exception {
        // Approval arrives as a push, so the tracker updates while it stays in front.
        server.approveRider(riderOf(phone).ri_id);
        assertTrue(AppRunner.idleUntil(() -> !loading(tracker) && tracker.findViewById(R.id.txt_study).isShown(), 5000));
        tap(tracker, R.id.btn_study);
        Activity study = follow(tracker);
        // The study list must finish loading before it is confirmed.
        assertTrue(AppRunner.idleUntil(() -> !loading(study), 5000));
        tap(study, R.id.btn_confirm);
        assertTrue(AppRunner.idleUntil(study::isFinishing, 5000));
        back(study, tracker);
        // The exam step shows once the study is done.
        assertTrue(AppRunner.idleUntil(() -> !loading(tracker) && tracker.findViewById(R.id.txt_exam).isShown(), 5000));
        return tracker;
    }

    /** Right answers to the test; returns the rider home it opens. */
    private Activity passTest(Activity tracker) throws Exception {
        tap(tracker, R.id.btn_exam);
        Activity test = follow(tracker);
        assertTrue(AppRunner.idleUntil(() -> options(test).getAdapter() != null, 5000));
        // The right answers to the three questions are 0, 1 and 0, in that order.
        answer(test, 0);
        answer(test, 1);
        answer(test, 0);
        // The positive button of the pass dialog starts the rider home.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The test screen is finishing, so follow destroys it after building the rider home.
        return follow(test);
    }

    // helpers

    private Activity openLogin() {
        // the user side's start caches the city list the rider screens read
        if (SharepreferenceUtil.getCityStatus() != 1) {
            // Launching the app once runs the start that sets the city status to 1. waitStarted
            // waits until that start has moved on to its next screen.
            try {
                waitStarted(AppRunner.launch());
            } catch (Exception e) {
                // openLogin declares no checked exception, so the launch's exception is wrapped.
                throw new RuntimeException(e);
            }
            assertEquals(1, SharepreferenceUtil.getCityStatus());
        }
        // nothing in the code starts this screen: started with the extras it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiderLoginActivity.class)
                .putExtra("c_id", "37").putExtra("long", LNG).putExtra("lati", LAT);
        // Built through open, so follow can later pause and stop the login screen.
        return open(intent);
    }

    private ListView options(Activity test) {
        // The option list of the question currently shown.
        return (ListView) test.findViewById(R.id.lv_rider_test);
    }

    /** Ticks one option of the shown question and goes on. */
    private void answer(Activity test, int option) {
        // The pick must land before next is tapped, because next refuses an empty choice.
        pick(options(test), option);
        tap(test, R.id.btn_next);
    }

    private static void pick(ListView list, int position) {
        // A row built with no convertView is enough for the click. The list does not need to be
        // laid out.
        View row = list.getAdapter().getView(position, null, list);
        // Fails the test if the click is not handled by the list.
        assertTrue(list.performItemClick(row, position, list.getAdapter().getItemId(position)));
        // Runs any work the click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a photo for a slot (camera or album) and waits for its upload to settle. */
    private static void photo(Activity activity, int slot, int source, int progress) {
        // Tapping a photo slot opens a chooser dialog with camera and album buttons.
        tap(activity, slot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(source));
        // The progress label reaching this text marks the end of the upload. The longer 10 s limit
        // leaves room for the upload round trip.
        assertTrue(AppRunner.idleUntil(() -> "等待提交".equals(text(activity, progress)), 10000));
    }

    private static String text(Activity activity, int id) {
        // Fails with an exception if the id is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        AppRunner.type(activity, id, text);
    }

    /** A fresh 11-digit phone number for each rider (the server's state lasts the whole JVM). */
    private static String phone() {
        // A new number every time, so riderOf never finds a rider left by an earlier test.
        return AppRunner.newPhone();
    }

    private Records.Rider riderOf(String phone) {
        // A linear scan of all riders. It returns the first one whose phone matches.
        for (Records.Rider r : server.riders.values()) {
            if (phone.equals(r.ri_phone)) return r;
        }
        // Raised as an AssertionError, so a missing rider reports as a test failure.
        throw new AssertionError("no rider " + phone);
    }

    /** Builds and shows a screen, keeping its controller for the later lifecycle steps. */
    private Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the screen through create, start and resume, so it is visible and
            // ready for taps.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // Keyed by the Activity object itself, so follow and back find it by the screens the
            // tests hold.
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static Intent waitStarted(Activity from) {
        // A one-slot array, because the lambda cannot assign to a local variable.
        Intent[] started = new Intent[1];
        // On timeout, the assertion message is AppRunner's description of the screen that started
        // nothing.
        assertTrue(AppRunner.describe(from), AppRunner.idleUntil(
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 10000));
        return started[0];
    }

    /** The screen the activity starts, built and shown, with the starting one paused and stopped. */
    private Activity follow(Activity from) {
        Intent intent = waitStarted(from);
        ActivityController<? extends Activity> below = controllers.get(from);
        // A screen from outside open has no controller to drive, so only the new screen is built.
        if (below == null) return open(intent);
        // Pauses the old screen before the new one is built, as Android does when a screen starts
        // another.
        below.pause();
        Activity next = open(intent);
        // A screen that finished itself while starting the next is destroyed. Otherwise it is only
        // stopped, so back can restart it later.
        if (from.isFinishing()) {
            below.stop().destroy();
        } else {
            below.stop();
        }
        return next;
    }

    /** A finished screen goes away and the one below comes back to the front. */
    private void back(Activity finished, Activity below) {
        // Follows Android's back order: pause the finished screen, restart and resume the one
        // below, then stop and destroy the finished one.
        controllers.get(finished).pause();
        controllers.get(below).restart().resume();
        controllers.get(finished).stop().destroy();
        // Runs work the resumed screen posted, such as its reload request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's loading dialog is up. */
    private static boolean loading(Activity activity) {
        // Looks for a showing dialog that belongs to this screen and contains the loading view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Unwraps the dialog's context layer by layer until it reaches this screen or stops
            // being a wrapper.
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // The tv_show_content view marks the loading dialog apart from other dialogs on the
            // same screen.
            if (context == activity && dialog.isShowing() && dialog.findViewById(R.id.tv_show_content) != null) {
                return true;
            }
        }
        return false;
    }

    /** Lets a second pass (FastClickUtils ignores a click within 1 s of the last), then taps. */
    private static void tap(Activity activity, int id) {
        // Throws a NullPointerException inside the other tap if the id is not on the screen.
        tap(activity.findViewById(id));
    }

    private static void tap(View view) {
        // Moves the clock forward one second before each click, so a click-debounce window never
        // swallows a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Fails the test if the view has no click listener.
        assertTrue(view.performClick());
        // Runs the work the click posted, so the caller sees its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
