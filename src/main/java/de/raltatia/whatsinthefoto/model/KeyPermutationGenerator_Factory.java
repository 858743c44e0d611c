/*
 * Creates KeyPermutationGenerator instances for injection. Each get call fetches the key config
 * and the tutorial mode condition from their providers and passes both to the constructor, which
 * builds its own KeyPermutator from the config; create only wraps the constructor.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.config.KeyConfig;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;

import javax.inject.Provider;

public final class KeyPermutationGenerator_Factory implements Factory<KeyPermutationGenerator> {
  private final Provider<KeyConfig> keyConfigProvider;
  private final Provider<TutorialModeCondition> tutorialModeConditionProvider;

  public KeyPermutationGenerator_Factory(
      Provider<KeyConfig> keyConfigProvider,
      Provider<TutorialModeCondition> tutorialModeConditionProvider) {
    // Checked only when Java assertions are enabled, so a null provider otherwise fails only when
    // get is called.
    assert keyConfigProvider != null;
    this.keyConfigProvider = keyConfigProvider;
    assert tutorialModeConditionProvider != null;
    this.tutorialModeConditionProvider = tutorialModeConditionProvider;
  }

  @Override
  public KeyPermutationGenerator get() {
    return new KeyPermutationGenerator(keyConfigProvider.get(), tutorialModeConditionProvider.get());
  }

  public static Factory<KeyPermutationGenerator> create(
      Provider<KeyConfig> keyConfigProvider,
      Provider<TutorialModeCondition> tutorialModeConditionProvider) {
    return new KeyPermutationGenerator_Factory(keyConfigProvider, tutorialModeConditionProvider);
  }
}
