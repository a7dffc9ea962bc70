package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dorrito.application.MyApplication;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher screen against the campus stand-in, until it has moved on to the login
 * screen; prints that screen's texts and writes target/start-login.png.
 * Run alone with: mvn -B -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void startReachesLogin() throws Exception {
		WelcomeActivityTest welcome = open(WelcomeActivityTest.class, new Intent());
		Intent next = waitForStart(welcome);
		assertNotNull(MyApplication.myApplication.getBasicKey().getData().getBasic_key());
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		LoginActivity login = open(LoginActivity.class, next);
		System.out.println("Screen: " + login.getClass().getSimpleName());
		for (String text : texts(login.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		File png = new File("target/start-login.png");
		screenshot(login, png);
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
