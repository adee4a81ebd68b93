/*
 * Starts Stone the way the launcher does and checks its view tree and first engine calls. It also
 * supplies launch and game, which StoneJobsTest imports. launch sets the GLES version that the
 * device reports before the activity is built, and game returns the "game" log lines in order.
 */
package cn.renvafen.stone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts Stone from its launcher entry, as Android does. */
@RunWith(RobolectricTestRunner.class)
public class StoneStartTest {

	/** Builds Stone from the launcher intent on a device that reports the given OpenGL ES version. */
	static ActivityController<? extends Stone> launch(int reqGlEsVersion) throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = reqGlEsVersion;
		// This must come before buildActivity, since Stone reads the configuration when it is
		// created.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage("cn.renvafen.stone");
		// The class comes from the manifest's launcher entry; asSubclass throws if that activity
		// is not a Stone.
		Class<? extends Stone> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Stone.class);
		return Robolectric.buildActivity(activity, launcher);
	}

	/** What the engine stand-ins were told, in order. */
	static List<String> game() {
		// This holds every line logged since the last ShadowLog.clear, in the order it was logged.
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void startsTheGameFromItsLauncherEntry() throws Exception {
		Stone stone = launch(0x20000).setup().get();

		assertEquals("cn.renvafen.stone", stone.getPackageName());
		// The first child of content is Stone's own layout, with the text field ahead of the GL
		// view.
		ViewGroup content = (ViewGroup) ((ViewGroup) stone.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(content.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		// containsAll ignores order and any other lines the engine was sent.
		assertTrue(game().containsAll(List.of("setPackageName cn.renvafen.stone",
				"nativeSetTryTime 2147483647", "nativeSetBuyTag 1")));
	}
}
