/*
 * Runs each of Stone's jobs the way the native side reaches them. engineCalls finds the private
 * static method by name through reflection, invokes it, then idles the main looper so that
 * dialogs, toasts and intents exist. Each test starts a fresh Stone on a device that reports GLES
 * 2.0 and clears the log first. Results are read from the latest AlertDialog, started activities,
 * the "stone" preferences, toasts and the "game" log lines that StoneStartTest.game collects.
 * Purchase tests press the positive button through buy, then hand a result back through
 * billingAnswers or receiveResult.
 */
package cn.renvafen.stone;

import static cn.renvafen.stone.StoneStartTest.game;
import static cn.renvafen.stone.StoneStartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.uc.paymentsdk.payment.PaymentInfo;
import com.uc.paymentsdk.payment.PaymentsActivity;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each job of Stone, called as the native engine calls it: a private static method, then the main looper. */
@RunWith(RobolectricTestRunner.class)
public class StoneJobsTest {

	/**
	 * Set by start before each test; the controller also drives later lifecycle steps such as
	 * pause and resume.
	 */
	private ActivityController<? extends Stone> controller;
	private Stone stone;

	@Before
	public void start() throws Exception {
		// 0x20000 reports OpenGL ES 2.0 (major version in the upper 16 bits); setup runs create,
		// start, postCreate, resume and visible.
		controller = launch(0x20000).setup();
		stone = controller.get();
		// Dropping what launching logged means game() and tag lookups see only the calls the test
		// itself makes.
		ShadowLog.clear();
	}

	/**
	 * The named method must be static and take exactly these args; a name that matches nothing
	 * invokes nothing but still idles the looper.
	 */
	private static void engineCalls(String name, Object... args) throws Exception {
		for (Method method : Stone.class.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				method.invoke(null, args);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Null when no dialog has been shown, which indexWithNoBillDoesNothing relies on.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses 购买 on the dialog and returns the intent that it starts. */
	private Intent buy() {
		// Checking the text first makes the test fail if the positive button is not the buy
		// action.
		assertEquals("购买", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the click started nothing, so .intent would throw here.
		return shadowOf(stone).getNextStartedActivityForResult().intent;
	}

	/** Starts the billing stand-in with the intent and hands its answer back to Stone. */
	private void billingAnswers(Intent intent) {
		// create runs PaymentsActivity.onCreate, which sets RESULT_CANCELED and finishes; passing
		// the intent gives it the same extras.
		Activity payments = Robolectric.buildActivity(PaymentsActivity.class, intent).create().get();
		// Stone's onActivityResult receives that code as the answer to the request it started.
		shadowOf(stone).receiveResult(intent, shadowOf(payments).getResultCode(), shadowOf(payments).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * One boolean per bill index, written after a purchase answer.
	 */
	private SharedPreferences stored() {
		return stone.getSharedPreferences("stone", Context.MODE_PRIVATE);
	}

	@Test
	public void buysAnItemNotYetBought() throws Exception {
		engineCalls("pay", "002");
		AlertDialog offer = dialog();
		assertEquals("提示", shadowOf(offer).getTitle());
		assertEquals("您即将花费2元购买火攻道具?", shadowOf(offer).getMessage());
		assertEquals("取消", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// Cancelling must start no payment activity.
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(stone).getNextStartedActivityForResult());

		engineCalls("pay", "002");
		Intent intent = buy();
		assertEquals(PaymentsActivity.class.getName(), intent.getComponent().getClassName());
		// The order travels as a Serializable extra under this key, and its description must match
		// the bill's own.
		PaymentInfo info = (PaymentInfo) intent.getSerializableExtra("com.mappn.sdk.paymentinfo");
		assertEquals(List.of("火攻道具", "04", "02", Stone.payment.getBillMap().get("002").description),
				List.of(info.getName(), info.getCode(), info.getId(), info.getDescription()));
		assertEquals(20, info.getPrice());

		// The cancelled result makes Stone tell the engine false, store false and show the failure
		// toast.
		billingAnswers(intent);
		assertEquals(List.of("nativePayResult 002 false"), game());
		// The default is true, so this passes only if false was written.
		assertFalse(stored().getBoolean("002", true));
		assertEquals("购买道具失败!", ShadowToast.getTextOfLatestToast());

		// An unpaid item is not owned, so the next pay builds a new dialog instead of answering at
		// once.
		AlertDialog failed = dialog();
		engineCalls("pay", "002");
		assertNotSame(failed, dialog());
		assertTrue(dialog().isShowing());
	}

	@Test
	public void paidItemIsAnsweredAtOnce() throws Exception {
		engineCalls("pay", "002");
		// RESULT_OK with no data intent counts as paid.
		shadowOf(stone).receiveResult(buy(), Activity.RESULT_OK, null);
		assertEquals(List.of("nativePayResult 002 true"), game());
		assertTrue(stored().getBoolean("002", false));

		// Once paid, pay shows no new dialog and reports true again straight away.
		AlertDialog paid = dialog();
		engineCalls("pay", "002");
		assertSame(paid, dialog());
		assertEquals(List.of("nativePayResult 002 true", "nativePayResult 002 true"), game());
	}

	@Test
	public void buysTheFullGameFromTheTrial() throws Exception {
		engineCalls("pay", "999");
		// The trial index 999 is billed as the full game under "000".
		Payment.BillModel game = Stone.payment.getBillMap().get("000");
		assertEquals("您即将花费6元购买" + game.name + "?", shadowOf(dialog()).getMessage());
		billingAnswers(buy());
		assertEquals("购买游戏失败，您将不能继续玩以后的关卡！", ShadowToast.getTextOfLatestToast());
		// Default true, so this proves false was stored.
		assertFalse(stored().getBoolean("000", true));
	}

	@Test
	public void indexWithNoBillDoesNothing() throws Exception {
		// An index with no bill shows nothing, starts nothing and tells the engine nothing.
		engineCalls("pay", "123");
		assertNull(dialog());
		assertNull(shadowOf(stone).getNextStartedActivityForResult());
		assertEquals(List.of(), game());
	}

	@Test
	public void exitTellsTheEngineAndDrawsAFrame() throws Exception {
		engineCalls("exit");
		assertEquals(List.of("nativeDidExit true", "onDrawFrame null"), game());
	}

	@Test
	public void moreGamesOpenTheGamesSite() throws Exception {
		// Both jobs open the same view intent.
		for (String job : List.of("viewMoreGames", "loginCmccClub")) {
			engineCalls(job);
			Intent intent = shadowOf(stone).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("http://a.9game.cn/", intent.getDataString());
		}
	}

	@Test
	public void commitScoreLogsTheScore() throws Exception {
		// invoke boxes 42, and Stone logs it under its class name.
		engineCalls("commitScore", 42);
		assertEquals("42", ShadowLog.getLogsForTag(Stone.class.getName()).get(0).msg);
	}

	@Test
	public void pauseAndResumeReachTheRenderer() {
		controller.pause().resume();
		assertEquals(List.of("handleOnPause", "handleOnResume"), game());
	}

	@Test
	public void deviceWithoutGles2Finishes() throws Exception {
		// A device reporting 0 has no GLES 2.0, so create alone must finish the activity.
		Stone old = launch(0).create().get();
		assertTrue(old.isFinishing());
		assertEquals("don't support gles2.0", ShadowLog.getLogsForTag("activity").get(0).msg);
	}
}
