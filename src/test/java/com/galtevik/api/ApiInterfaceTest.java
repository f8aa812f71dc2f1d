/*
 * Checks ApiInterface against a local AppServer listening on the port taken from the app's
 * api_base_url resource, so Retrofit calls made by the test reach it over loopback. The @Before
 * method starts a fresh server for each test and the @After method stops it.
 */
package com.galtevik.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import com.startappitalia.qrcodejapan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ApiInterfaceTest {

    private AppServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        baseUrl = context.getString(R.string.api_base_url);
        // Uri.getPort returns -1 when the URL has no explicit port, so the resource must carry one
        // for the server to bind where Retrofit will call.
        server = new AppServer(Uri.parse(baseUrl).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** getIpAddress answers the caller's address from the app server. */
    @Test
    public void getIpAddressAnswersCallersAddress() throws Exception {
        // The scalars converter turns the plain-text body into a String; the expected answer is
        // the loopback address because the request never leaves the machine.
        ApiInterface api = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(ApiInterface.class);
        assertEquals("127.0.0.1", api.getIpAddress().execute().body());
    }
}
