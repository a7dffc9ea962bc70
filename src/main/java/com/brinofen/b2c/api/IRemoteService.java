/*
 * A binder interface with three calls. On the service side, Stub.asInterface returns the local
 * object for same-process callers and otherwise wraps the binder in a Proxy. onTransact checks the
 * interface token, dispatches on the code, writes the no-exception header and then the result.
 * Proxy is the client side: it writes the token and arguments in exactly the order onTransact
 * reads them. Transaction codes and argument order must match on both sides of the process
 * boundary.
 */
package com.brinofen.b2c.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 安全支付插件(com.brinofen.ipos2)的远程服务接口, 按aidl生成代码的样子手写(本构建没有aidl编译器)
 */
public interface IRemoteService extends IInterface {

	String IPay(String order) throws RemoteException;

	void registerCallback(IRemoteServiceCallback cb) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException;

	abstract class Stub extends Binder implements IRemoteService {
		private static final String DESCRIPTOR = "com.brinofen.b2c.api.IRemoteService";
		/**
		 * The codes start at FIRST_CALL_TRANSACTION, and their order is part of the wire contract.
		 */
		static final int TRANSACTION_IPay = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			// Registering the descriptor lets queryLocalInterface find this object for callers in
			// the same process.
			attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A caller in the same process gets the object itself, with no marshalling.
			if (iin instanceof IRemoteService) {
				return (IRemoteService) iin;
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
			// The framework's descriptor query: the reply is just the descriptor string.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_IPay:
				// enforceInterface throws a SecurityException if the caller wrote a different
				// token.
				data.enforceInterface(DESCRIPTOR);
				String result = IPay(data.readString());
				// The header must come before the result, because Proxy calls readException before
				// reading the string.
				reply.writeNoException();
				reply.writeString(result);
				return true;
			case TRANSACTION_registerCallback:
				data.enforceInterface(DESCRIPTOR);
				// The received binder is wrapped back into a callback; a null binder yields a null
				// callback.
				registerCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_unregisterCallback:
				data.enforceInterface(DESCRIPTOR);
				unregisterCallback(IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			// Unknown codes fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRemoteService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public String IPay(String order) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(order);
					// Flag 0 makes this a synchronous call that blocks until the remote side
					// returns.
					mRemote.transact(TRANSACTION_IPay, data, reply, 0);
					// Rethrows an exception the remote side recorded in the reply.
					reply.readException();
					return reply.readString();
				} finally {
					// Recycling in finally returns the pooled parcels even when transact throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void registerCallback(IRemoteServiceCallback cb) throws RemoteException {
				call(TRANSACTION_registerCallback, cb);
			}

			@Override
			public void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException {
				call(TRANSACTION_unregisterCallback, cb);
			}

			/**
			 * Both callback calls share this body and differ only in the transaction code.
			 */
			private void call(int code, IRemoteServiceCallback cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder.
					data.writeStrongBinder(cb != null ? cb.asBinder() : null);
					mRemote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
