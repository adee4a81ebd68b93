/*
 * Runs the game as a Cocos2d-x activity backed by the native "game" library, and turns requests
 * for paying, exiting and opening the games page into Android UI work. The static helpers reach
 * the single live activity through the static stone field and post message codes to its handler,
 * which runs on the main thread. A purchase goes from pay, which checks the stored purchase state,
 * to bill, which shows a confirmation dialog and starts the payment activity, to onActivityResult,
 * which reports the outcome to native code and records it in preferences.
 */
package cn.renvafen.stone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.renvafen.stone.Payment.BillModel;
import cn.renvafen.stone.model.BillIndex;
import cn.renvafen.stone.model.BuyInfo;

import com.uc.paymentsdk.payment.PaymentInfo;
import com.uc.paymentsdk.payment.PaymentsActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class Stone extends Cocos2dxActivity {

	/**
	 * Message codes for the handler; only MORE, EXIT and PAY have a branch in handleMessage, so
	 * the other codes are dropped there.
	 */
	private static final int MORE = 1;
	private static final int SCORE = 2;
	private static final int RECOMMENDER = 3;
	private static final int EXIT = 4;
	private static final int PAY = 5;
	private static final int LOGIN = 0;
	/**
	 * Set in onCreate; every static helper below dereferences it, so they need onCreate to have
	 * run first.
	 */
	private static Stone stone;
	static SharedPreferences preferences;

	private Handler handler;

	private Cocos2dxRenderer mCocos2dxRenderer;
	private Cocos2dxGLSurfaceView mGLView;
	/**
	 * Holds the activity so message handling can reach its view and billing method; each message
	 * matches at most one of the independent checks.
	 */
	private static final class HandlerExtension extends Handler {
		private Stone stone;

		public HandlerExtension(Stone stone) {
			this.stone = stone;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MORE) {
				Uri uri = Uri.parse("http://a.9game.cn/");
				Intent internet = new Intent(Intent.ACTION_VIEW, uri);
				stone.startActivity(internet);
			}

			if (msg.what == EXIT) {
				Stone.nativeDidExit(true);
				// After the exit flag goes to native code, the renderer is asked to draw one frame
				// directly on this thread.
				stone.mGLView.getRenderer().onDrawFrame(null);
			}

			if (msg.what == PAY) {
				stone.bill((BillModel) msg.obj);
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static so the static pay method can build its purchase record from these preferences.
		preferences = getSharedPreferences("stone", Context.MODE_PRIVATE);
		stone = this;
		payment = new Payment(stone);
		// 判断GLES2.0支持
		if (detectOpenGLES20()) {
			String packageName = getApplication().getPackageName();
			super.setPackageName(packageName);

			// get contents view
			LayoutParams framelayout_params = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			FrameLayout framelayout = new FrameLayout(this);
			framelayout.setLayoutParams(framelayout_params);

			// Cocos2dxEditText layout
			LayoutParams edittext_layout_params = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			Cocos2dxEditText edittext = new Cocos2dxEditText(this);
			edittext.setLayoutParams(edittext_layout_params);

			// ...add to FrameLayout
			framelayout.addView(edittext);

			// 创建OpenGL视图
			mGLView = new Cocos2dxGLSurfaceView(this);

			// 创建渲染器
			mCocos2dxRenderer = new Cocos2dxRenderer();

			// ...add to FrameLayout
			framelayout.addView(mGLView);

			// 设置OpenGL版本
			mGLView.setEGLContextClientVersion(2);

			mGLView.setCocos2dxRenderer(mCocos2dxRenderer);
			mGLView.setTextField(edittext);

			this.setContentView(framelayout);

		} else {
			Log.d("activity", "don't support gles2.0");
			// finish only schedules the activity to close, so the rest of onCreate still runs and
			// the handler and native settings are still set up.
			finish();
		}

		// Created here on the main thread, so messages posted by the static helpers are handled on
		// that thread.
		handler = new HandlerExtension(this);

		// 设置游戏时间
		Stone.nativeSetTryTime(Integer.MAX_VALUE);
		Stone.nativeSetBuyTag(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded to both the GL view and the renderer, view first.
		mGLView.onPause();
		mCocos2dxRenderer.handleOnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		mCocos2dxRenderer.handleOnResume();
	}

	private boolean detectOpenGLES20() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
		// so 0x20000 means 2.0 and any 2.x or later device passes.
		return (info.reqGlEsVersion >= 0x20000);
	}
	static {
		// Loads the native library when the class is first loaded, before any native method here
		// can be called.
		System.loadLibrary("game");
	}

	static Payment payment;
	BillModel mBillModel;
	// 充值接口
	void bill(BillModel mBillModel) {
		// Runs on the main thread through the PAY message; the model is copied into a final local
		// so the button listener can still use it after this method returns.
		this.mBillModel = mBillModel;
		final BillModel model = mBillModel;

		// Integer division turns tenths into whole yuan for the message: 60 gives 6 and 20 gives
		// 2, and a remainder is dropped, so 25 would show 2.
		int price = mBillModel.price / 10;
		String description;

		if (mBillModel.index == BillIndex.BUG_GAME) {
			description = "您即将花费" + price + "元购买" + mBillModel.name + "?";
		} else {
			description = "您即将花费" + price + "元购买" + mBillModel.name + "?";
		}

		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setNegativeButton("取消", new OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setMessage(
						description)
				.setPositiveButton("购买", new OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(getApplicationContext(),
								PaymentsActivity.class);
						// The payment request gets the undivided price in tenths, not the yuan
						// figure shown in the dialog.
						PaymentInfo payInfo = new PaymentInfo(model.name, "04",
								model.id, model.description, model.price);
						intent.putExtra("com.mappn.sdk.paymentinfo",
								payInfo);
						// Request code 0 is the one onActivityResult treats as a payment result.
						startActivityForResult(intent, 0);
					}
				}).show();
	}

	/**
	 * The key "999" is billed as "000". If the record holds true for the key, native code is told
	 * at once that it is bought; if it holds false or has no entry, the matching catalogue item is
	 * posted for billing, and an index missing from the catalogue does nothing. The record is
	 * rebuilt from preferences on each call.
	 */
	private static void pay(final String index) {
		bill = new BuyInfo(preferences);
		if (index.equals("999")) {
			stone.currentPay = "000";
		} else {
			stone.currentPay = index;
		}
		if (bill.isContain(stone.currentPay)) {
			boolean state = bill.getBool(stone.currentPay, true);
			if (state == false) {
				Payment.BillModel mBillModel = payment.getBillMap().get(
						stone.currentPay);

				if (mBillModel != null) {
					Message index_msg = stone.handler.obtainMessage(PAY,
							mBillModel);
					stone.handler.sendMessage(index_msg);
				}
			} else {
				if(state == true){
					nativePayResult(stone.currentPay,true);
				}
			}
		} else {
			Payment.BillModel mBillModel = payment.getBillMap().get(
					stone.currentPay);
			if (mBillModel != null) {
				Message index_msg = stone.handler.obtainMessage(PAY,
						mBillModel);
				stone.handler.sendMessage(index_msg);
			}
		}

	}

	// 退出游戏
	private static void exit() {
		// Only posts EXIT; the native exit call runs later on the handler's thread.
		Log.i(stone.getClass().getName(), "exit game");
		stone.handler.sendEmptyMessage(EXIT);
	}

	// 查看更多游戏
	private static void viewMoreGames() {
		stone.handler.sendEmptyMessage(MORE);
	}

	// 查看游戏
	private static void loginCmccClub() {
		// Posts the same MORE code as viewMoreGames, so both open the same page.
		stone.handler.sendEmptyMessage(MORE);
	}

	// 查看推荐
	private static void viewRecommender() {
		stone.handler.sendEmptyMessage(RECOMMENDER);
	}

	// 提交分数
	private static void commitScore(final int score) {
		Log.i(stone.getClass().getName(), String.valueOf(score));
		// The score travels in arg1 of the message.
		stone.handler.sendMessage(stone.handler.obtainMessage(SCORE, score, 0));
	}

	/**
	 * Index of the purchase in progress, set by pay and read by onActivityResult to know which
	 * item a result belongs to.
	 */
	private String currentPay;
	static BuyInfo bill;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than request code 0 with RESULT_OK counts as failure, a cancelled
		// payment included. A failure is stored as false, so the next pay call for the same index
		// shows the dialog again. The bill record used here must already have been built by a pay
		// call.
		super.onActivityResult(requestCode, resultCode, data);
		String description = null;
		if (stone.currentPay.equals(BillIndex.BUG_GAME)) {
			description = "购买游戏失败，您将不能继续玩以后的关卡！";
		} else {
			description = "购买道具失败!";
		}
		// 购买请求
		if (requestCode == 0 && Activity.RESULT_OK == resultCode) {
			nativePayResult(stone.currentPay, true);
			bill.putBool(stone.currentPay, true);
		} else {
			nativePayResult(stone.currentPay, false);
			bill.putBool(stone.currentPay, false);
			Toast.makeText(stone, description, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Tells native code the outcome for an index; pay also calls it directly when the item is
	 * already recorded as bought.
	 */
	static native void nativePayResult(String index, boolean state);

	private static native void nativeSetSoundEnabled(boolean enable);

	private static native void nativeSetTryTime(int second);

	private static native void nativeSetBuyTag(int type);

	private static native void nativeDidExit(boolean status);
}
