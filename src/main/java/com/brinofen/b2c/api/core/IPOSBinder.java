/*
 * Binds to a remote payment service in another package, waits on a background thread until the
 * connection arrives, registers a callback, sends one order string, then unbinds and posts the
 * reply to the caller's Handler. The ServiceConnection publishes the service under lock and wakes
 * the waiting thread. During a payment the remote side may use the callback to ask this client to
 * launch an activity for result. The listener given to setMyIposUtils is used without a null check
 * there and in the worker's finally block, so set it before bindAndPay.
 */
package com.brinofen.b2c.api.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.brinofen.b2c.api.IRemoteService;
import com.brinofen.b2c.api.IRemoteServiceCallback;

public class IPOSBinder extends IPOSBase {

	private final Object lock = new Object();
	private IRemoteService mService = null;
	private boolean mIsBound;
	private InstallReceiverListener myIposUtils ;

	/**
	 * Runs when the system delivers the binder; notifyAll under lock releases the worker waiting
	 * in bindAndPay.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			synchronized (lock) {
				mService = IRemoteService.Stub.asInterface(service);
				System.out.println("mService = " + mService);
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};

	/**
	 * Called by the remote service, which passes the target activity, the calling pid and optional
	 * extras.
	 */
	private IRemoteServiceCallback mCallback = new IRemoteServiceCallback.Stub() {

		@Override
		public void valueChanged(final int value) {

		}

		@Override
		public void startActivity(String packageName, final String className,
				final int callingPid,Bundle bundle) throws RemoteException {

			Intent intent = new Intent( "android.intent.action.MAIN" );
			// A missing bundle is replaced so CallingPid is always added to the intent.
			if( bundle == null )
				bundle =  new Bundle();
			try {
				bundle.putInt("CallingPid", callingPid);
				intent.putExtras(bundle);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			intent.setClassName( packageName, className);
			((Activity)getContext()).startActivityForResult(intent, 619067);
			myIposUtils.closeFirstProgress();
		}

	};

	public IPOSBinder(Context c) {
		super(c);
		tagName = IPOSBinder.class.getName();
	}
	
	/**
	 * Posts 401 with a prompt to the UI, binds on the caller's thread, and does the blocking
	 * remote calls on a new thread.
	 */
	public void bindAndPay(final String order, final int myWhat, final Handler callback) {

    	sendMessage(401,
				new String[] {"提示", "正在发送支付请求,请稍侯..."});

		final boolean bound = bind();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The loop re-checks mService after every wakeup, so the thread goes on only
					// once a connection exists. If bindService failed, it does not wait: the pay
					// fails and the caller gets 619068.
					synchronized (lock) {
						while (mService == null && bound)
							lock.wait();
					}
					if (mService == null)
						throw new RemoteException("bindService failed");
					// A failed registration is only logged; the payment is still attempted.
					try {
						mService.registerCallback(mCallback);
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
					// IPay blocks until the remote side answers; the service is unbound before the
					// reply is posted as myWhat.
					String res = mService.IPay(order);
					unbind();
					sendMessage(myWhat, res, callback);
				} catch (Exception e) {
					e.printStackTrace(System.out);
					sendMessage(619068, null, callback);
				} finally {
					// Cleared so the next bindAndPay waits for a fresh connection.
					mService = null;
					myIposUtils.closeFirstProgress();
				}
			}
		}).start();
    }

	public boolean bind(){
		IRemoteService.class.getName();
		Intent mIntent = new Intent("com.brinofen.b2c.api.IRemoteService");
        mIntent.setPackage("com.brinofen.ipos2");
		boolean bound = getContext().bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
		Log.i("IPOSBinder", "bpascal in bind after bindService");
		// mIsBound is set whatever bindService returned.
		mIsBound = true;
		return bound;
	}

	public void unbind(){
		try {
			// The callback is unregistered only while a connection exists; any exception from
			// unbinding is logged.
			if (mIsBound) {
				if (mService != null) {
					try {
						mService.unregisterCallback(mCallback);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				getContext().unbindService(mConnection);
				mIsBound = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {

		unbind();

	}

	@Override
	protected String getTag() {
		return tagName;
	}

	public void setMyIposUtils(InstallReceiverListener myIposUtils) {
		this.myIposUtils = myIposUtils;
	}
}
