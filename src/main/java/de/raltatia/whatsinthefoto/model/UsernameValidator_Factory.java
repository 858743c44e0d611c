/*
 * Dagger factory for UsernameValidator: one shared factory instance, but each get() returns a new
 * validator.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

public final class UsernameValidator_Factory implements Factory<UsernameValidator> {
  private static final UsernameValidator_Factory INSTANCE = new UsernameValidator_Factory();

  @Override
  public UsernameValidator get() {
    return new UsernameValidator();
  }

  public static Factory<UsernameValidator> create() {
    return INSTANCE;
  }
}
