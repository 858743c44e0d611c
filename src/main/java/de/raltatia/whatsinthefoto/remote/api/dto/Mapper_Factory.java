/*
 * Hands out a new Mapper on each get(). create() returns one static factory instance, because the
 * factory itself holds no state.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import dagger.internal.Factory;

public final class Mapper_Factory implements Factory<Mapper> {
  private static final Mapper_Factory INSTANCE = new Mapper_Factory();

  @Override
  public Mapper get() {
    return new Mapper();
  }

  public static Factory<Mapper> create() {
    return INSTANCE;
  }
}
