package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Stand-in for Google Play services' client (Play services are not served here): it signs in
 * with the device's first Google account and fails without one.
 */
public class GoogleApiClient
{
	private final Context mContext;
	private Account mAccount;

	public GoogleApiClient(Context context)
	{
		mContext = context;
	}

	public Context getContext()
	{
		return mContext;
	}

	public Account getAccount()
	{
		return mAccount;
	}

	/**
	 * Connects at once and returns the result, unlike Play services, which connect asynchronously.
	 */
	public boolean connect()
	{
		Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
		mAccount = accounts.length > 0 ? accounts[0] : null;
		return isConnected();
	}

	public void disconnect()
	{
		mAccount = null;
	}

	public boolean isConnected()
	{
		return mAccount != null;
	}
}
