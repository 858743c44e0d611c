/*
 * Dagger factory that builds a new Session on each get(), taking its Tracker from the provider at
 * that moment. create() wraps a provider in a new factory, and the null check runs only when
 * assertions are enabled.
 */
package de.raltatia.whatsinthefoto.util;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class Session_Factory implements Factory<Session> {
  private final Provider<Tracker> trackerProvider;

  public Session_Factory(Provider<Tracker> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Session get() {
    return new Session(trackerProvider.get());
  }

  public static Factory<Session> create(Provider<Tracker> trackerProvider) {
    return new Session_Factory(trackerProvider);
  }
}
