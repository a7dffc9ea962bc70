/*
 * The binder interface the other process uses to call back: a value notification and a request to
 * start an activity. Stub.asInterface returns the local object in the same process and otherwise a
 * Proxy. onTransact and Proxy must read and write fields in the same order: package, class,
 * calling pid, then a bundle preceded by a presence flag.
 */
package com.brinofen.b2c.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 插件回调接口(插件通过它让调用方启动插件的界面), 按aidl生成代码的样子手写
 */
public interface IRemoteServiceCallback extends IInterface {

	void valueChanged(int value) throws RemoteException;

	/** bundle可能为null */
	void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

	abstract class Stub extends Binder implements IRemoteServiceCallback {
		private static final String DESCRIPTOR = "com.brinofen.b2c.api.IRemoteServiceCallback";
		/**
		 * These codes and their order must match on both sides.
		 */
		static final int TRANSACTION_valueChanged = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_startActivity = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			// Registering the descriptor lets queryLocalInterface return this object to callers in
			// the same process.
			attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteServiceCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A same-process caller gets the object directly.
			if (iin instanceof IRemoteServiceCallback) {
				return (IRemoteServiceCallback) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_valueChanged:
				// Throws a SecurityException if the caller's token differs.
				data.enforceInterface(DESCRIPTOR);
				valueChanged(data.readInt());
				reply.writeNoException();
				return true;
			case TRANSACTION_startActivity:
				data.enforceInterface(DESCRIPTOR);
				String packageName = data.readString();
				String className = data.readString();
				int callingPid = data.readInt();
				// A flag of 0 means no bundle; any other value means a bundle follows in the
				// parcel, mirroring what Proxy writes.
				Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				startActivity(packageName, className, callingPid, bundle);
				reply.writeNoException();
				return true;
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRemoteServiceCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void valueChanged(int value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(value);
					// A synchronous call; it blocks until the other side has handled it.
					mRemote.transact(TRANSACTION_valueChanged, data, reply, 0);
					// Rethrows an exception the other side recorded.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(packageName);
					data.writeString(className);
					data.writeInt(callingPid);
					// Writing 1 and then the bundle, or 0 alone, keeps the reads in onTransact
					// aligned.
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_startActivity, data, reply, 0);
					reply.readException();
				} finally {
					// Pooled parcels are returned even when transact throws.
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
