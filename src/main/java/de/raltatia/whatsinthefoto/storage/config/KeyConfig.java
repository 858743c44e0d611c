package de.raltatia.whatsinthefoto.storage.config;

/**
 * The letters of the flavor's language that fill up the keyboard besides the solution letters.
 */
public interface KeyConfig {

	/**
	 * DuelTutorialLoader receives this through its factory's alphabet provider.
	 */
	String getAlphabet();
}
