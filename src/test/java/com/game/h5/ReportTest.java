/*
 * Robolectric tests for the reports the game sends over HTTP: the startup report on launch, the
 * header form of NetworkUtils.post, and the report and analytics event sent on registration. Two
 * MockWebServer instances are the report hosts, and one dispatcher answers every request with a
 * success body. The one serving HTTPS acts as a tunnel proxy, and its certificate is trusted
 * through a temporary PKCS12 store named in the JVM properties. The properties are set before each
 * test and cleared after it, so the launch inside a test is already routed to these servers.
 */
package com.game.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.game.sdk.net.NetworkCallback;
import com.game.sdk.net.NetworkUtils;
import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/** The report hosts are servers on this machine, reached through the JVM's proxy and trust settings. */
public class ReportTest extends GameTestBase {
    /**
     * Matched by index to the values built in startReportHosts, so the two arrays must stay in the
     * same order.
     */
    private static final String[] SETTINGS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    /**
     * The request line holds the full URL because the request reaches the server through the HTTP
     * proxy setting.
     */
    private static final String STARTUP = "POST http://datain.example/api/v1/gn/mobile/zl/douyu/platform/startup?apikey=";
    private final MockWebServer douyu = new MockWebServer();
    private final MockWebServer tuia = new MockWebServer();

    @Before
    public void startReportHosts() throws Exception {
        // The certificate names the host that the HTTPS reports go to, so hostname verification
        // accepts it.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("activity.tuia.cn").build();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        // Loading with null creates an empty store, ready for the single certificate entry.
        trusted.load(null, null);
        trusted.setCertificateEntry("tuia", certificate.certificate());
        File trustStore = File.createTempFile("report-hosts", ".p12");
        trustStore.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            trusted.store(out, "report".toCharArray());
        }
        Dispatcher answer = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A CONNECT gets an empty response, which opens the tunnel; any other request gets
                // the success JSON that the report code logs.
                return "CONNECT".equals(request.getMethod()) ? new MockResponse() : new MockResponse().setBody("{\"result\":1,\"msg\":\"ok\"}");
            }

            @Override
            public MockResponse peek() {
                // Tells the server to switch the connection to TLS after answering CONNECT, so the
                // proxied HTTPS request can follow over it.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        };
        douyu.setDispatcher(answer);
        tuia.setDispatcher(answer);
        // The second argument makes this server act as a tunnel proxy, which is how the
        // https.proxy settings reach it.
        tuia.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        douyu.start();
        tuia.start();
        String[] values = {douyu.getHostName(), "" + douyu.getPort(), tuia.getHostName(), "" + tuia.getPort(),
                trustStore.getPath(), "report", "PKCS12"};
        for (int i = 0; i < SETTINGS.length; i++) {
            System.setProperty(SETTINGS[i], values[i]);
        }
    }

    @After
    public void stopReportHosts() throws Exception {
        for (String setting : SETTINGS) {
            // Clearing every property keeps later tests off these servers, since they are shut
            // down next.
            System.clearProperty(setting);
        }
        douyu.shutdown();
        tuia.shutdown();
    }

    private static RecordedRequest take(MockWebServer server, String requestLine) throws InterruptedException {
        // Consumes requests until one whose request line contains the text, waiting up to 10 s for
        // each; the skipped ones are lost, and the test fails if none matches in time.
        for (RecordedRequest request; (request = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            if (request.getRequestLine().contains(requestLine)) {
                return request;
            }
        }
        throw new AssertionError("no request " + requestLine);
    }

    @Test
    public void activationReportCarriesDeviceFieldsAndHeaders() throws Exception {
        // A past date for the last launch makes this launch the first of the day; the active time
        // of 3600 lets the reset be seen.
        ApplicationPrefUtils.setString(app, "37DATA", "LASTLAUNCH", "2000-01-01");
        ApplicationPrefUtils.setString(app, "37DATA", "ACTIVE_TIME", "3600");
        launchGame();
        RecordedRequest report = take(douyu, STARTUP);
        assertEquals("POST", report.getMethod());
        assertEquals("android", report.getHeader("platform"));
        assertEquals(Build.MODEL + "/" + Build.VERSION.RELEASE, report.getHeader("agent"));
        String body = report.getBody().readUtf8();
        for (String field : new String[]{"PACKAGE_NAME=com.gamesqw.sndjx", "GAME_ID=1001", "REFERER=h5_test", "REFERER_PARAM=android", "PACKAGE_VERSION=5"}) {
            assertTrue(body, body.contains(field));
        }
        // The reply is handled later, so the looper is idled until the result line is logged.
        idleUntil(() -> logged(Logger.TAG, "reportDeviceInfo result:{\"result\":1,\"msg\":\"ok\"}"));

        // The first launch of a day resets the online time and is reported as such; a second one that day is not.
        assertTrue(body, body.contains("IS_FIRSTLAUNCH=1"));
        // On the first launch of the day the stored active time is reset from 3600 to "0".
        assertEquals("0", ApplicationPrefUtils.getString(app, "37DATA", "ACTIVE_TIME", null));
        ApplicationPrefUtils.setString(app, "37DATA", "ACTIVE_TIME", "42");
        // A second launch on the same day keeps the stored 42 and reports IS_FIRSTLAUNCH=0.
        launcher().setup();
        body = take(douyu, STARTUP).getBody().readUtf8();
        assertTrue(body, body.contains("IS_FIRSTLAUNCH=0"));
        assertEquals("42", ApplicationPrefUtils.getString(app, "37DATA", "ACTIVE_TIME", null));

        // The three-argument forms send their map as the request's headers.
        NetworkUtils.getInstance().post("http://datain.example/headers", Collections.singletonMap("token", "t1"), new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure() {
            }
        });
        // Only the recorded header is checked, so the callback does nothing.
        assertEquals("t1", take(douyu, "POST http://datain.example/headers").getHeader("token"));
    }

    @Test
    public void registrationSendsTheTuiaReportAndTheAnalyticsEvent() throws Exception {
        // The stored order id is what the registration report carries as a_oId.
        ApplicationPrefUtils.setString(app, ApplicationPrefUtils.APP_DATA, ApplicationPrefUtils.TUIA_OID, "order-7");
        GameActivity activity = launchGame();
        // A "phonereg" account sync sends the report with subType=3 and registers a mobile sign-up
        // with analytics.
        callPage(activity, "sdkSyncAccount", "{\"type\":\"phonereg\",\"uid\":\"u1\"}");
        String body = take(tuia, "POST /log/effect/v2?").getBody().readUtf8();
        assertTrue(body, body.contains("a_oId=order-7"));
        assertTrue(body, body.contains("subType=3"));
        assertTrue(logged("TeaAgent", "setRegister mobile,true"));
        idleUntil(() -> logged(Logger.TAG, "reportTuiaInfo result:"));

        // A plain "reg" is registered as an account sign-up.
        callPage(activity, "sdkSyncAccount", "{\"type\":\"reg\"}");
        take(tuia, "POST /log/effect/v2?");
        assertTrue(logged("TeaAgent", "setRegister account,true"));
        // A login registers nothing, so exactly two setRegister lines are logged in all.
        callPage(activity, "sdkSyncAccount", "{\"type\":\"login\"}");
        assertEquals(2, ShadowLog.getLogsForTag("TeaAgent").stream().filter(item -> item.msg.startsWith("setRegister")).count());
    }
}
