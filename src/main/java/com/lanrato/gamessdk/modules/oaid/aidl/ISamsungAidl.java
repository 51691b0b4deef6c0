/*
 * Client proxy for a binder service identified by BINDER_INTERFACE_NAME. It wraps a raw IBinder
 * and makes one synchronous transaction on the first call code that returns a string.
 */
package com.lanrato.gamessdk.modules.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;

public interface ISamsungAidl extends IInterface {
    String BINDER_INTERFACE_NAME = "com.samsung.android.deviceidservice.IDeviceIdService";

    final class Binder implements ISamsungAidl {
        private IBinder binder;

        public Binder(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String getStringResult() {
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            // Starts empty, so a remote exception or a failed transact returns "" rather than
            // null.
            String result = "";
            try {
                _data.writeInterfaceToken(BINDER_INTERFACE_NAME);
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
