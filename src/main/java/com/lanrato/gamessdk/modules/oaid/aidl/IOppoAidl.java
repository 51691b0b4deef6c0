package com.lanrato.gamessdk.modules.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client proxy for a binder service identified by BINDER_INTERFACE_NAME. Its one call sends a
 * package name, an app key and an app secret, then reads back a string.
 */
public interface IOppoAidl extends IInterface {
    String BINDER_INTERFACE_NAME = "com.heytap.openid.IOpenID";

    final class Binder implements IOppoAidl {
        private IBinder binder;

        public Binder(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String getStringResult(String pkg, String appKey, String appSecret) {
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            // Starts null, so any failure, including a remote exception raised by readException,
            // returns null.
            String result = null;
            try {
                _data.writeInterfaceToken(BINDER_INTERFACE_NAME);
                // The three strings follow the interface token in this fixed order, and the remote
                // side reads them by position, so reordering them changes the request.
                _data.writeString(pkg);
                _data.writeString(appKey);
                _data.writeString(appSecret);
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                _reply.readException();
                result = _reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                _data.recycle();
                _reply.recycle();
            }
            return result;
        }
    }
}
