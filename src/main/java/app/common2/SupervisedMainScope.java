/*
 * A coroutine scope that runs on the main dispatcher under a supervisor job, so one failing child
 * coroutine does not cancel its siblings.
 */
package app.common2;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class SupervisedMainScope implements CoroutineScope {

	private final CompletableJob job = SupervisorKt.SupervisorJob(null);

	@Override
	public CoroutineContext getCoroutineContext() {
		return Dispatchers.getMain().plus(job);
	}

}
