package app.common2;

import c5.A0_2;
import c5.b0_2;
import c5.z_2;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Every context returned is built from the same job field, so all coroutines in this scope share
 * one job.
 */
public final class SupervisedMainScope implements CoroutineScope {

	/**
	 * Created once per instance and never replaced.
	 */
	private final z_2 job = A0_2.b(null, 1, null);

	@Override
	public CoroutineContext getCoroutineContext() {
		return b0_2.c().A0(job);
	}

}
