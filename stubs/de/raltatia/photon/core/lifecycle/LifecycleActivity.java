// Stand-in for the photon library's (de.raltatia.photon, not served) base activity that drives bound components.
package de.raltatia.photon.core.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches each lifecycle state to the bound components. A component bound late first gets the
 * states that lead up to where the activity is (CREATE, then START, then RESUME).
 */
public class LifecycleActivity extends AppCompatActivity {

	private static final LifecycleState[] STATES_UP = {
			LifecycleState.CREATE, LifecycleState.START, LifecycleState.RESUME };

	private final List<LifecycleComponent> components = new ArrayList<>();
	private LifecycleState state;

	public void bindComponentToLifecycle(LifecycleComponent component) {
		components.add(component);
		for (int i = 0; i < reachedLevel(); i++) {
			component.onActivityStateChanged(this, STATES_UP[i]);
		}
	}

	/**
	 * How many of STATES_UP the activity is in: a paused activity is still started, a stopped one
	 * still created, a destroyed one nothing.
	 */
	private int reachedLevel() {
		if (state == null) {
			return 0;
		}
		switch (state) {
			case CREATE:
			case STOP:
				return 1;
			case START:
			case PAUSE:
				return 2;
			case RESUME:
				return 3;
			default:
				return 0;
		}
	}

	private void dispatch(LifecycleState newState) {
		state = newState;
		// A copy, so a component may bind another one while being notified.
		for (LifecycleComponent component : new ArrayList<>(components)) {
			component.onActivityStateChanged(this, newState);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dispatch(LifecycleState.CREATE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		dispatch(LifecycleState.START);
	}

	@Override
	protected void onResume() {
		super.onResume();
		dispatch(LifecycleState.RESUME);
	}

	@Override
	protected void onPause() {
		dispatch(LifecycleState.PAUSE);
		super.onPause();
	}

	@Override
	protected void onStop() {
		dispatch(LifecycleState.STOP);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		dispatch(LifecycleState.DESTROY);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (LifecycleComponent component : new ArrayList<>(components)) {
			if (component.onActivityResult(requestCode, resultCode, data)) {
				break;
			}
		}
	}
}
