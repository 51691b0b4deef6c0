/*
 * Client proxy for a binder service identified by BINDER_INTERFACE_NAME. Both methods send a
 * request with no arguments: getStringResult calls the service's first method and reads a string,
 * getBooleanResult calls its second and maps the int reply to a boolean.
 */
package com.lanrato.gamessdk.modules.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;

public interface IHuaweiAidl extends IInterface {
    String BINDER_INTERFACE_NAME = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    final class Binder implements IHuaweiAidl {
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
            // Starts null, unlike the Asus and Lenovo proxies, so any failure here returns null.
            String result = null;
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

        public boolean getBooleanResult() {
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            boolean result = false;
            try {
                _data.writeInterfaceToken(BINDER_INTERFACE_NAME);
                // The service's second method, after the string one of getStringResult.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
                _reply.readException();
                // The reply int maps to true only when it is 0. Any other value, or a caught
                // Throwable, leaves false.
                result = _reply.readInt() == 0;
            } catch (Throwable e) {
                // on failure the default result is returned
            } finally {
                _data.recycle();
                _reply.recycle();
            }
            return result;
        }
    }
}
