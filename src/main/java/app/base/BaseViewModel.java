/*
 * Base view model that owns a coroutine scope on the immediate main dispatcher. The scope runs
 * under a SupervisorJob, so one failed child does not cancel its siblings.
 */
package app.base;

import androidx.lifecycle.ViewModel;

import app.util.ConnectionUtil;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public class BaseViewModel extends ViewModel {
	private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));

	// Cancels the scope once the view model is cleared
	@Override
	protected void onCleared() {
		super.onCleared();
		CoroutineScopeKt.cancel(this.scope, null);
	}

	/**
	 * Returns Unit when connected and null otherwise, which lets callers bail out early with a
	 * single null check.
	 */
	protected final Unit onlineOrNull() {
		return ConnectionUtil.isConnected() ? Unit.INSTANCE : null;
	}

	public final CoroutineScope getScope() {
		return this.scope;
	}
}
