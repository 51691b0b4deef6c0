/*
 * Tests the device id readers against Binder services and a content provider registered in
 * Robolectric, plus the startup path from reader to stored OAID. IdService answers a bound reader
 * and records the strings it was sent. read runs a reader off the main thread and pumps the main
 * looper until a result arrives, since the service connection is delivered there. The tests cover
 * a successful startup lookup, an unbindable service, the arguments some readers send, a
 * connection that never arrives, and the provider-based reader.
 */
package com.game.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.util.Base64;

import com.game.sdk.utils.DeviceInfo;
import com.game.sdk.utils.UserInformation;
import com.lanrato.gamessdk.modules.oaid.aidl.IAsusAidl;
import com.lanrato.gamessdk.modules.oaid.aidl.IHuaweiAidl;
import com.lanrato.gamessdk.modules.oaid.aidl.IOppoAidl;
import com.lanrato.gamessdk.modules.oaid.aidl.ISamsungAidl;
import com.lanrato.gamessdk.modules.oaid.aidl.IZTEAidl;
import com.lanrato.gamessdk.modules.oaid.impl.AsusOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.BaseOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.MeizuOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.OppoOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.SamsungOAIDImpl;
import com.lanrato.gamessdk.modules.oaid.impl.ZTEOAIDImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceIdentityTest extends GameTestBase {

    /** A maker's id service: checks the interface token, keeps the strings it is sent and answers with an id, or to its second method with 0. */
    static class IdService extends Binder {
        /**
         * The interface descriptor each incoming parcel must carry; enforceInterface throws on a
         * mismatch.
         */
        final String token;
        final String id;
        /**
         * Every string received, in order, across all calls to this binder.
         */
        final List<String> sent = new ArrayList<>();

        IdService(String token, String id) {
            this.token = token;
            this.id = id;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(token);
            // Reads strings until the parcel is empty, so each argument after the token is
            // recorded as a string.
            while (data.dataAvail() > 0) {
                sent.add(data.readString());
            }
            reply.writeNoException();
            // Transaction code FIRST_CALL_TRANSACTION + 1 gets an int 0; every other code gets the
            // id string.
            if (code == FIRST_CALL_TRANSACTION + 1) {
                reply.writeInt(0);
            } else {
                reply.writeString(id);
            }
            return true;
        }
    }

    public static class MeizuProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One row with columns value, code and expired, in that order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value", "code", "expired"});
            cursor.addRow(new Object[]{"meizu-oaid", 0, 0L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Robolectric returns this binder to any bindService aimed at that component.
     */
    private void giveService(String pkg, String cls, Binder service) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(pkg, cls), service);
    }

    private String read(final BaseOAIDImpl reader) throws Exception {
        reader.setContext(app);
        final AtomicReference<String> oaid = new AtomicReference<>();
        // Runs off the main thread because getOAID waits for a connection that the main looper
        // delivers, and idleUntil pumps that looper. A reader returning null would leave the
        // condition false until idleUntil times out.
        new Thread(() -> oaid.set(reader.getOAID())).start();
        idleUntil(() -> oaid.get() != null);
        return oaid.get();
    }

    @Test
    public void makersIdServiceGivesTheOaidOfStartup() throws Exception {
        // Rom lowercases this to "huawei", so isEmui picks HuaweiOAIDImpl in OAIDManager.
        ShadowBuild.setManufacturer("HUAWEI");
        giveService("com.huawei.hwid", "com.huawei.hms.opendeviceidentifier.OpenDeviceIdentifierBindService",
                new IdService(IHuaweiAidl.BINDER_INTERFACE_NAME, "huawei-oaid"));
        GameActivity activity = launchGame();
        // The lookup ends on OAIDManager's worker thread, so the test polls instead of asserting
        // at once.
        idleUntil(() -> "huawei-oaid".equals(UserInformation.getInstance().getOAID()));
        // The device info is Base64 text. The pipes on both sides of the pair in the check rule
        // out a partial value match.
        String deviceInfo = new String(Base64.decode(new DeviceInfo().getDeviceInfo(), Base64.NO_WRAP));
        assertTrue(deviceInfo, deviceInfo.contains("|OAID=huawei-oaid|"));
        assertNotNull(activity.mWebView);
        assertTrue(logged("OAID", "getOAID oaid:huawei-oaid,boos:true"));
    }

    @Test
    public void noIdServiceIsLoggedAndTheGameStillLoads() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        // Binding to this component fails, so the reader never gets a binder and returns no id.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService"));
        GameActivity activity = launchGame();
        assertNotNull(activity.mWebView);
        // The empty result reaches onError, and the logged message carries the reader's class name
        // from OAIDManager.
        idleUntil(() -> logged("DOUYU_H5", "获取OAID失败:SamsungOAIDImpl returned no OAID"));
        assertEquals("", UserInformation.getInstance().getOAID());
    }

    @Test
    public void oppoSamsungAndZteReadersAskTheirServices() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Signature(String) parses hex, so this certificate is the bytes 1, 2, 3, 4, 5, which is
        // why the expected SHA-1 is computed over those bytes.
        info.signatures = new Signature[]{new Signature("0102030405")};
        IdService oppo = new IdService(IOppoAidl.BINDER_INTERFACE_NAME, "oppo-oaid");
        giveService("com.heytap.openid", "com.heytap.openid.IdentifyService", oppo);
        assertEquals("oppo-oaid", read(new OppoOAIDImpl()));
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(new byte[]{1, 2, 3, 4, 5})) {
            sha1.append(String.format("%02x", b));
        }
        // The reader must send the package name, then the lowercase hex SHA-1, then "OUID", in
        // that order.
        assertEquals(List.of(app.getPackageName(), sha1.toString(), "OUID"), oppo.sent);

        giveService("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService",
                new IdService(ISamsungAidl.BINDER_INTERFACE_NAME, "samsung-oaid"));
        assertEquals("samsung-oaid", read(new SamsungOAIDImpl()));
        giveService("com.mdid.msa", "com.mdid.msa.service.MsaIdService", new IdService(IZTEAidl.BINDER_INTERFACE_NAME, "zte-oaid"));
        assertEquals("zte-oaid", read(new ZTEOAIDImpl()));

        // Declared after the successful read, so the same component now fails to bind and a fresh
        // reader gets "".
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.mdid.msa", "com.mdid.msa.service.MsaIdService"));
        assertEquals("", read(new ZTEOAIDImpl()));
    }

    @Test
    public void idServiceThatNeverConnectsGivesAnEmptyOaid() throws Exception {
        giveService("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService",
                new IdService(IAsusAidl.BINDER_INTERFACE_NAME, "asus-oaid"));
        AsusOAIDImpl asus = new AsusOAIDImpl();
        asus.setContext(app);
        AtomicReference<String> oaid = new AtomicReference<>();
        // The main looper does not run here, so the connection never arrives.
        Thread reader = new Thread(() -> oaid.set(asus.getOAID()));
        // A daemon thread, so a reader still blocked after the join does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Waits at most 10 s. If the reader has not given up by itself by then, oaid is still null
        // and the assert fails.
        reader.join(10000);
        assertEquals("", oaid.get());
    }

    @Test
    public void meizuReaderTakesTheValueInTheFirstColumn() throws Exception {
        // Registered under this authority so the reader's query reaches MeizuProvider.
        Robolectric.setupContentProvider(MeizuProvider.class, "com.meizu.flyme.openidsdk");
        assertEquals("meizu-oaid", read(new MeizuOAIDImpl()));
    }
}
