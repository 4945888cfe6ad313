/*
 * Checks that Robolectric starts the manifest's MyApplication, and that its startup passes the
 * application itself to initGamesApi and its base context to initPluginInAppcation, as recorded by
 * CommonSdkManger's lastArg.
 */
package com.evmetix.and;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.draritro.commonsdk.CommonSdkManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
	@Test
	public void startFromManifestInitialisesPluginAndGamesApi() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		// assertSame checks identity, so a copy or a different context would fail.
		assertSame(app, CommonSdkManger.getInstance().lastArg("initGamesApi"));
		assertSame(app.getBaseContext(), CommonSdkManger.getInstance().lastArg("initPluginInAppcation"));
	}
}
