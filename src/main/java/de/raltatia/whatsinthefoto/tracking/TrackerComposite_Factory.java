/*
 * Lets the dependency graph build TrackerComposite through its no-argument constructor. Each get()
 * or newTrackerComposite() call yields a new, empty composite, while create() shares one stateless
 * factory.
 */
package de.raltatia.whatsinthefoto.tracking;

import dagger.internal.Factory;

public final class TrackerComposite_Factory implements Factory<TrackerComposite> {
  private static final TrackerComposite_Factory INSTANCE =
      new TrackerComposite_Factory();

  @Override
  public TrackerComposite get() {
    return new TrackerComposite();
  }

  public static Factory<TrackerComposite> create() {
    return INSTANCE;
  }

  /** Proxies {@link TrackerComposite#TrackerComposite()}. */
  public static TrackerComposite newTrackerComposite() {
    return new TrackerComposite();
  }
}
