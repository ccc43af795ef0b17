package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;

import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.task.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginOpensTheFrameWithTheStore() {
		Screens.login();
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		assertEquals("乌拉小馆", app.getStoreResult().getStore().getStoreName());
	}
}
