/*
 * Binder IPC contract for the SIP service. Stub is the receiving side: onTransact decodes each
 * transaction code and calls the abstract method. Proxy is the calling side: it writes the same
 * arguments in the same order and reads back the reply. asInterface returns the local Stub within
 * its own process and a Proxy otherwise. Both sides must agree on each method's code, field order,
 * types and null markers; changing only one breaks every call to that method.
 */
package com.daldaren.component.commonlib.sipapi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISipService extends IInterface {

	public abstract static class Stub extends Binder implements ISipService {

		public static final String DESCRIPTOR = "com.daldaren.component.commonlib.sipapi.ISipService";

		/**
		 * Codes 1 to 10 map one method each and must match between Stub and Proxy;
		 * INTERFACE_TRANSACTION is handled separately in onTransact.
		 */
		public static final int TRANSACTION_setDomain = 1;

		public static final int TRANSACTION_updateCall = 2;

		public static final int TRANSACTION_getMediaState = 3;

		public static final int TRANSACTION_applyConfig = 4;

		public static final int TRANSACTION_getStatus = 5;

		public static final int TRANSACTION_getCallCount = 6;

		public static final int TRANSACTION_setGain = 7;

		public static final int TRANSACTION_setVolume = 8;

		public static final int TRANSACTION_getCalls = 9;

		public static final int TRANSACTION_getCallTime = 10;

		/**
		 * A null binder yields null. queryLocalInterface finds an object only where
		 * attachInterface registered DESCRIPTOR in the same process, so the object is used
		 * directly without parceling.
		 */
		public static ISipService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			} else {
				android.os.IInterface iin = obj
					.queryLocalInterface(DESCRIPTOR);
				if (iin != null && iin instanceof ISipService) {
					return (ISipService) iin;
				} else {
					return new ISipService.Stub.Proxy(obj);
				}
			}
		}

		public Stub() {
			// Registering under DESCRIPTOR is what lets asInterface in the same process skip the
			// Proxy.
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// Each case checks the token written by writeInterfaceToken and reads arguments in the
			// Proxy's write order. It calls the implementation and writes writeNoException before
			// any result. Codes not listed fall through to Binder's default handling.
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_setDomain: {
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				setDomain(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_updateCall: {
				data.enforceInterface(DESCRIPTOR);
				SipCallSession _arg0;
				// Nullable parcelables are preceded by an int flag: 0 means null and anything else
				// means the object follows; the Proxy writes 1.
				if (0 != data.readInt()) {
					_arg0 = SipCallSession.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				int _arg1 = data.readInt();
				int _arg2 = data.readInt();
				updateCall(_arg0, _arg1, _arg2);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getMediaState: {
				data.enforceInterface(DESCRIPTOR);
				MediaState _result = getMediaState();
				reply.writeNoException();
				if (_result != null) {
					reply.writeInt(1);
					// The result goes after the flag 1, so Proxy.getMediaState reads the flag,
					// then the object.
					_result.writeToParcel(reply,
						Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_applyConfig: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				Bundle _arg1;
				if (0 != data.readInt()) {
					_arg1 = Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg1 = null;
				}
				applyConfig(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getStatus: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getStatus();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getCallCount: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getCallCount();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_setGain: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				float _arg1;
				_arg1 = data.readFloat();
				setGain(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setVolume: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				float _arg1;
				_arg1 = data.readFloat();
				setVolume(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getCalls: {
				data.enforceInterface(DESCRIPTOR);
				SipCallSession[] _result = getCalls();
				reply.writeNoException();
				// writeTypedArray accepts a null array, and createTypedArray on the Proxy side
				// reads it back as null.
				reply.writeTypedArray(_result,
					Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			case TRANSACTION_getCallTime: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				long _result = getCallTime(_arg0);
				reply.writeNoException();
				reply.writeLong(_result);
				return true;
			}
			}
			// Unknown codes are left to Binder, which returns false for them.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements ISipService {
			/**
			 * Every call passes flag 0, which is not one-way, so transact waits for the Stub's
			 * reply.
			 */
			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void setDomain(String domain) throws RemoteException {
				// Both parcels come from the pool and are recycled in finally, even when transact
				// or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(domain);
					mRemote.transact(Stub.TRANSACTION_setDomain, _data,
						_reply, 0);
					// Rethrows an exception recorded by the remote side; otherwise it consumes the
					// no-exception marker so results can be read next.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getStatus() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getStatus, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public SipCallSession[] getCalls() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				SipCallSession[] result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCalls, data, reply, 0);
					reply.readException();
					result = reply.createTypedArray(SipCallSession.CREATOR);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public int getCallCount() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCallCount, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public void updateCall(SipCallSession call, int eventCode,
					int eventType) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the same 0/1 null marker the Stub reads before deciding whether to
					// create the SipCallSession.
					if (call != null) {
						_data.writeInt(1);
						call.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// The two ints are read by position as the Stub's second and third arguments;
					// parameter names play no part.
					_data.writeInt(eventCode);
					_data.writeInt(eventType);
					mRemote.transact(Stub.TRANSACTION_updateCall, _data,
						_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setVolume(int from, float to)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(from);
					_data.writeFloat(to);
					mRemote.transact(Stub.TRANSACTION_setVolume, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public MediaState getMediaState() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				MediaState _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getMediaState, _data,
						_reply, 0);
					_reply.readException();
					// A 0 flag means the remote returned null; otherwise a MediaState follows.
					if (0 != _reply.readInt()) {
						_result = MediaState.CREATOR.createFromParcel(_reply);
					} else {
						_result = null;
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void applyConfig(int actType, Bundle config)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(actType);
					// The Bundle flag comes after actType, the order the Stub reads them in.
					if (config != null) {
						_data.writeInt(1);
						config.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_applyConfig, _data,
						_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setGain(int from, float to)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(from);
					_data.writeFloat(to);
					mRemote.transact(Stub.TRANSACTION_setGain, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public long getCallTime(int callId) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				long _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(callId);
					mRemote.transact(Stub.TRANSACTION_getCallTime, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readLong();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}
	}

	/** 设置域**/
	public abstract void setDomain(String realm)
			throws RemoteException;

	public abstract SipCallSession[] getCalls()
			throws RemoteException;
	/**更新状态 **/
	public abstract void updateCall(SipCallSession call, int action, int hasVideo)
			throws RemoteException;
	/**获取通话数量**/
	public abstract int getCallCount() throws RemoteException;

	/**
	 *
	 获取状态
	 * @return int The current status of sip stack.
	 */
	public abstract int getStatus() throws RemoteException;
	/**
	 * 设置音量
	 */
	public abstract void setVolume(int from,float o )
			throws RemoteException;

	/**
	 * May return null, which travels as flag 0.
	 */
	public abstract MediaState getMediaState() throws RemoteException;
	/**
	 * Apply configuration / settings.
	 */
	public abstract void applyConfig(int act, Bundle going) throws RemoteException;

	/**
	 * Uses the same int-then-float layout as setVolume.
	 */
	public abstract void setGain(int actType, float currentVolume) throws RemoteException;

	public abstract long getCallTime(int callId) throws RemoteException;
}
