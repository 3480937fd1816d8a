package app.base;

import androidx.lifecycle.w;

import app.util.ConnectionUtil;

import d.s;

import kotlinx.coroutines.e0;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.h2;
import kotlinx.coroutines.v0;

public class BaseViewModel extends w {
	private final e0 scope = f0.a(h2.b(null, 1, null).plus(v0.c().v()));

	// Cancels the scope once the view model is cleared
	@Override
	protected void d() {
		super.d();
		f0.d(this.scope, null, 1, null);
	}

	/**
	 * Returns null when ConnectionUtil reports no connection and a non-null value otherwise, so
	 * callers can test the result.
	 */
	protected final s requestPermissionIfNeeded() {
		return ConnectionUtil.isConnected() ? s.a : null;
	}

	public final e0 getScope() {
		return this.scope;
	}
}
